/*
 * Models a data object entry with name, type, accessControl and a transient flag, and accepts only
 * Text and Private children. read copies the four attributes from a DOM element and then calls the
 * superclass; setElementAttributes writes them back the same way before delegating. Setting the
 * name also refreshes the displayed text value. updateObject and updateForm work through the
 * controller that generateOptions attaches.
 */
package main.java.dataModel.dataTypeTemplates;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.DOController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;
import main.java.dataModel.UnNaming;

import org.w3c.dom.Element;

public class DO extends UnNaming {

	private DOController controller;

	/**
	 * toString and the displayed text value both read this field.
	 */
	private String name;
	private String type;
	private String accessControl;
	private boolean transientFlag;

	private final String elementName = "DO";

	private Text childrenText;
	private ArrayList<Private> childrenPrivate = new ArrayList<Private>();

	public DO() {
		super();
		setTextValue("DO");
		name = "";
		type = "";
		accessControl = "";
		transientFlag = false;
	}

	/**
	 * Builds the text value from the argument, e.g. name "Pos" gives "DO - Pos".
	 */
	public DO(String name, String type, String accessControl, boolean transientFlag) {
		setTextValue("DO - " + name);
		this.name = name;
		this.type = type;
		this.accessControl = accessControl;
		this.transientFlag = transientFlag;
	}

	/**
	 * Copies the text value and the four fields; the Text and Private holders of the copy start
	 * empty.
	 */
	public DO(DO copy) {
		super(copy);
		setTextValue(copy.getTextValue());
		this.name = copy.getName();
		this.type = copy.getType();
		this.accessControl = copy.getAccessControl();
		this.transientFlag = copy.isTransientFlag();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		setTextValue("DO - " + name);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAccessControl() {
		return accessControl;
	}

	public void setAccessControl(String accessControl) {
		this.accessControl = accessControl;
	}

	public boolean isTransientFlag() {
		return transientFlag;
	}

	public void setTransientFlag(boolean transientFlag) {
		this.transientFlag = transientFlag;
	}

	@Override
	public void updateObject() {
		if (controller != null)
			controller.updateObject(this);
	}

	@Override
	public void updateForm() {
		if (controller != null)
			controller.updateForm(this);
	}

	@Override
	public Node generateOptions() {
		Node node = null;
		try {
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/DO.fxml"));
			node = loader.load();
			controller = loader.getController();
		} catch (IOException e) {
			System.out.println(e);
		}
		return node;
	}

	@Override
	public void read(Element element, DataModelObject parent) {
		// Goes through setName so the text value follows the parsed name; missing attributes
		// arrive as empty strings.
		setName(element.getAttribute("name"));
		setType(element.getAttribute("type"));
		setAccessControl(element.getAttribute("accessControl"));
		// Only "true" in any letter case sets the flag; the XML attribute is named "transient"
		// while the field is transientFlag.
		if (element.getAttribute("transient").toLowerCase().equals("true"))
			setTransientFlag(true);
		else
			setTransientFlag(false);
		super.read(element, parent);
	}

	@Override
	protected void setElementAttributes() {
		setOrRemoveAttribute("name", getName());
		setOrRemoveAttribute("type", getType());
		setOrRemoveAttribute("accessControl", getAccessControl());
		// A false flag removes the attribute instead of writing "false".
		if (isTransientFlag() == true)
			element.setAttribute("transient", "true");
		else 
			element.removeAttribute("transient");
		super.setElementAttributes();
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public String toString() {
		return getName();
	}

	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> list = new ArrayList<String>();
		// Text is offered only while absent when onlyMissing is set; Private may repeat.
		if (!onlyMissing || (onlyMissing && childrenText == null))
			list.add("Text");
		list.add("Private");
		return list;
	}

	@Override
	public ObservableList<DataModelObject> getChildren() {
		super.getChildren().clear();
		if (childrenText != null)
			super.getChildren().add(childrenText);
		super.getChildren().addAll(childrenPrivate);
		return super.getChildren();
	}

	@Override
	public boolean addChild(DataModelObject child) {
		boolean added = false;
		if (child.getElementName().equals("Text")) {
			if (childrenText == null) {
				childrenText = (Text) child;
				added = true;
			}
		} else if (child.getElementName().equals("Private")) {
			childrenPrivate.add((Private) child);
			added = true;
		}
		return added;
	}

	@Override
	public boolean removeChild(DataModelObject child) {
		boolean removed = false;
		// The Text slot is cleared without comparing it to the given child.
		if (child.getElementName().equals("Text")) {
			childrenText = null;
			removed = true;
		} else if (child.getElementName().equals("Private")) {
			childrenPrivate.remove((Private) child);
			removed = true;
		}
		return removed;
	}

	@Override
	public DO copy() {
		return new DO(this);
	}

}
