/*
 * An SGEdit service entry built on ServiceYesNo; it adds only its element name, used as display
 * text, and a typed copy.
 */
package main.java.dataModel.services;

public class SGEdit extends ServiceYesNo {
    private final String elementName = "SGEdit";

    public SGEdit() {
        super();
        setTextValue(elementName);
    }

    public SGEdit(SGEdit other) {
        super(other);
        setTextValue(other.getTextValue());
    }

    public String getElementName() {
        return elementName;
    }

    @Override
    public SGEdit copy() {
        return new SGEdit(this);
    }
}
