/*
 * Models a data attribute type template that is identified by id and carries an iedType string.
 * Its Text, Private, BDA and ProtNs children are kept in separate typed lists. getChildren
 * rebuilds the inherited observable list from those lists in the order Text, Private, BDA, ProtNs.
 * isDuplicated then compares two types position by position over that rebuilt order. read and
 * setElementAttributes handle iedType before delegating to the superclass, and updateObject and
 * updateForm act only once generateOptions has attached a controller.
 */
package main.java.dataModel.dataTypeTemplates;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.DATypeController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.IDNaming;
import main.java.dataModel.Private;
import main.java.dataModel.Text;

import org.w3c.dom.Element;

public class DAType extends IDNaming {

	private DATypeController controller;
	private String iedType;

	private final String elementName = "DAType";

	private Text childrenText;
	private ArrayList<Private> childrenPrivate = new ArrayList<Private>();
	private ArrayList<BDA> childrenBDA = new ArrayList<BDA>();
	private ArrayList<ProtNs> childrenProtNs = new ArrayList<ProtNs>();

	public DAType() {
		super();
		setTextValue("DAType");
		iedType = "";
	}

	public DAType(String iedType) {
		setTextValue("DAType - " + getId());
		this.iedType = iedType;
	}

	/**
	 * Copies the text value and iedType only; the BDA, Private, ProtNs and Text holders of the new
	 * object start empty.
	 */
	public DAType(DAType copy) {
		super(copy);
		setTextValue(copy.getTextValue());
		this.iedType = copy.getIedType();
	}

	@Override
	public void setId(String id) {
		// Keeps the displayed text in step with the id, for example id "T1" gives "DAType - T1".
		super.setId(id);
		setTextValue("DAType - " + getId());
	}

	public String getIedType() {
		return iedType;
	}

	public void setIedType(String iedType) {
		this.iedType = iedType;
	}

	@Override
	public Node generateOptions() {
		Node node = null;
		try {
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/DAType.fxml"));
			node = loader.load();
			controller = loader.getController();
		} catch (IOException e) {
			System.out.println(e);
		}
		return node;
	}

	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> list = new ArrayList<String>();
		// Text is offered only while absent when onlyMissing is set; Private, BDA and ProtNs may
		// repeat.
		if (!onlyMissing || (onlyMissing && childrenText == null))
			list.add("Text");
		list.add("Private");
		list.add("BDA");
		list.add("ProtNs");
		return list;
	}

	@Override
	public ObservableList<DataModelObject> getChildren() {
		super.getChildren().clear();
		if (childrenText != null)
			super.getChildren().add(childrenText);
		super.getChildren().addAll(childrenPrivate);
		super.getChildren().addAll(childrenBDA);
		super.getChildren().addAll(childrenProtNs);
		return super.getChildren();
	}

	/**
	 * Routes by element name; a second Text or an unhandled name is refused with false.
	 */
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
		} else if (child.getElementName().equals("BDA")) {
			childrenBDA.add((BDA) child);
			added = true;
		} else if (child.getElementName().equals("ProtNs")) {
			childrenProtNs.add((ProtNs) child);
			added = true;
		}
		return added;
	}

	@Override
	public boolean removeChild(DataModelObject child) {
		boolean removed = false;
		if (child.getElementName().equals("Text")) {
			// The Text slot is cleared without checking that the given child is the one held.
			childrenText = null;
			removed = true;
		} else if (child.getElementName().equals("Private")) {
			childrenPrivate.remove((Private) child);
			removed = true;
		} else if (child.getElementName().equals("BDA")) {
			childrenBDA.remove((BDA) child);
			removed = true;
		} else if (child.getElementName().equals("ProtNs")) {
			childrenProtNs.remove((ProtNs) child);
			removed = true;
		}
		return removed;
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
	public void read(Element element, DataModelObject parent) {
		setIedType(element.getAttribute("iedType"));
		super.read(element, parent);
	}

	@Override
	protected void setElementAttributes() {
		setOrRemoveAttribute("iedType", getIedType());
		super.setElementAttributes();
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public String toString() {
		return getId();
	}

	public boolean isDuplicated(DAType daType) {
		// Starts as true and any mismatch clears it. Two types with the same id are never
		// duplicates, so a type never matches itself. Example: ids "A" and "B" with equal desc and
		// iedType, each holding one Text and one equal BDA: sizes are 2 and 2, index 0 holds a
		// Text and is skipped, index 1 holds equal BDAs, so the result is true.
		boolean duplicated = true;
		if (this.getId().equals(daType.getId()))
			duplicated = false;
		else if (this.getDesc().equals(daType.getDesc()) && this.getIedType().equals(daType.getIedType())) {
			// Different child counts rule out a duplicate before any child is compared.
			if (this.getChildren().size() == daType.getChildren().size()) {
				for (int index = 0; index < this.getChildren().size(); index++) {
					// Only BDA positions are compared, and the other type needs a BDA there too;
					// Text, Private and ProtNs children count toward the size alone.
					if (this.getChildren().get(index).getClass().equals(BDA.class)) {
						if (!daType.getChildren().get(index).getClass().equals(BDA.class)
								|| !((BDA) this.getChildren().get(index)).equals((BDA) daType.getChildren().get(index))) {
							duplicated = false;
							break;
						}
					}
				}
			} else
				duplicated = false;
		} else
			duplicated = false;
		return duplicated;
	}

	@Override
	public DAType copy() {
		return new DAType(this);
	}

}
