/*
 * Extends ServiceYesNo with an ipv6 flag held as a JavaFX property. generateOptions hands that
 * property to the form's controller through createBindings, so the form works on the value
 * directly instead of copying it through updateObject and updateForm. read sets the flag from the
 * element, and setElementAttributes writes ipv6="true" or removes the attribute.
 */
package main.java.dataModel.services;

import java.io.IOException;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.CommProtController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public class CommProt extends ServiceYesNo {
	private final String elementName = "CommProt";
	
	/**
	 * Starts false. This same property object goes to the form in generateOptions and is returned
	 * by getIpv6Property.
	 */
	private final Property<Boolean> ipv6 = new SimpleBooleanProperty();
	
	public CommProt() {
		super();
		setTextValue(elementName);
	}
	
	/**
	 * Creates a copy of the prot containing an equal content in seperate data structures.
	 * 
	 * @param old the old prot
	 */
	public CommProt(CommProt old) {
		super(old);
		setTextValue(old.getTextValue());
		
		// Copies the value, not the property, so the copy has its own independent property for a
		// form to bind to.
		ipv6.setValue(old.isIpv6());
	}

	@Override
	public Node generateOptions() {
		Node options = null;
		try {
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/CommProt.fxml"));
			options = loader.load();
			CommProtController controller = loader.getController();
			controller.createBindings(ipv6);
		} catch (IOException e) {
			System.out.println(e);
		}
		return options;
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public DataModelObject copy() {
		return new CommProt(this);
	}

	public Property<Boolean> getIpv6Property() {
		return ipv6;
	}
	
	public boolean isIpv6() {
		return ipv6.getValue();
	}

	@Override
	public void read(Element element, DataModelObject parent) {
		// Only a case-insensitive "true" changes the property. An absent or other value leaves
		// whatever the object already held.
		if(element.getAttribute("ipv6").toLowerCase().equals("true")) {
			ipv6.setValue(true);
		}
		
		super.read(element, parent);
	}

	@Override
	protected void setElementAttributes() {
		if(ipv6.getValue()) {
			element.setAttribute("ipv6", "true");
		} else {
			element.removeAttribute("ipv6");
		}
	}

}
