/*
 * Holds report control settings: five string attributes and one flag on top of the cbName and
 * datSet of ServiceSettings. read fills them from an XML element before delegating up the chain,
 * and setElementAttributes writes them in the same order before the inherited ones.
 * generateOptions loads an FXML form and keeps its controller. updateObject and updateForm use
 * that controller to move values between form and model, and until a load succeeds both calls do
 * nothing.
 */
package main.java.dataModel.services;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.ReportSettingsController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public class ReportSettings extends ServiceSettings {

    /**
     * Set by generateOptions; null before a successful load.
     */
    private ReportSettingsController controller;

    private String rptID = "";
    private String optFields = "";
    private String bufTime = "";
    private String trgOps = "";
    private String intgPd = "";
    /**
     * Written only when true; false is stored as the absence of the attribute.
     */
    private boolean resvTms = false;

    private final String elementName = "ReportSettings";

    public ReportSettings() {
        super();
        setTextValue(elementName);
    }

    public ReportSettings(ReportSettings other) {
        super(other);
        setTextValue(other.getTextValue());
        rptID = other.getRptID();
        optFields = other.getOptFields();
        bufTime = other.getBufTime();
        trgOps = other.getTrgOps();
        intgPd = other.getIntgPd();
        resvTms = other.isResvTms();
    }

    public String getRptID() {
        return rptID;
    }

    public void setRptID(String rptID) {
        this.rptID = rptID;
    }

    public String getOptFields() {
        return optFields;
    }

    public void setOptFields(String optFields) {
        this.optFields = optFields;
    }

    public String getBufTime() {
        return bufTime;
    }

    public void setBufTime(String bufTime) {
        this.bufTime = bufTime;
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

    public boolean isResvTms() {
        return resvTms;
    }

    public void setResvTms(boolean resvTms) {
        this.resvTms = resvTms;
    }

    @Override
    public Node generateOptions() {
        Node root = null;
        try {
            // On a load error the exception is printed and null is returned; an earlier controller
            // stays in use.
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/ReportSettings.fxml"));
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
        // A missing attribute becomes an empty string.
        setRptID(node.getAttribute("rptID"));
        setOptFields(node.getAttribute("optFields"));
        setBufTime(node.getAttribute("bufTime"));
        setTrgOps(node.getAttribute("trgOps"));
        setIntgPd(node.getAttribute("intgPd"));
        // Case is ignored, so "True" gives true. An absent attribute or any other text gives
        // false, which matches how setElementAttributes writes the flag.
        if (node.getAttribute("resvTms").toLowerCase().equals("true")) {
            setResvTms(true);
        } else {
            setResvTms(false);
        }
        super.read(node, parent);
    }

    @Override
    protected void setElementAttributes() {
        setOrRemoveAttribute("rptID", getRptID());
        setOrRemoveAttribute("optFields", getOptFields());
        setOrRemoveAttribute("bufTime", getBufTime());
        setOrRemoveAttribute("trgOps", getTrgOps());
        setOrRemoveAttribute("intgPd", getIntgPd());
        // Removing the attribute when false leaves out a resvTms that read would treat as false
        // anyway.
        if (isResvTms()) {
            element.setAttribute("resvTms", "true");
        } else {
            element.removeAttribute("resvTms");
        }
        super.setElementAttributes();
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public ReportSettings copy() {
        return new ReportSettings(this);
    }
}
