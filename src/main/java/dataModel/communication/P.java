package main.java.dataModel.communication;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.PController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

/**
 * P is used in Address and PhysConn.
 * Represents parameters.
 */
public class P extends DataModelObject {

    // controller
    private PController controller;

    // element name
    private final String elementName = "P";

    // attributes
    private String type;
    /**
     * Type and value are never null when built through the constructors here, but read and setters
     * pass through whatever they receive.
     */
    private String value;

    /**
     * Creates a P based on another one.
     *
     * @param p The P to copy the values from.
     */
    public P(P p) {
        type = p.getType();
        value = p.getValue();
        setTextValue(p.getTextValue());
    }

    /**
     * Creates a P with a valid type and value.
     *
     * @param type  The type.
     * @param value The value.
     */
    public P(String type, String value) {
        this.type = type;
        this.value = value;
        // Label format is "P - type: value", for example "P - APPID: 000".
        setTextValue(elementName + " - " + getType() + ": " + getValue());
    }

    /**
     * Creates an empty P.
     */
    public P() {
        // The empty constructor shows only "P"; the longer label appears once type or value is
        // set.
        setTextValue(elementName);
        type = "";
        value = "";
    }

    /**
     * Returns the type.
     *
     * @return The type.
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the type.
     *
     * @param type The type.
     */
    public void setType(String type) {
        this.type = type;
        setTextValue(elementName + " - " + getType() + ": " + getValue());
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
     * @param value The value.
     */
    public void setValue(String value) {
        this.value = value;
        setTextValue(elementName + " - " + getType() + ": " + getValue());
    }

    @Override
    public String toString() {
        // Returns only the element name, not the type and value shown in the label.
        return elementName;
    }

    @Override
    public Node generateOptions() {

        Node root = null;
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/P.fxml"));
            root = loader.load();
            controller = loader.getController();
            // The controller is given the parent so it can fill the type choices; the parent must
            // be set before the form is opened.
            controller.initTypes(getParent());
        } catch (IOException e) {
            System.out.println(e);
        }
        return root;
    }

    @Override
    public void updateObject() {
        if (controller != null) controller.updateObject(this);
    }

    @Override
    public void updateForm() {
        if (controller != null) controller.updateForm(this);
    }

    @Override
    public void read(Element e, DataModelObject parent) {

        // read the attributes
        setType(e.getAttribute("type"));

        // read the text content
        setValue(e.getTextContent());

        super.read(e, parent);
    }

    @Override
    protected void setElementAttributes() {

        setOrRemoveAttribute("type", getType());

        element.setTextContent(getValue());
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public P copy() {
        return new P(this);
    }
}
