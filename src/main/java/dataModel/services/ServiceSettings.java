/*
 * Base for the settings entries: keeps the cbName and datSet attributes that its subclasses
 * inherit. It reads them from an XML element and passes them to setOrRemoveAttribute when writing.
 * Subclasses handle their own attributes first and then call these methods, which in turn delegate
 * to DataModelObject.
 */
package main.java.dataModel.services;

import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public class ServiceSettings extends DataModelObject {

    private String cbName;
    private String datSet;

    public ServiceSettings() {
        cbName = "";
        datSet = "";
    }

    public ServiceSettings(String cbName, String datSet) {
        this.cbName = cbName;
        this.datSet = datSet;
    }

    public ServiceSettings(ServiceSettings other) {
        this.cbName = other.getCbName();
        this.datSet = other.getDatSet();
    }

    /**
     * Returns null; the settings subclasses override it with their own element name.
     */
    public String getElementName() {
        return null;
    }

    public String getCbName() {
        return cbName;
    }

    public void setCbName(String cbName) {
        this.cbName = cbName;
    }

    public String getDatSet() {
        return datSet;
    }

    public void setDatSet(String datSet) {
        this.datSet = datSet;
    }

    public ServiceSettings copy() {
        return new ServiceSettings(this);
    }

    public void read(Element node, DataModelObject parent) {
        // Absent attributes read as empty strings, the same values the no-argument constructor
        // sets.
        this.setCbName(node.getAttribute("cbName"));
        this.setDatSet(node.getAttribute("datSet"));
        super.read(node, parent);
    }

    @Override
    protected void setElementAttributes() {
        setOrRemoveAttribute("cbName", getCbName());
        setOrRemoveAttribute("datSet", getDatSet());
        super.setElementAttributes();
    }
}
