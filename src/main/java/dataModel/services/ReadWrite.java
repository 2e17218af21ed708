/*
 * A ReadWrite service entry built on ServiceYesNo; it adds only its element name, used as the
 * initial display text, and a typed copy.
 */
package main.java.dataModel.services;

public class ReadWrite extends ServiceYesNo {
    private final String elementName = "ReadWrite";

    public ReadWrite() {
        super();
        setTextValue(elementName);
    }

    public ReadWrite(ReadWrite other) {
        super(other);
        setTextValue(other.getTextValue());
    }

    public String getElementName() {
        return elementName;
    }

    @Override
    public ReadWrite copy() {
        return new ReadWrite(this);
    }
}
