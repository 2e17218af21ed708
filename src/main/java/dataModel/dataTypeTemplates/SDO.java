/*
 * Models an SDO element with name and type attributes, at most one Text child and any number of
 * Private children. read and setElementAttributes map name and type between the object and the DOM
 * before the inherited UnNaming code runs. setName keeps the tree label at "SDO - " plus the name.
 * generateOptions loads the form and keeps its controller, which updateObject and updateForm need
 * before they do anything.
 */
package main.java.dataModel.dataTypeTemplates;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.SDOController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;
import main.java.dataModel.UnNaming;

import org.w3c.dom.Element;

public class SDO extends UnNaming {
	private SDOController controller;
	private String name;
	private String type;
	private final String elementName = "SDO";
	private Text childrenText;
	private ArrayList<Private> childrenPrivate = new ArrayList<>();

	public SDO() {
		setTextValue(elementName);
		this.name = "";
		this.type = "";
	}

	/**
	 * @param name
	 * @param type
	 */
	public SDO(String name, String type) {
		setTextValue(elementName + " - " + name);

		this.name = name;
		this.type = type;
	}

	/**
	 * Copy constructor.
	 * 
	 * @param sdo
	 */
	public SDO(SDO sdo) {
		super(sdo);
		// The label is copied as is, not rebuilt from the name.
		setTextValue(sdo.getTextValue());
		this.name = sdo.getName();
		this.type = sdo.getType();
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
		setTextValue(elementName + " - " + name);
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
		// Changing type leaves the label alone, since only the name appears in it.
		this.type = type;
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
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/SDO.fxml"));
			node = loader.load();
			controller = loader.getController();
		} catch (IOException e) {
			System.out.println(e);
		}

		return node;
	}

	@Override
	public void read(Element domElement, DataModelObject parentDataModelObject) {
		setName(domElement.getAttribute("name"));
		setType(domElement.getAttribute("type"));

		super.read(domElement, parentDataModelObject);
	}

	@Override
	protected void setElementAttributes() {
		setOrRemoveAttribute("name", getName());
		setOrRemoveAttribute("type", getType());

		super.setElementAttributes();
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public String toString() {
		// Returns the bare name, which is empty for an SDO made by the default constructor.
		return getName();
	}

	/**
	 * Compares name and type, then the inherited attributes.
	 * 
	 * @param sdo Predavany sdo pro porovneni.
	 * @return true if name, type and the inherited attributes match.
	 */
	public boolean equals(SDO sdo) {
		// This overload is chosen only when the argument's static type is SDO; collection lookups
		// such as contains call equals(Object) and never reach it. A null argument throws
		// NullPointerException.
		boolean same;

		if (getName().equals(sdo.getName()) && getType().equals(sdo.getType())) {
			same = super.equals(sdo);
		} else {
			same = false;
		}

		return same;
	}

	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> list = new ArrayList<>();
		// Text is offered only while none exists, unless onlyMissing is false.
		if (!onlyMissing || (onlyMissing && childrenText == null)) {
			list.add("Text");
		}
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
	public boolean addChild(DataModelObject object) {
		boolean added = false;

		// A second Text is refused with false, as is any name other than Text or Private.
		if (object.getElementName().equals("Text")) {
			if (childrenText == null) { // Maximum 1 occurrence
				childrenText = (Text) object;
				added = true;
			}
		} else if (object.getElementName().equals("Private")) {
			childrenPrivate.add((Private) object);
			added = true;
		}

		return added;
	}

	@Override
	public boolean removeChild(DataModelObject object) {
		boolean removed = false;

		if (object.getElementName().equals("Text")) {
			// Any Text clears the slot, whatever instance is passed; a Private that is not in the
			// list still gives true.
			childrenText = null;
			removed = true;
		} else if (object.getElementName().equals("Private")) {
			childrenPrivate.remove((Private) object);
			removed = true;
		}

		return removed;
	}

	@Override
	public SDO copy() {
		return new SDO(this);
	}
}
