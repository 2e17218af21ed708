/*
 * A GetDataObjectDefinition service entry built on ServiceYesNo; it adds only its element name,
 * used as the initial display text, and a copy that keeps the source's text.
 */
package main.java.dataModel.services;

public class GetDataObjectDefinition extends ServiceYesNo {

    private final String elementName = "GetDataObjectDefinition";

    public GetDataObjectDefinition() {
        super();
        setTextValue(elementName);
    }

    public GetDataObjectDefinition(GetDataObjectDefinition other) {
        super(other);
        setTextValue(other.getTextValue());
    }


    public String getElementName() {
        return elementName;
    }

    @Override
    public GetDataObjectDefinition copy() {
        return new GetDataObjectDefinition(this);
    }
}
