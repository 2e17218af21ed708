package main.java.dataModel.communication;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.ValueOnlyController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

/**
 * ValueOnly is suitable for simple values.
 * For example, elements with attributes and a variable text content.
 */
public abstract class ValueOnly extends DataModelObject {

    // controller
    private ValueOnlyController controller;

    // attributes
    protected String value;

    /**
     * Creates an empty ValueOnly.
     */
    public ValueOnly() {
        // Starts empty rather than null so writing text content never receives null from the
        // default constructor.
        value = "";
    }

    /**
     * Creates a ValueOnly based on another one.
     *
     * @param other The ValueOnly to copy the values from.
     */
    public ValueOnly(ValueOnly other) {
        value = other.getValue();
    }

    /**
     * Creates a ValueOnly with a given value.
     *
     * @param value The value.
     */
    public ValueOnly(String value) {
        this.value = value;
    }

    /**
     * Returns the value.
     *
     * @return The value.
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value.
     *
     * @param value The new value.
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void updateObject() {
        // Does nothing until generateOptions has loaded the form.
        if (controller != null) controller.updateObject(this);
    }

    @Override
    public void updateForm() {
        if (controller != null) controller.updateForm(this);
    }

    @Override
    public Node generateOptions() {

        Node root = null;
        try {
            // All subclasses share one form file; a load failure prints the error and returns
            // null.
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/ValueOnly.fxml"));
            root = loader.load();
            controller = loader.getController();
        } catch (IOException e) {
            System.out.println(e);
        }
        return root;
    }

    @Override
    public void read(Element e, DataModelObject parent) {
        // read the text content
        setValue(e.getTextContent());
        // Value is read before the superclass read so it is in place for whatever the superclass
        // does next.
        super.read(e, parent);
    }

    @Override
    protected void setElementAttributes() {

        // Text content is written before the superclass sets its attributes.
        element.setTextContent(getValue());

        super.setElementAttributes();

    }
}
