/*
 * A GetDataSetValue service entry built on ServiceYesNo; it adds only its element name, used as
 * the initial display text, and a typed copy.
 */
package main.java.dataModel.services;

public class GetDataSetValue extends ServiceYesNo {
    private final String elementName = "GetDataSetValue";

    public GetDataSetValue() {
        super();
        setTextValue(elementName);
    }

    public GetDataSetValue(GetDataSetValue other) {
        super(other);
        setTextValue(other.getTextValue());
    }

    public String getElementName() {
        return elementName;
    }

    @Override
    public GetDataSetValue copy() {
        return new GetDataSetValue(this);
    }
}
