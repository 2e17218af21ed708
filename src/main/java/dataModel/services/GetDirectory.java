/*
 * A GetDirectory service entry built on ServiceYesNo; it adds only its element name, which becomes
 * its initial display text, and a typed copy.
 */
package main.java.dataModel.services;

public class GetDirectory extends ServiceYesNo {
    private final String elementName = "GetDirectory";

    public GetDirectory() {
        super();
        setTextValue(elementName);
    }

    public GetDirectory(GetDirectory other) {
        super(other);
        setTextValue(other.getTextValue());
    }

    public String getElementName() {
        return elementName;
    }

    @Override
    public GetDirectory copy() {
        return new GetDirectory(this);
    }
}
