/*
 * A SamplesPerSec child entry of SMVSettings built on ValueOnly; its display text shows its name
 * and stored value. The overridden form and read methods only delegate to ValueOnly.
 */
package main.java.dataModel.services;

import javafx.scene.Node;

import main.java.dataModel.DataModelObject;
import main.java.dataModel.communication.ValueOnly;

import org.w3c.dom.Element;

public class SamplesPerSec extends ValueOnly {
    private final String elementName = "SamplesPerSec";

    public SamplesPerSec() {
        super();
        setTextValue(elementName);
    }

    /**
     * The label is taken from the source as it is.
     */
    public SamplesPerSec(SamplesPerSec other) {
        super(other);
        setTextValue(other.getTextValue());
    }

    /**
     * Stores the value into the inherited field and rebuilds the label, for example
     * "SamplesPerSec: 80" when getValue returns 80.
     */
    public void setValue(String val) {
        value = val;
        setTextValue(elementName + ": " + getValue());
    }

    public String getElementName() {
        return elementName;
    }

    @Override
    public Node generateOptions() {
        return super.generateOptions();
    }

    @Override
    public void updateObject() {
        super.updateObject();
    }

    @Override
    public void updateForm() {
        super.updateForm();
    }

    @Override
    public void read(Element node, DataModelObject parent) {
        super.read(node, parent);
    }

    @Override
    public SamplesPerSec copy() {
        return new SamplesPerSec(this);
    }
}
