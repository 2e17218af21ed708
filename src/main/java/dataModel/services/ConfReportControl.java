/*
 * Extends ServiceWithMax with a free-text bufMode and a bufConf flag, and uses its own form
 * controller. read takes both attributes before passing the element to ServiceWithMax.
 * setElementAttributes writes them before the base attributes.
 */
package main.java.dataModel.services;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.ServiceConfReportControlController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public class ConfReportControl extends ServiceWithMax {
	private final String elementName = "ConfReportControl";
	
	/**
	 * Holds the attribute text as read. An absent attribute yields an empty string, while a new
	 * object starts with null until it is read or set.
	 */
	private String bufMode;
	private boolean bufConf;
	
	/**
	 * Filled by generateOptions; updateObject and updateForm do nothing until it is set.
	 */
	private ServiceConfReportControlController controller;
	
	public ConfReportControl() {
		setTextValue(elementName);
	}
	
	public ConfReportControl(ConfReportControl old) {
		super(old);
		setTextValue(old.getTextValue());
		bufMode = old.getBufMode();
		bufConf = old.isBufConf();
	}
	
	public String getBufMode() {
		return bufMode;
	}

	public void setBufMode(String bufMode) {
		this.bufMode = bufMode;
	}

	public boolean isBufConf() {
		return bufConf;
	}

	public void setBufConf(boolean bufConf) {
		this.bufConf = bufConf;
	}

	@Override
	public String getElementName() {
		return elementName;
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
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/ServiceConfReportControl.fxml"));
			options = loader.load();
			controller = loader.getController();
		} catch (IOException e) {
			System.out.println(e);
		}
		return options;
	}

	@Override
	public void read(Element element, DataModelObject parent) {
		// Stored verbatim, with no case folding and no check against a list of modes.
		setBufMode(element.getAttribute("bufMode"));
		
		if(element.getAttribute("bufConf").toLowerCase().equals("true")) {
			setBufConf(true);
		} else {
			setBufConf(false);
		}
		
		super.read(element, parent);
	}

	@Override
	protected void setElementAttributes() {
		setOrRemoveAttribute("bufMode", getBufMode());
		
		// Written only when true. Since an absent attribute reads as false, write and read agree.
		if(isBufConf()) {
			element.setAttribute("bufConf", "true");
		} else {
			element.removeAttribute("bufConf");
		}
		
		super.setElementAttributes();
	}

	@Override
	public ConfReportControl copy() {
		return new ConfReportControl(this);
	}

}
