/*
 * Abstract base for equipment that adds a virtual flag and leaves the type string to subclasses.
 * The flag is read from and written to the virtual attribute, and an equipment form from
 * Equipment.fxml is tied to a controller that updateObject and updateForm use once it is loaded.
 */
package main.java.dataModel.substation;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.EquipmentController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public abstract class Equipment extends PowerSystemResource {
    private final String elementName = "Equipment";
    private EquipmentController controller;
    private boolean virtual;

    public Equipment() {
        super();
        this.setTextValue(elementName);
        virtual = false;
    }

    public Equipment(Equipment equipment) {
        super(equipment);
        this.setTextValue(equipment.getTextValue());
        // virtual is copied alongside the display text; the copy has no controller until its own
        // form is loaded.
        virtual = equipment.isVirtual();
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public abstract String getType();

    public abstract void setType(String type);

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public void updateObject() {
        if (controller != null) {
            controller.updateObject(this);
        }
    }

    @Override
    public void updateForm() {
        if (controller != null) {
            controller.updateForm(this);
        }
    }

    @Override
    public Node generateOptions() {
        FXMLLoader loader;
        Node rootNode = null;
        try {
            loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/Equipment.fxml"));
            rootNode = loader.load();
            controller = loader.getController();
            // The controller receives this object through initType right after loading; on
            // IOException the exception is printed and null is returned.
            controller.initType(this);
        } catch (IOException exc) {
            System.out.println(exc);
        }
        return rootNode;
    }

    @Override
    public void read(Element element, DataModelObject parent) {
        // The flag is always reset here: any value other than a case-insensitive "true", including
        // a missing attribute, sets virtual to false.
        if (element.getAttribute("virtual").toLowerCase().equals("true")) {
            setVirtual(true);
        } else {
            setVirtual(false);
        }
        super.read(element, parent);
    }

    @Override
    protected void setElementAttributes() {
        // virtual is written when true; when false, an attribute already on the element is set to
        // "false" and none is added.
        if (isVirtual()) {
            element.setAttribute("virtual", "true");
        } else if (element.hasAttribute("virtual")) {
            element.setAttribute("virtual", "false");
        }
        super.setElementAttributes();
    }
}
