/*
 * A GSSE service entry that takes all its data and behaviour from ServiceWithMax and adds only its
 * element name, which also serves as its display text.
 */
package main.java.dataModel.services;

public class GSSE extends ServiceWithMax {
    private final String elementName = "GSSE";

    public GSSE() {
        super();
        setTextValue(elementName);
    }

    public GSSE(GSSE other) {
        super(other);
        setTextValue(other.getTextValue());
    }

    public String getElementName() {
        return elementName;
    }

    @Override
    public GSSE copy() {
        return new GSSE(this);
    }
}
