/*
 * Models the ConfLNs element as two flags, fixPrefix and fixLnInst, both false by default. read
 * sets each flag to true only for a case-insensitive "true" value. setElementAttributes writes an
 * attribute only when its flag is true and removes it otherwise, so absent and false mean the
 * same. generateOptions loads the form and keeps its controller, which updateObject and updateForm
 * then use.
 */
package main.java.dataModel.services;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.ConfLNsController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public class ConfLNs extends DataModelObject {
	/**
	 * Null until generateOptions has loaded a form; the update methods check for that.
	 */
	private ConfLNsController controller;
	
	private boolean fixPrefix;
	private boolean fixLnInst;
	
	private final String elementName = "ConfLNs";

	public ConfLNs() {
		setTextValue(elementName);
		
		fixPrefix = false;
		fixLnInst = false;
	}
	
	/**
	 * Copies both flags but leaves the controller null, so the copy needs its own generateOptions
	 * call before form updates take effect.
	 */
	public ConfLNs(ConfLNs old) {
		setTextValue(old.getTextValue());
		
		fixPrefix = old.isFixPrefix();
		fixLnInst = old.isFixLnInst();
	}

	public boolean isFixPrefix() {
		return fixPrefix;
	}

	public void setFixPrefix(boolean fixPrefix) {
		this.fixPrefix = fixPrefix;
	}

	public boolean isFixLnInst() {
		return fixLnInst;
	}

	public void setFixLnInst(boolean fixLnInst) {
		this.fixLnInst = fixLnInst;
	}

	@Override
	public void updateObject() {
		if(controller != null) {
			controller.updateObject(this);
		}
	}

	@Override
	public void updateForm() {
		if(controller != null) {
			controller.updateForm(this);
		}
	}

	@Override
	public Node generateOptions() {
		Node options = null;
		try {
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/ConfLNs.fxml"));
			options = loader.load();
			controller = loader.getController();
		} catch (IOException e) {
			System.out.println(e);
		}
		return options;
	}

	@Override
	public void read(Element element, DataModelObject parent) {
		// An absent attribute reads as an empty string, which sets false and overwrites any
		// earlier value.
		if(element.getAttribute("fixPrefix").toLowerCase().equals("true")) {
			setFixPrefix(true);
		} else {
			setFixPrefix(false);
		}
		
		if(element.getAttribute("fixLnInst").toLowerCase().equals("true")) {
			setFixLnInst(true);
		} else {
			setFixLnInst(false);
		}
		
		super.read(element, parent);
	}

	@Override
	protected void setElementAttributes() {
		if(isFixPrefix()) {
			element.setAttribute("fixPrefix", "true");
		} else {
			element.removeAttribute("fixPrefix");
		}
		
		if(isFixLnInst()) {
			element.setAttribute("fixLnInst", "true");
		} else {
			element.removeAttribute("fixLnInst");
		}
		
		super.setElementAttributes();
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public ConfLNs copy() {
		return new ConfLNs(this);
	}

}
