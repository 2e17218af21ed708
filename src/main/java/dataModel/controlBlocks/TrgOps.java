/*
 * Holds the five boolean TrgOps trigger flags and converts them to and from DOM attributes.
 * Defaults are false for dchg, qchg, dupd and period and true for gi. read accepts "true" in any
 * case for the first four and treats only "false" as false for gi, so an absent gi reads as true.
 * setElementAttributes writes each of the four as "true" or removes it when false, always writes
 * gi, and then calls the superclass. Because a removed attribute reads back as false, writing and
 * then reading restores all five flags.
 */
package main.java.dataModel.controlBlocks;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.TrgOpsController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

/**
 * Class for the TrgOps of SCL documents.
 *
 */
public class TrgOps extends DataModelObject {

    private final String elementName = "TrgOps";
    /**
     * Set only by generateOptions; until then updateObject and updateForm do nothing.
     */
    private TrgOpsController controller;
    //Actual declarations, defaults are set in the constructor
    private boolean dchg;
    private boolean qchg;
    private boolean dupd;
    private boolean period;
    private boolean gi;

    public TrgOps() {
        this.setTextValue(elementName);
        dchg = false;
        qchg = false;
        dupd = false;
        period = false;
        gi = true;

    }

    /**
     * No explicit super call, so the no-argument superclass constructor runs and only textValue
     * and the flags are taken from the source.
     */
    public TrgOps(TrgOps trgOps) {

        this.setTextValue(trgOps.getTextValue());
        dchg = trgOps.isDchg();
        qchg = trgOps.isQchg();
        dupd = trgOps.isDupd();
        period = trgOps.isPeriod();
        gi = trgOps.isGi();

    }

    /**
     * Sets the default textValue as the no-argument constructor does, but with caller-given flags.
     */
    public TrgOps(boolean dchg, boolean qchg, boolean dupd, boolean period, boolean gi) {
        this.setTextValue(elementName);
        this.dchg = dchg;
        this.qchg = qchg;
        this.dupd = dupd;
        this.period = period;
        this.gi = gi;

    }

    //Getters & Setters of the actual declarations
    public boolean isDchg() {
        return dchg;
    }

    public void setDchg(boolean dchg) {
        this.dchg = dchg;
    }

    public boolean isQchg() {
        return qchg;
    }

    public void setQchg(boolean qchg) {
        this.qchg = qchg;
    }

    public boolean isDupd() {
        return dupd;
    }

    public void setDupd(boolean dupd) {
        this.dupd = dupd;
    }

    public boolean isPeriod() {
        return period;
    }

    public void setPeriod(boolean period) {
        this.period = period;
    }

    public boolean isGi() {
        return gi;
    }

    public void setGi(boolean gi) {
        this.gi = gi;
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
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/TrgOps.fxml"));
            node = loader.load();
            this.controller = loader.getController();

        } catch (IOException e) {
            System.out.println(e);
        }
        return node;

    }

    @Override
    public void read(Element element, DataModelObject parent) {
        // An absent attribute yields "", which is not "true", so the flag becomes false.
        if (element.getAttribute("dchg").toLowerCase().equals("true")) {
            setDchg(true);
        } else {
            setDchg(false);
        }
        if (element.getAttribute("qchg").toLowerCase().equals("true")) {
            setQchg(true);
        } else {
            setQchg(false);
        }
        if (element.getAttribute("dupd").toLowerCase().equals("true")) {
            setDupd(true);
        } else {
            setDupd(false);
        }
        if (element.getAttribute("period").toLowerCase().equals("true")) {
            setPeriod(true);
        } else {
            setPeriod(false);
        }

        // Example: absent gives "" and keeps gi true; "FALSE" lowercases to "false" and clears it.
        if (element.getAttribute("gi").toLowerCase().equals("false")) {
            setGi(false);
        } else {
            setGi(true);
        } //default is true  

        //Load the attributes of the parent class
        super.read(element, parent);
    }

    @Override
    protected void setElementAttributes() {
        //Set all the attributes depending on their presence
        if (isDchg()) {
            element.setAttribute("dchg", "true");
        } else {
            // Removing instead of writing "false" keeps the element to set flags only; reading the
            // missing attribute gives false again.
            element.removeAttribute("dchg");
        }
        if (isQchg()) {
            element.setAttribute("qchg", "true");
        } else {
            element.removeAttribute("qchg");
        }
        if (isDupd()) {
            element.setAttribute("dupd", "true");
        } else {
            element.removeAttribute("dupd");
        }
        if (isPeriod()) {
            element.setAttribute("period", "true");
        } else {
            element.removeAttribute("period");
        }

        // gi is written in both cases, though an absent gi would read back as true anyway.
        if (!isGi()) {
            element.setAttribute("gi", "false");
        } else {
            element.setAttribute("gi", "true");
        } //default is true     

        //Get attributes of the parent class
        super.setElementAttributes();
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public TrgOps copy() {
        // Built with the copy constructor.
        return new TrgOps(this);
    }
}
