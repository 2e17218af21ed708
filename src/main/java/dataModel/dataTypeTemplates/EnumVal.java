/*
 * Models one enumeration value: an ord attribute and a description held as the element's text
 * content. read takes both from a DOM element before the inherited read runs. setElementAttributes
 * writes them back before the inherited write. The tree label is "EnumVal - " plus the
 * description, refreshed by setDescription.
 */
package main.java.dataModel.dataTypeTemplates;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.EnumValController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public class EnumVal extends DataModelObject {
	private EnumValController controller;
	private String ord;
	private String description;
	private final String elementName = "EnumVal";

	public EnumVal() {
		setTextValue(elementName);

		// The label stays plain "EnumVal" until setDescription runs.
		this.ord = "";
		this.description = "";
	}

	/**
	 * @param ord
	 * @param description
	 */
	public EnumVal(String ord, String description) {
		setTextValue(elementName + " - " + description);

		this.ord = ord;
		this.description = description;
	}

	/**
	 * Copy constructor.
	 * 
	 * @param val
	 */
	public EnumVal(EnumVal val) {
		setTextValue(val.getTextValue());
		ord = val.getOrd();
		description = val.getDescription();
	}

	/**
	 * @return the ord
	 */
	public String getOrd() {
		return ord;
	}

	/**
	 * @param ord the ord to set
	 */
	public void setOrd(String ord) {
		this.ord = ord;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
		setTextValue(elementName + " - " + description);
	}

	@Override
	public void updateObject() {
		if (controller != null) {
			controller.updateObject(this);
		}
	}

	@Override
	public void updateForm() {
		if (controller != null) {
			controller.updateForm(this);
		}
	}

	@Override
	public Node generateOptions() {
		Node node = null;

		try {
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/EnumVal.fxml"));
			node = loader.load();
			controller = loader.getController();
		} catch (IOException e) {
		}

		return node;
	}

	@Override
	public void read(Element domElement, DataModelObject parentDataModelObject) {
		setOrd(domElement.getAttribute("ord"));
		// getTextContent joins all descendant text, and getAttribute gives an empty string when
		// ord is absent.
		setDescription(domElement.getTextContent());

		super.read(domElement, parentDataModelObject);
	}

	@Override
	protected void setElementAttributes() {
		setOrRemoveAttribute("ord", getOrd());
		// The description replaces all existing content of the element.
		element.setTextContent(getDescription());

		super.setElementAttributes();
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public EnumVal copy() {
		return new EnumVal(this);
	}
}
