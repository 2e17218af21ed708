/*
 * Holds the five boolean SmvOpts flags and converts them to and from DOM attribute strings. The
 * no-argument constructor makes dataSet and sampleSynchronized true and the other three false.
 * read matches attribute text without regard to case: four flags are true only for "true", while
 * sampleSynchronized is false only for "false", so an absent attribute gives true for that flag
 * and false for the rest. setElementAttributes writes all five flags explicitly as "true" or
 * "false" and then lets the superclass add its attributes, so a written element reads back to the
 * same flags. The FXML form and its controller work as in the other option classes.
 */
package main.java.dataModel.controlBlocks;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.SmvOptsController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

/**
 * Class for the SmvOpts of SCL documents.
 *
 */
public class SmvOpts extends DataModelObject {

    /**
     * Used as the default textValue and returned by getElementName.
     */
    private final String elementName = "SmvOpts";
    /**
     * Null until generateOptions runs; updateObject and updateForm skip the call while it is null.
     */
    private SmvOptsController controller;
    //Actual declarations, defaults are set in the constructor
    private boolean dataSet;
    private boolean refreshTime;
    private boolean sampleRate;
    private boolean sampleSynchronized;
    private boolean security;

    public SmvOpts() {
        //Set default textValue and default parameters
        this.setTextValue(elementName);
        dataSet = true;
        refreshTime = false;
        sampleRate = false;
        sampleSynchronized = true;
        security = false;
    }

    /**
     * Calls the no-argument superclass constructor, so only textValue and the five flags come from
     * the source object.
     */
    public SmvOpts(SmvOpts smvOpts) {
        super();
        this.setTextValue(smvOpts.getTextValue());
        dataSet = smvOpts.isDataSet();
        refreshTime = smvOpts.isRefreshTime();
        sampleRate = smvOpts.isSampleRate();
        sampleSynchronized = smvOpts.isSampleSynchronized();
        security = smvOpts.isSecurity();
    }

    //Getters & Setters of the actual declarations
    public boolean isDataSet() {
        return dataSet;
    }

    public void setDataSet(boolean dataSet) {
        this.dataSet = dataSet;
    }

    public boolean isRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(boolean refreshTime) {
        this.refreshTime = refreshTime;
    }

    public boolean isSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(boolean sampleRate) {
        this.sampleRate = sampleRate;
    }

    public boolean isSampleSynchronized() {
        return sampleSynchronized;
    }

    public void setSampleSynchronized(boolean sampleSynchronized) {
        this.sampleSynchronized = sampleSynchronized;
    }

    public boolean isSecurity() {
        return security;
    }

    public void setSecurity(boolean security) {
        this.security = security;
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
        Node node = null;
        try {
            // On IOException the error is printed and null is returned.
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/SmvOpts.fxml"));
            node = loader.load();
            this.controller = loader.getController();

        } catch (IOException e) {
            System.out.println(e);
        }
        return node;

    }

    @Override
    public void read(Element element, DataModelObject parent) {
        // toLowerCase makes "TRUE" or "True" count as true; an absent attribute yields "" and so
        // false.
        if (element.getAttribute("dataSet").toLowerCase().equals("true")) {
            setDataSet(true);
        } else {
            setDataSet(false);
        }
        if (element.getAttribute("refreshTime").toLowerCase().equals("true")) {
            setRefreshTime(true);
        } else {
            setRefreshTime(false);
        }
        if (element.getAttribute("sampleRate").toLowerCase().equals("true")) {
            setSampleRate(true);
        } else {
            setSampleRate(false);
        }

        // Reversed test: absent gives "" which is not "false", so the flag becomes true; "False"
        // gives false.
        if (element.getAttribute("sampleSynchronized").toLowerCase().equals("false")) {
            setSampleSynchronized(false);
        } else {
            setSampleSynchronized(true);
        } //default is true    

        if (element.getAttribute("security").toLowerCase().equals("true")) {
            setSecurity(true);
        } else {
            setSecurity(false);
        }

        //Load the attributes of the parent class
        super.read(element, parent);
    }

    @Override
    protected void setElementAttributes() {
        //Set all the attributes depending on their presence
        if (isDataSet()) {
            // A false flag is written as "false" instead of being removed, so every flag appears
            // on every written element.
            element.setAttribute("dataSet", "true");
        } else {
            element.setAttribute("dataSet", "false");
        }
        if (isRefreshTime()) {
            element.setAttribute("refreshTime", "true");
        } else {
            element.setAttribute("refreshTime", "false");
        }
        if (isSampleRate()) {
            element.setAttribute("sampleRate", "true");
        } else {
            element.setAttribute("sampleRate", "false");
        }
        if (isSampleSynchronized()) {
            element.setAttribute("sampleSynchronized", "true");
        } else {
            element.setAttribute("sampleSynchronized", "false");
        }
        if (isSecurity()) {
            element.setAttribute("security", "true");
        } else {
            element.setAttribute("security", "false");
        }

        //Get attributes of the parent class
        super.setElementAttributes();
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public SmvOpts copy() {
        // Copies the five flags and textValue through the copy constructor.
        return new SmvOpts(this);
    }

}
