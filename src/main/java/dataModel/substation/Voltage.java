/*
 * Models a voltage element whose number sits in the element's text content, with unit and
 * multiplier attributes around it. New objects start with unit "V" and an empty multiplier and
 * value. read takes the text content and both attributes and then calls super.read.
 * setElementAttributes writes them back, setting the text content before the inherited attributes.
 * The FXML form controller exists only after generateOptions, so the update methods do nothing
 * before then.
 */
package main.java.dataModel.substation;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.VoltageController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public class Voltage extends DataModelObject {

	/**
	 * Null until generateOptions has run; updateObject and updateForm check this before calling
	 * it.
	 */
	private VoltageController controller;
	private String unit;
	private String multiplier;
	private String value;
	private final String elementName = "Voltage";
	
	public Voltage() {
		super();
		setTextValue(this.elementName);
		this.unit = "V";
		this.multiplier = "";
		this.value = "";
	}
	
	/**
	 * Calls the no-argument super constructor rather than passing the source object, so only
	 * display text, unit, multiplier and value come from it.
	 */
	public Voltage(Voltage voltage) {
		super();
		setTextValue(voltage.getTextValue());
		this.unit = voltage.getUnit();
		this.multiplier = voltage.getMultiplier();
		this.value = voltage.getValue();
	}
	
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	public String getMultiplier() {
		return multiplier;
	}
	public void setMultiplier(String multiplier) {
		this.multiplier = multiplier;
	}
	
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	public void updateObject() {
		if(controller!=null) controller.updateObject(this);
	}
	public void updateForm() {
		if(controller!=null) controller.updateForm(this);
	}
	
	/**
	 * On IOException the error is printed, null is returned and the controller is left unchanged.
	 */
	public Node generateOptions() {
		Node options = null;
		try {
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/Voltage.fxml"));
			options =  loader.load();
			controller = loader.getController();
		} catch (IOException e) {System.out.println(e);}
		return options;
	}
	
	public void read(Element element, DataModelObject parent) {
		// getTextContent concatenates all descendant text, so the element is expected to hold just
		// the value. Absent attributes read as "".
		setValue(element.getTextContent());
		setMultiplier(element.getAttribute("multiplier"));
		setUnit(element.getAttribute("unit"));
		super.read(element, parent);
	}

	@SuppressWarnings("deprecation")
	protected void setElementAttributes() {
		setOrRemoveAttribute("multiplier", getMultiplier());
		setOrRemoveAttribute("unit", getUnit());
		// Under DOM rules, setTextContent replaces every child node of the element with a single
		// text node holding the value.
		element.setTextContent(getValue());
		super.setElementAttributes();
	}
	
	public String getElementName() {
		return this.elementName;
	}
	
	public Voltage copy() {
		return new Voltage(this);
	}

}
