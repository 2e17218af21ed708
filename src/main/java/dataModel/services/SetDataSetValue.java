/*
 * Leaf service element without attributes: its element name is fixed, and its copy keeps only the
 * source's text value, not the default text.
 */
package main.java.dataModel.services;

public class SetDataSetValue extends ServiceYesNo {

    private final String elementName = "SetDataSetValue";

    public SetDataSetValue() {
        super();
        this.setTextValue("SetDataSetValue");
    }

    public SetDataSetValue(SetDataSetValue object) {
        super(object);
        this.setTextValue(object.getTextValue());
    }

    @Override
    public String getElementName() {
        return this.elementName;
    }

    @Override
    public SetDataSetValue copy() {
        return new SetDataSetValue(this);
    }
}
