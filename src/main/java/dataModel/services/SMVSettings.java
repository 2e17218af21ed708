/*
 * Holds sampled value control settings: three string attributes and a samplesPerSec flag on top of
 * ServiceSettings. It also keeps child entries of three kinds in separate typed lists. addChild
 * and removeChild route a child to its list by element name. getChildren rebuilds the inherited
 * observable list from the three lists on every call, so SmpRate entries come first, then
 * SamplesPerSec, then SecPerSamples. generateOptions loads an FXML form whose controller then
 * serves updateObject and updateForm.
 */
package main.java.dataModel.services;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.SMVSettingsController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public class SMVSettings extends ServiceSettings {

    /**
     * Null until generateOptions loads the form.
     */
    private SMVSettingsController controller;

    private String svID = "";
    private String optFields = "";
    private String smpRate = "";
    /**
     * A flag attribute, separate from the SamplesPerSec child entries kept below.
     */
    private boolean samplesPerSec = false;

    /**
     * These lists hold the children; the inherited list is only a view that getChildren refills.
     */
    private ArrayList<SmpRate> childrenSmpRate = new ArrayList<>();
    private ArrayList<SamplesPerSec> childrenSamplesPerSec = new ArrayList<>();
    private ArrayList<SecPerSamples> childrenSecPerSamples = new ArrayList<>();

    private final String elementName = "SMVSettings";

    public SMVSettings() {
        super();
        setTextValue(elementName);
    }

    /**
     * Copies the attributes; the child lists of the copy start empty.
     */
    public SMVSettings(SMVSettings other) {
        super(other);
        setTextValue(other.getTextValue());
        svID = other.getSvID();
        optFields = other.getOptFields();
        smpRate = other.getSmpRate();
        samplesPerSec = other.isSamplesPerSec();
    }

    public String getSvID() {
        return svID;
    }

    public void setSvID(String svID) {
        this.svID = svID;
    }

    public String getOptFields() {
        return optFields;
    }

    public void setOptFields(String optFields) {
        this.optFields = optFields;
    }

    public String getSmpRate() {
        return smpRate;
    }

    public void setSmpRate(String smpRate) {
        this.smpRate = smpRate;
    }

    public boolean isSamplesPerSec() {
        return samplesPerSec;
    }

    public void setSamplesPerSec(boolean samplesPerSec) {
        this.samplesPerSec = samplesPerSec;
    }

    @Override
    public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
        ArrayList<String> list = new ArrayList<>();
        list.add("SmpRate");
        list.add("SamplesPerSec");
        list.add("SecPerSamples");
        return list;
    }

    @Override
    public ObservableList<DataModelObject> getChildren() {
        // Clearing first avoids duplicates, and any entry added to the inherited list directly is
        // dropped on the next call.
        super.getChildren().clear();
        super.getChildren().addAll(childrenSmpRate);
        super.getChildren().addAll(childrenSamplesPerSec);
        super.getChildren().addAll(childrenSecPerSamples);
        return super.getChildren();
    }

    @Override
    public boolean addChild(DataModelObject child) {
        boolean added = false;
        // The cast assumes the element name matches the class. A child with any other name is not
        // stored, and false is returned.
        if (child.getElementName().equals("SmpRate")) {
            childrenSmpRate.add((SmpRate) child);
            added = true;
        } else if (child.getElementName().equals("SamplesPerSec")) {
            childrenSamplesPerSec.add((SamplesPerSec) child);
            added = true;
        } else if (child.getElementName().equals("SecPerSamples")) {
            childrenSecPerSamples.add((SecPerSamples) child);
            added = true;
        }
        return added;
    }

    @Override
    public boolean removeChild(DataModelObject child) {
        boolean removed = false;
        // The result says only that the name is one of the three kinds, whether or not the list
        // held this child.
        if (child.getElementName().equals("SmpRate")) {
            childrenSmpRate.remove((SmpRate) child);
            removed = true;
        } else if (child.getElementName().equals("SamplesPerSec")) {
            childrenSamplesPerSec.remove((SamplesPerSec) child);
            removed = true;
        } else if (child.getElementName().equals("SecPerSamples")) {
            childrenSecPerSamples.remove((SecPerSamples) child);
            removed = true;
        }
        return removed;
    }

    @Override
    public Node generateOptions() {
        Node root = null;
        try {
            // On a load error the exception is printed, null is returned and the controller field
            // is left as it was.
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/SMVSettings.fxml"));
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
        setSvID(node.getAttribute("svID"));
        setOptFields(node.getAttribute("optFields"));
        setSmpRate(node.getAttribute("smpRate"));
        // Case is ignored. An absent attribute or other text gives false, the same state that
        // setElementAttributes writes by removing the attribute.
        if (node.getAttribute("samplesPerSec").toLowerCase().equals("true")) {
            setSamplesPerSec(true);
        } else {
            setSamplesPerSec(false);
        }
        super.read(node, parent);
    }

    @Override
    protected void setElementAttributes() {
        setOrRemoveAttribute("svID", getSvID());
        setOrRemoveAttribute("optFields", getOptFields());
        setOrRemoveAttribute("smpRate", getSmpRate());
        if (isSamplesPerSec()) {
            element.setAttribute("samplesPerSec", "true");
        } else {
            element.removeAttribute("samplesPerSec");
        }
        super.setElementAttributes();
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public SMVSettings copy() {
        return new SMVSettings(this);
    }
}
