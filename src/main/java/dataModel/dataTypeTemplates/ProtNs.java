/*
 * Models a protocol namespace entry whose type is an attribute and whose value is the element's
 * text content. read fills both from a DOM element and setElementAttributes writes them back, each
 * before delegating to the inherited code. setType keeps the label at "ProtNs - " plus the type.
 */
package main.java.dataModel.dataTypeTemplates;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.ProtNsController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public class ProtNs extends DataModelObject {
	private ProtNsController controller;
	private String type;
	private String value;
	private final String elementName = "ProtNs";

	public ProtNs() {
		setTextValue(elementName);
		this.type = "";
		this.value = "";
	}

	/**
	 * Copy constructor.
	 * 
	 * @param ns
	 */
	public ProtNs(ProtNs ns) {
		this.type = ns.getType();
		this.value = ns.getValue();
		// The label is rebuilt from the copied type rather than taken from the source.
		setTextValue(elementName + " - " + this.type);
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
		setTextValue(elementName + " - " + type);
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		// Unlike setType, this leaves the label unchanged.
		this.value = value;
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
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/ProtNs.fxml"));
			node = loader.load();
			controller = loader.getController();
		} catch (IOException e) {
		}

		return node;
	}

	@Override
	public void read(Element domElement, DataModelObject parentDataModelObject) {
		setType(domElement.getAttribute("type"));
		setValue(domElement.getTextContent());

		super.read(domElement, parentDataModelObject);
	}

	@Override
	protected void setElementAttributes() {
		setOrRemoveAttribute("type", getType());
		// Setting the text content removes any child nodes the element had.
		element.setTextContent(getValue());

		super.setElementAttributes();
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public ProtNs copy() {
		return new ProtNs(this);
	}

	@Override
	public String toString() {
		// Returns just "ProtNs", not the label with the type.
		return getElementName();
	}
}
