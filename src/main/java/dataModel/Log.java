/*
 * Models a Log element that carries a name attribute and may hold one Text child and any number of
 * Private children. The name is read from and written to the DOM element before the base class
 * handles the rest. setName also refreshes the label, so a log read with name "L1" shows "Log -
 * L1". The settings form comes from Log.fxml, and its controller is kept for later updates.
 */
package main.java.dataModel;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.LogController;

import org.w3c.dom.Element;

/**
 * Objekt predstavlajoci zapis <xs:element name="Log" type="tLog"/>
 *
 */
public class Log extends UnNaming {
	/**
	 * Null until generateOptions loads the form; updates are skipped until then.
	 */
	private LogController controller;
	private String name;
	private final String elementName = "Log";
	// children
	private Text childrenText;
	private ArrayList<Private> childrenPrivate = new ArrayList<Private>();
	
	public Log() {
		super();
		// The label stays "Log" until setName is called, because the field is assigned directly
		// here.
		this.name = "";
		this.setTextValue("Log");
	}
	
	/**
	 * Copies name and label only; the original's Text and Private children are not copied into
	 * these fields.
	 */
	public Log(Log log) {
		super(log);
		this.setTextValue(log.getTextValue());
		this.name = log.getName();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		// The label follows the name, so an empty name gives "Log - ".
		setTextValue("Log - " + getName());
	}

	@Override
	public void updateObject() {
		if(controller != null) controller.updateObject(this);
	}

	@Override
	public void updateForm() {
		if(controller != null) controller.updateForm(this);
	}
	
	
	@Override
	public Node generateOptions() {
		// On an IOException the error is printed and null is returned.
		Node node = null;
		try {
			FXMLLoader loader = new FXMLLoader(
					getClass().getResource("/main/resources/fxml/Log.fxml"));
			node = loader.load();
			controller = loader.getController();
		} catch (IOException e) {
			System.out.println(e);
		}
		return node;
	}
	
	@Override
	public void read(Element element, DataModelObject parent) {
		this.setName(element.getAttribute("name"));
		super.read(element, parent);
	}
	
	@Override
	protected void setElementAttributes() {
		this.setOrRemoveAttribute("name", this.getName());
		super.setElementAttributes();
	}

	@Override
	public String getElementName() {
		return elementName;
	}
	
	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> list = new ArrayList<String>();
		// Text is offered only while the slot is empty when onlyMissing is set; Private is always
		// offered.
		if(!onlyMissing || (onlyMissing && this.childrenText == null)) list.add("Text");
		list.add("Private");
		return list;
	}



	@Override
	public ObservableList<DataModelObject> getChildren() {
		super.getChildren().clear();
		if(childrenText != null) super.getChildren().add(childrenText);
		super.getChildren().addAll(childrenPrivate);
		return super.getChildren();
	}



	@Override
	public boolean addChild(DataModelObject childObj) {
		boolean added = false;
		// A second Text is refused while one is held; any name other than Text or Private returns
		// false.
		if(childObj.getElementName().equals("Text")) {
			if(this.childrenText == null) {
				this.childrenText = (Text)childObj;
				added = true;
			}
		}
		else if(childObj.getElementName().equals("Private")) {
			this.childrenPrivate.add((Private)childObj);
			added = true;
		}
		return added;
	}



	@Override
	public boolean removeChild(DataModelObject childObj) {
		boolean removed = false;
		// Text is cleared regardless of which object is passed, and recognised names return true
		// even when nothing was removed.
		if(childObj.getElementName().equals("Text")) {
			this.childrenText = null;
			removed = true;
		}
		else if(childObj.getElementName().equals("Private")) {
			this.childrenPrivate.remove((Private)childObj);
			removed = true;
		}
		return removed;
	}
	
	@Override
	public Log copy() {
		return new Log(this);
	}
	
}
