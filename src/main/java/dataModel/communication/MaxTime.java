package main.java.dataModel.communication;

/**
 * MaxTime is used in GSE.
 * Represents the maximum time for publishing GOOSE data in case there is no state change.
 */
public class MaxTime extends MinMaxTime {

    // element name
    private final String elementName = "MaxTime";

    /**
     * Creates an empty MaxTime.
     */
    public MaxTime() {
        // Display text starts as the bare element name until a value is set.
        setTextValue(elementName);
    }

    /**
     * Creates a MaxTime based on another one.
     *
     * @param time The MaxTime to copy the values from.
     */
    public MaxTime(MaxTime time) {
        super(time);
        setTextValue(time.getTextValue());
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public MaxTime copy() {
        return new MaxTime(this);
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // Replaces the text set by the superclass, so the label shows "MaxTime: " and the value;
        // for example value "1000" gives "MaxTime: 1000".
        setTextValue("MaxTime: " + getValue());
    }
}
