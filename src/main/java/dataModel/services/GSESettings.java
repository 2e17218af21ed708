/*
 * Holds the GSE control settings of a service entry: two string attributes on top of the cbName
 * and datSet kept by ServiceSettings, read from and written to an XML element. generateOptions
 * loads an FXML form and keeps its controller. updateObject and updateForm then pass this object
 * to that controller to copy values between the form and the model. Before a successful
 * generateOptions, both calls do nothing.
 */
package main.java.dataModel.services;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.GSESettingsController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public class GSESettings extends ServiceSettings {

    /**
     * Set only by generateOptions; stays null if the form has not loaded.
     */
    private GSESettingsController controller;

    /**
     * Both strings default to empty, which is what DOM getAttribute returns for an absent
     * attribute.
     */
    private String appID = "";
    private String dataLabel = "";

    private final String elementName = "GSESettings";

    public GSESettings() {
        super();
        setTextValue(elementName);
    }

    public GSESettings(GSESettings other) {
        super(other);
        setTextValue(other.getTextValue());
        appID = other.getAppID();
        dataLabel = other.getDataLabel();
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getDataLabel() {
        return dataLabel;
    }

    public void setDataLabel(String dataLabel) {
        this.dataLabel = dataLabel;
    }

    @Override
    public Node generateOptions() {
        Node root = null;
        try {
            // On a load error the exception is printed and null is returned, and any earlier
            // controller is kept.
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/GSESettings.fxml"));
            root = loader.load();
            controller = loader.getController();
        } catch (IOException ex) {
            System.out.println(ex);
        }
        return root;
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
    public void read(Element node, DataModelObject parent) {
        // Absent attributes read back as empty strings, so reading resets both fields; the
        // inherited attributes are read after these.
        setAppID(node.getAttribute("appID"));
        setDataLabel(node.getAttribute("dataLabel"));
        super.read(node, parent);
    }

    @Override
    protected void setElementAttributes() {
        setOrRemoveAttribute("appID", getAppID());
        setOrRemoveAttribute("dataLabel", getDataLabel());
        super.setElementAttributes();
    }

    @Override
    public GSESettings copy() {
        return new GSESettings(this);
    }
}
