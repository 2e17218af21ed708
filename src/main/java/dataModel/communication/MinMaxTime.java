package main.java.dataModel.communication;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.MinMaxTimeController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

/**
 * MinMaxTime is the base of MinTime and MaxTime.
 * Used to assign unit and multiplier types to a numeric value.
 */
public class MinMaxTime extends DataModelObject {

    // element name
    private final String elementName = "MinMaxTime";

    // attributes
    private String value;
    /**
     * Defaults "s" and "m" are applied only by the no-argument and value constructors; read
     * overwrites them with whatever the attributes hold.
     */
    private String unit;
    private String multiplier;

    // controller
    private MinMaxTimeController controller;

    /**
     * Creates a MinMaxTime based on another one.
     *
     * @param time The MinMaxTime to copy the values from.
     */
    public MinMaxTime(MinMaxTime time) {
        // Copies the attributes but not the controller, so a copy has no form until
        // generateOptions is called on it.
        value = time.getValue();
        unit = time.getUnit();
        multiplier = time.getMultiplier();
        setTextValue(time.getTextValue());
    }

    /**
     * Creates an empty MinMaxTime.
     */
    public MinMaxTime() {
        setTextValue(elementName);
        value = "";
        unit = "s";
        multiplier = "m";
    }

    /**
     * Creates a MinMaxTime with a fixed value.
     *
     * @param value The value.
     */
    public MinMaxTime(String value) {
        this.value = value;
        unit = "s";
        multiplier = "m";
        // Uses this class's own element name, so a subclass built this way would show "MinMaxTime:
        // " in its label.
        setTextValue(elementName + ": " + getValue());
    }

    /**
     * Sets the value.
     *
     * @param value The new value.
     */
    public void setValue(String value) {
        this.value = value;
        // The label always uses this class's element name; MinTime and MaxTime override setValue
        // to relabel afterwards.
        setTextValue(elementName + ": " + getValue());
    }

    /**
     * Returns the value.
     *
     * @return The value.
     */
    public String getValue() {
        return value;
    }

    /**
     * Returns the unit.
     *
     * @return The unit.
     */
    public String getUnit() {
        return unit;
    }

    /**
     * Sets the unit.
     *
     * @param unit The new unit.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Returns the multiplier.
     *
     * @return The multiplier.
     */
    public String getMultiplier() {
        return multiplier;
    }

    /**
     * Sets the multiplier.
     *
     * @param multiplier The new multiplier.
     */
    public void setMultiplier(String multiplier) {
        this.multiplier = multiplier;
    }

    @Override
    public void updateObject() {
        // Does nothing until generateOptions has loaded a form and set the controller.
        if (controller != null) controller.updateObject(this);
    }

    @Override
    public void updateForm() {
        if (controller != null) controller.updateForm(this);
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public Node generateOptions() {

        Node root = null;
        try {
            // On a load failure the error is only printed, null is returned and the controller
            // keeps its previous value.
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/MinMaxTime.fxml"));
            root = loader.load();
            controller = loader.getController();
        } catch (IOException e) {
            System.out.println(e);
        }
        return root;
    }

    @Override
    public MinMaxTime copy() {
        return new MinMaxTime(this);
    }

    @Override
    public void read(Element e, DataModelObject parent) {

        // read the attributes
        setMultiplier(e.getAttribute("multiplier"));
        // getAttribute returns an empty string for a missing attribute, so an absent unit replaces
        // the default "s" with "".
        setUnit(e.getAttribute("unit"));

        // read the text content
        setValue(e.getTextContent());

        // Own fields are filled before the superclass reads, so any processing there sees the
        // values already set.
        super.read(e, parent);
    }

    @Override
    protected void setElementAttributes() {

        // An empty unit or multiplier drops the attribute through setOrRemoveAttribute; the text
        // content is written either way.
        setOrRemoveAttribute("multiplier", getMultiplier());
        setOrRemoveAttribute("unit", getUnit());
        element.setTextContent(getValue());
    }

}
