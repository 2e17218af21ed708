/*
 * Models one enumeration type as an id-named element with at most one Text child and any number of
 * Private and EnumVal children. The constructors and setId keep the display label at "EnumType - "
 * plus the id. generateOptions loads the FXML form and keeps its controller. updateObject and
 * updateForm forward to that controller, so they do nothing until generateOptions has run.
 */
package main.java.dataModel.dataTypeTemplates;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.EnumTypeController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.IDNaming;
import main.java.dataModel.Private;
import main.java.dataModel.Text;

import org.w3c.dom.Element;

public class EnumType extends IDNaming {
	private EnumTypeController controller;
	private Text childrenText;
	private ArrayList<Private> childrenPrivate = new ArrayList<Private>();
	private ArrayList<EnumVal> childrenEnumVal = new ArrayList<>();
	private final String elementName = "EnumType";

	public EnumType() {
		setTextValue(elementName + " - " + getId());
	}

	/**
	 * Copy constructor.
	 * 
	 * @param type
	 */
	public EnumType(EnumType type) {
		super(type);
		// Rebuilds the label from the id the super constructor left, so for id E1 it reads
		// "EnumType - E1".
		setTextValue(elementName + " - " + getId());
	}

	@Override
	public void setId(String id) {
		// The label is refreshed after each id change so the tree shows the current id.
		super.setId(id);
		setTextValue(elementName + " - " + getId());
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
			// On IOException the error is printed and null is returned, and the controller keeps
			// whatever value it had before.
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/EnumType.fxml"));
			node = loader.load();
			controller = loader.getController();
		} catch (IOException e) {
			System.out.println(e);
		}

		return node;
	}

	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> list = new ArrayList<>();
		// Text may occur once, so it is offered again only when no Text child exists or when
		// onlyMissing is false.
		if (!onlyMissing || (onlyMissing && childrenText == null)) {
			list.add("Text");
		}
		list.add("Private");
		list.add("EnumVal");

		return list;
	}

	@Override
	public void read(Element domElement, DataModelObject parentDataModelObject) {
		super.read(domElement, parentDataModelObject);
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public ObservableList<DataModelObject> getChildren() {
		// Rebuilt on each call in a fixed order: the Text child if present, then Private, then
		// EnumVal.
		super.getChildren().clear();
		if (childrenText != null)
			super.getChildren().add(childrenText);
		super.getChildren().addAll(childrenPrivate);
		super.getChildren().addAll(childrenEnumVal);

		return super.getChildren();
	}

	@Override
	public boolean addChild(DataModelObject object) {
		boolean added = false;

		// A second Text is refused with false, and unknown names also give false.
		if (object.getElementName().equals("Text")) {
			if (childrenText == null) { // Maximum 1 occurrence
				childrenText = (Text) object;
				added = true;
			}
		} else if (object.getElementName().equals("Private")) {
			childrenPrivate.add((Private) object);
			added = true;
		} else if (object.getElementName().equals("EnumVal")) {
			childrenEnumVal.add((EnumVal) object);
			added = true;
		}

		return added;
	}

	@Override
	public boolean removeChild(DataModelObject object) {
		boolean removed = false;

		if (object.getElementName().equals("Text")) {
			// Any object named Text clears the single slot, even if it is not the stored instance.
			childrenText = null;
			removed = true;
		} else if (object.getElementName().equals("Private")) {
			childrenPrivate.remove((Private) object);
			removed = true;
		} else if (object.getElementName().equals("EnumVal")) {
			childrenEnumVal.remove((EnumVal) object);
			removed = true;
		}

		return removed;
	}

	public ArrayList<EnumVal> getChildrenEnumVal() {
		return childrenEnumVal;
	}

	@Override
	public EnumType copy() {
		return new EnumType(this);
	}
}
