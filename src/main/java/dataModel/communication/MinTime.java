package main.java.dataModel.communication;

/**
 * MinTime is used in GSE.
 * Represents the minimum time for publishing GOOSE data in case there is no state change.
 */
public class MinTime extends MinMaxTime {

    // element name
    private final String elementName = "MinTime";

    /**
     * Creates an empty MinTime.
     */
    public MinTime() {
        // Display text starts as the bare element name until a value is set.
        setTextValue(elementName);
    }

    /**
     * Creates a MinTime based on another one.
     *
     * @param time The MinTime to copy the values from.
     */
    public MinTime(MinTime time) {
        super(time);
        setTextValue(time.getTextValue());
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public MinTime copy() {
        return new MinTime(this);
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // Replaces the superclass label so it reads "MinTime: " and the value; for example "8"
        // gives "MinTime: 8".
        setTextValue("MinTime: " + getValue());
    }
}
