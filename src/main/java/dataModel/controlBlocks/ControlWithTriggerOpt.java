/*
 * Adds an intgPd string to Control, kept exactly as the text found in the intgPd attribute with no
 * parsing or range check, and carried over by the copy constructor.
 */
package main.java.dataModel.controlBlocks;

import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public abstract class ControlWithTriggerOpt extends Control {

    private String intgPd;

    public ControlWithTriggerOpt() {
        intgPd = "";
    }

    public ControlWithTriggerOpt(ControlWithTriggerOpt data) {
        super(data);
        this.intgPd = data.getIntgPd();
    }

    public String getIntgPd() {
        return intgPd;
    }

    public void setIntgPd(String intgPd) {
        this.intgPd = intgPd;
    }

    @Override
    public void read(Element element, DataModelObject parent) {
        // An absent attribute yields "", which setElementAttributes later hands to
        // setOrRemoveAttribute unchanged.
        this.setIntgPd(element.getAttribute("intgPd"));

        super.read(element, parent);
    }

    @Override
    protected void setElementAttributes() {
        this.setOrRemoveAttribute("intgPd", this.getIntgPd());

        super.setElementAttributes();
    }
}
