/*
 * Models an element holding one boolean, setToRO, exposed as a JavaFX property for a form loaded
 * from ValueHandling.fxml and kept in the XML only as an attribute present when true.
 */
package main.java.dataModel.services;

import java.io.IOException;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.ValueHandlingController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public class ValueHandling extends DataModelObject {
    private final String elementName = "ValueHandling";
    private final Property<Boolean> setToRO = new SimpleBooleanProperty();

    public ValueHandling() {
        super();
        this.setTextValue(elementName);
    }

    /**
     * Only the display text and the flag are taken from the source; the parent part is built by
     * the implicit no-argument constructor.
     */
    public ValueHandling(ValueHandling valueHandling) {
        this.setTextValue(valueHandling.getTextValue());
        setToRO.setValue(valueHandling.isSetToRO());
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public DataModelObject copy() {
        return new ValueHandling(this);
    }

    public Property<Boolean> getSetToROProperty() {
        return setToRO;
    }

    public boolean isSetToRO() {
        return setToRO.getValue();
    }

    @Override
    public Node generateOptions() {
        FXMLLoader loader;
        Node rootNode = null;
        try {
            loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/ValueHandling.fxml"));
            rootNode = loader.load();
            ValueHandlingController controller = loader.getController();
            controller.createBindings(setToRO);
        } catch (IOException exc) {
            System.out.println(exc);
        }
        return rootNode;
    }

    @Override
    public void read(Element element, DataModelObject parent) {
        // Only a case-insensitive "true" sets the flag; a missing attribute or any other text
        // leaves it unchanged.
        if (element.getAttribute("setToRO").toLowerCase().equals("true")) {
            setToRO.setValue(true);
        }
        super.read(element, parent);
    }

    @Override
    protected void setElementAttributes() {
        // A false flag is written as absence: reading setToRO="TRUE" and then clearing the flag
        // removes the attribute instead of writing "false".
        if (setToRO.getValue()) {
            element.setAttribute("setToRO", "true");
        } else {
            element.removeAttribute("setToRO");
        }
    }
}
