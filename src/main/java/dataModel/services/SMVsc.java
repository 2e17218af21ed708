/*
 * An SMVsc service entry that takes its data and behaviour from ServiceWithMax and adds only its
 * element name, used as display text.
 */
package main.java.dataModel.services;

public class SMVsc extends ServiceWithMax {

    private final String elementName = "SMVsc";

    public SMVsc() {
        super();
        setTextValue(elementName);
    }

    public SMVsc(SMVsc other) {
        super(other);
        setTextValue(other.getTextValue());
    }

    public String getElementName() {
        return elementName;
    }

    @Override
    public SMVsc copy() {
        return new SMVsc(this);
    }
}
