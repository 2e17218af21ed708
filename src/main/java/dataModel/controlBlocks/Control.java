/*
 * Abstract base for control blocks that adds a name and a data set reference to UnNaming. It reads
 * both from the element's name and datSet attributes and writes both back there, and then defers
 * to UnNaming.
 */
package main.java.dataModel.controlBlocks;

import main.java.dataModel.DataModelObject;
import main.java.dataModel.UnNaming;

import org.w3c.dom.Element;

public abstract class Control extends UnNaming {
    private String name;
    private String datSet;

    public Control() {
        name = "";
        datSet = "";
    }

    public Control(Control data) {
        super(data);
        this.name = data.getName();
        this.datSet = data.getDatSet();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDatSet() {
        return datSet;
    }

    public void setDatSet(String datSet) {
        this.datSet = datSet;
    }

    @Override
    public void read(Element element, DataModelObject parent) {
        // setName is called through this, so a subclass override that refreshes the tree label
        // also runs during reading.
        this.setName(element.getAttribute("name"));
        this.setDatSet(element.getAttribute("datSet"));

        super.read(element, parent);
    }

    @Override
    protected void setElementAttributes() {
        this.setOrRemoveAttribute("name", this.getName());
        this.setOrRemoveAttribute("datSet", this.getDatSet());

        super.setElementAttributes();
    }

}
