/*
 * A GetCBValues service entry built on ServiceYesNo; it adds only its element name, which also
 * becomes its initial display text, and a typed copy.
 */
package main.java.dataModel.services;

public class GetCBValues extends ServiceYesNo {
    private final String elementName = "GetCBValues";

    public GetCBValues() {
        super();
        setTextValue(elementName);
    }

    public GetCBValues(GetCBValues other) {
        super(other);
        setTextValue(other.getTextValue());
    }

    public String getElementName() {
        return elementName;
    }

    @Override
    public GetCBValues copy() {
        return new GetCBValues(this);
    }
}
