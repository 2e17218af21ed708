/*
 * Adds a confRev string to Control. It is read from and written to the confRev attribute before
 * the Control step runs, and the copy constructor carries it over.
 */
package main.java.dataModel.controlBlocks;

import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public abstract class ControlWithIEDName extends Control {
    private String confRev;

    public ControlWithIEDName() {
        confRev = "";
    }

    public ControlWithIEDName(ControlWithIEDName data) {
        super(data);
        this.confRev = data.getConfRev();
    }

    public String getConfRev() {
        return confRev;
    }

    public void setConfRev(String confRev) {
        this.confRev = confRev;
    }

    @Override
    public void read(Element element, DataModelObject parent) {
        // Reading sets confRev first, then name and datSet through Control.
        this.setConfRev(element.getAttribute("confRev"));

        super.read(element, parent);
    }

    @Override
    protected void setElementAttributes() {
        this.setOrRemoveAttribute("confRev", this.getConfRev());

        super.setElementAttributes();
    }
}
