/*
 * Extends ServiceWithMax with a maxAttributes string and a form for editing both limits.
 * Subclasses such as ConfDataSet reach read and setElementAttributes through super. This class's
 * attribute is therefore handled after theirs and before the ServiceWithMax ones.
 */
package main.java.dataModel.services;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.ServiceWithMaxAndMaxAttributesController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public class DynDataSet extends ServiceWithMax {
	private final String elementName = "DynDataSet";
	
	/**
	 * Kept as text and empty by default; an absent attribute on read also yields an empty string.
	 */
	private String maxAttributes;
	
	private ServiceWithMaxAndMaxAttributesController controller;
	
	public DynDataSet() {
		super();
		maxAttributes = "";
		// elementName already holds its value here, because field initializers run after super()
		// returns and before this line.
		setTextValue(elementName);
	}
	
	public DynDataSet(DynDataSet old) {
		super(old);
		maxAttributes = old.getMaxAttributes();
		setTextValue(old.getTextValue());
	}

	public String getMaxAttributes() {
		return maxAttributes;
	}

	public void setMaxAttributes(String maxAttributes) {
		this.maxAttributes = maxAttributes;
	}

	@Override
	public void read(Element element, DataModelObject parent) {
		// Taken verbatim, with no numeric parsing or range check.
		this.setMaxAttributes(element.getAttribute("maxAttributes"));
		super.read(element, parent);
	}

	@Override
	protected void setElementAttributes() {
		this.setOrRemoveAttribute("maxAttributes", this.getMaxAttributes());
		super.setElementAttributes();
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public Node generateOptions() {
		Node options = null;
		try {
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/ServiceWithMaxAndMaxAttributes.fxml"));
			options = loader.load();
			controller = loader.getController();
		} catch (IOException e) {
			System.out.println(e);
		}
		return options;
	}

	@Override
	public void updateObject() {
		if(controller != null){
			controller.updateObject(this);
		}
	}

	@Override
	public void updateForm() {
		if(controller != null){
			controller.updateForm(this);
		}
	}

	@Override
	public DynDataSet copy() {
		return new DynDataSet(this);
	}

}
