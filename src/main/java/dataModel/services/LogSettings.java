/*
 * Holds log control settings: three string attributes on top of the cbName and datSet kept by
 * ServiceSettings. read loads them from an XML element and setElementAttributes writes them back.
 * generateOptions loads the FXML form and keeps its controller. updateObject and updateForm hand
 * this object to that controller, and they do nothing until a load has succeeded. copy builds a
 * new instance that carries over the text value and all five strings.
 */
package main.java.dataModel.services;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.LogSettingsController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public class LogSettings extends ServiceSettings {

    /**
     * Null until generateOptions loads the form.
     */
    private LogSettingsController controller;
    private String logEna = "";
    private String trgOps = "";
    private String intgPd = "";

    private final String elementName = "LogSettings";

    public LogSettings() {
        super();
        setTextValue(elementName);
    }

    public LogSettings(LogSettings other) {
        super(other);
        setTextValue(other.getTextValue());
        logEna = other.getLogEna();
        trgOps = other.getTrgOps();
        intgPd = other.getIntgPd();
    }

    public String getLogEna() {
        return logEna;
    }

    public void setLogEna(String logEna) {
        this.logEna = logEna;
    }

    public String getTrgOps() {
        return trgOps;
    }

    public void setTrgOps(String trgOps) {
        this.trgOps = trgOps;
    }

    public String getIntgPd() {
        return intgPd;
    }

    public void setIntgPd(String intgPd) {
        this.intgPd = intgPd;
    }

    @Override
    public Node generateOptions() {
        Node root = null;
        try {
            // If the resource cannot be loaded, the exception is printed, null is returned and the
            // previous controller is kept.
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/LogSettings.fxml"));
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
        // An absent attribute yields an empty string, so reading resets each field; the inherited
        // attributes are read afterwards.
        setLogEna(node.getAttribute("logEna"));
        setTrgOps(node.getAttribute("trgOps"));
        setIntgPd(node.getAttribute("intgPd"));
        super.read(node, parent);
    }

    @Override
    protected void setElementAttributes() {
        // This class's own attributes go first, then the inherited cbName and datSet.
        setOrRemoveAttribute("logEna", getLogEna());
        setOrRemoveAttribute("trgOps", getTrgOps());
        setOrRemoveAttribute("intgPd", getIntgPd());
        super.setElementAttributes();
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public LogSettings copy() {
        return new LogSettings(this);
    }
}
