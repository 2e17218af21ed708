/*
 * Models a value-only element whose display text starts as the element name and, once setValue
 * runs, becomes "SmpRate: " followed by the value.
 */
package main.java.dataModel.services;

import javafx.scene.Node;

import main.java.dataModel.DataModelObject;
import main.java.dataModel.communication.ValueOnly;

import org.w3c.dom.Element;

public class SmpRate extends ValueOnly {
    private final String elementName = "SmpRate";

    public SmpRate() {
        super();
        this.setTextValue(elementName);
    }

    /**
     * The copy reuses the source's display text, so a rate showing "SmpRate: 80" keeps that label.
     */
    public SmpRate(SmpRate smpRate) {
        super(smpRate);
        this.setTextValue(smpRate.getTextValue());
    }

    @Override
    public void setValue(String value) {
        // Stores into the inherited field and then rebuilds the label from getValue, so setting
        // "80" shows "SmpRate: 80".
        this.value = value;
        this.setTextValue("SmpRate: " + getValue());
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
    public void read(Element element, DataModelObject parent) {
        super.read(element, parent);
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public SmpRate copy() {
        return new SmpRate(this);
    }
}
