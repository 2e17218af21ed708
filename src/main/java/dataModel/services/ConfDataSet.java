/*
 * Extends DynDataSet with a modify flag that defaults to true, and uses its own form and
 * controller in place of the DynDataSet ones. Reading and writing handle this class's attribute
 * first, then pass the element on to DynDataSet and its bases.
 */
package main.java.dataModel.services;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.ServiceForConfDataSetController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public class ConfDataSet extends DynDataSet {
	private final String elementName = "ConfDataSet";
	
	private boolean modify;
	
	/**
	 * Filled by generateOptions; until then updateObject and updateForm do nothing.
	 */
	private ServiceForConfDataSetController controller;
	
	public ConfDataSet() {
		super();
		modify = true;
		
		// Runs after the DynDataSet constructor, replacing the text value set there with this
		// element's name.
		setTextValue(elementName);
	}

	public ConfDataSet(ConfDataSet old) {
		super(old);
		modify = old.isModify();
		
		setTextValue(old.getTextValue());
	}

	public boolean isModify() {
		return modify;
	}

	public void setModify(boolean modify) {
		this.modify = modify;
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public Node generateOptions() {
		Node options = null;
		try {
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/ServiceForConfDataSet.fxml"));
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
	public void read(Element element, DataModelObject parent) {
		// Only a case-insensitive "false" clears the flag; an absent attribute gives true.
		if(element.getAttribute("modify").toLowerCase().equals("false")) {
			setModify(false);
		} else {
			setModify(true);
		}
		
		super.read(element, parent);
	}

	@Override
	protected void setElementAttributes() {
		// Mirrors read: false is written explicitly and true by leaving the attribute out, so the
		// value survives a read-write cycle.
		if(isModify() == false) {
			element.setAttribute("modify", "false");
		} else {
			element.removeAttribute("modify");
		}
		super.setElementAttributes();
	}

	@Override
	public ConfDataSet copy() {
		return new ConfDataSet(this);
	}
}
