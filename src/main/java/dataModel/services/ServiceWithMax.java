/*
 * Holds one "max" string for a service element, reads it from and writes it to the element's "max"
 * attribute, and links it to a form loaded from ServiceWithMax.fxml. generateOptions must succeed
 * before updateObject or updateForm do anything, because only it stores the controller.
 */
package main.java.dataModel.services;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.ServiceWithMaxController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public abstract class ServiceWithMax extends DataModelObject {

    /**
     * Null until generateOptions loads the form, and left unchanged if that load throws
     * IOException.
     */
    private ServiceWithMaxController controller;
    private String max;

    public ServiceWithMax() {
        super();

        // Starts as an empty string, so a new object never returns null from getMax.
        this.max = "";
    }

    public ServiceWithMax(ServiceWithMax object) {
        super();

        // Only max is copied; the copy has no controller until generateOptions runs on it.
        this.max = object.getMax();
    }


    // <editor-fold desc="Getters and Setters">
    public String getMax() {
        return this.max;
    }

    public void setMax(String max) {
        this.max = max;
    }
    // </editor-fold>

    @Override
    public void updateObject() {
        if (this.controller != null) {
            this.controller.updateObject(this);
        }
    }

    @Override
    public void updateForm() {
        if (this.controller != null) {
            this.controller.updateForm(this);
        }
    }

    @Override
    public Node generateOptions() {
        Node root = null;

        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/ServiceWithMax.fxml"));
            root = loader.load();

            this.controller = loader.getController();
        } catch (IOException e) {
            System.out.println(e);
        }

        return root;
    }

    @Override
    public void read(Element element, DataModelObject parentObject) {
        // DOM getAttribute gives an empty string for an absent attribute, so a missing max reads
        // as "".
        this.setMax(element.getAttribute("max"));

        super.read(element, parentObject);
    }

    @Override
    protected void setElementAttributes() {
        this.setOrRemoveAttribute("max", this.getMax());

        super.setElementAttributes();
    }
}
