/*
 * Models a data object type template that is identified by id and carries iedType and cdc strings.
 * SDO and DA children share one list so that their relative order is kept. That list is the only
 * one that canBeMoved and moveChild reorder, and getChildren places Text and Private ahead of it.
 * isDuplicated compares two types by desc, iedType and cdc, then compares the DA and SDO children
 * index by index. read and setElementAttributes handle the own attributes before the superclass,
 * and the controller comes from generateOptions.
 */
package main.java.dataModel.dataTypeTemplates;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.DOTypeController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.IDNaming;
import main.java.dataModel.Private;
import main.java.dataModel.Text;

import org.w3c.dom.Element;

public class DOType extends IDNaming {

	private DOTypeController controller;
	private String iedType;
	private String cdc;

	private final String elementName = "DOType";

	private Text childrenText;
	private ArrayList<Private> childrenPrivate = new ArrayList<Private>();
	/**
	 * Holds SDO and DA objects interleaved in insertion or moved order, so it is typed as
	 * DataModelObject.
	 */
	private ArrayList<DataModelObject> childrenSDODA = new ArrayList<DataModelObject>();

	public DOType() {
		super();
		setTextValue("DOType");
		iedType = "";
		cdc = "";
	}

	public DOType(String iedType, String cdc) {
		setTextValue("DOType - " + getId());
		this.iedType = iedType;
		this.cdc = cdc;
	}

	public DOType(DOType copy) {
		super(copy);
		setTextValue(copy.getTextValue());
		this.iedType = copy.getIedType();
		this.cdc = copy.getCdc();
	}

	@Override
	public void setId(String id) {
		super.setId(id);
		setTextValue("DOType - " + getId());
	}

	public String getIedType() {
		return iedType;
	}

	public void setIedType(String iedType) {
		this.iedType = iedType;
	}

	public String getCdc() {
		return cdc;
	}

	public void setCdc(String cdc) {
		this.cdc = cdc;
	}

	@Override
	public Node generateOptions() {
		Node node = null;
		try {
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/DOType.fxml"));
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
		// Text is offered only while absent when onlyMissing is set; Private, SDO and DA may
		// repeat.
		if (!onlyMissing || (onlyMissing && childrenText == null))
			list.add("Text");
		list.add("Private");
		list.add("SDO");
		list.add("DA");
		return list;
	}

	@Override
	public ObservableList<DataModelObject> getChildren() {
		super.getChildren().clear();
		if (childrenText != null)
			super.getChildren().add(childrenText);
		super.getChildren().addAll(childrenPrivate);
		super.getChildren().addAll(childrenSDODA);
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
		} else if (child.getElementName().equals("SDO") || child.getElementName().equals("DA")) {
			childrenSDODA.add(child);
			added = true;
		}
		return added;
	}

	@Override
	public boolean removeChild(DataModelObject child) {
		boolean removed = false;
		if (child.getElementName().equals("Text")) {
			childrenText = null;
			removed = true;
		} else if (child.getElementName().equals("Private")) {
			childrenPrivate.remove((Private) child);
			removed = true;
		} else if (child.getElementName().equals("SDO") || child.getElementName().equals("DA")) {
			// Returns true for an SDO or DA name even if the object was not in the list.
			childrenSDODA.remove(child);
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
		setCdc(element.getAttribute("cdc"));
		super.read(element, parent);
	}

	@Override
	protected void setElementAttributes() {
		setOrRemoveAttribute("iedType", getIedType());
		setOrRemoveAttribute("cdc", getCdc());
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

	public boolean isDuplicated(DOType doType) {
		// Same id means not duplicated; otherwise desc, iedType and cdc must match, then the child
		// count, then each DA or SDO position.
		boolean duplicated = true;
		if (this.getId().equals(doType.getId()))
			duplicated = false;
		else if (this.getDesc().equals(doType.getDesc()) && this.getIedType().equals(doType.getIedType())
				&& this.getCdc().equals(doType.getCdc())) {
			if (this.getChildren().size() == doType.getChildren().size()) {
				for (int index = 0; index < this.getChildren().size(); index++) {
					// A DA or SDO on this side needs one of the same class on the other side at the
					// same index.
					if (this.getChildren().get(index).getClass().equals(DA.class)) {
						if (!doType.getChildren().get(index).getClass().equals(DA.class)
								|| !((DA) this.getChildren().get(index)).equals((DA) doType.getChildren().get(index))) {
							duplicated = false;
							break;
						}
					} else if (this.getChildren().get(index).getClass().equals(SDO.class)) {
						if (!doType.getChildren().get(index).getClass().equals(SDO.class)
								|| !((SDO) this.getChildren().get(index)).equals((SDO) doType.getChildren().get(index))) {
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
	public DOType copy() {
		return new DOType(this);
	}

	@Override
	public boolean canBeMoved(DataModelObject object, boolean up) {
		boolean movable = false;
		// Only SDO and DA children can move; Text, Private or foreign objects give false. With
		// three entries, index 0 cannot move up, index 2 cannot move down, and index 1 can move
		// either way.
		if (childrenSDODA.contains(object)) {
			if (up && childrenSDODA.indexOf(object) > 0)
				movable = true;
			else if (!up && childrenSDODA.indexOf(object) < (childrenSDODA.size() - 1))
				movable = true;
		}
		return movable;
	}

	@Override
	public void moveChild(DataModelObject object, boolean up) {
		if (canBeMoved(object, up) == true) {
			// Swaps with the neighbour by removing and reinserting. Example: in [a,b,c], moving b
			// up removes index 1 to give [a,c], then inserts at 0 to give [b,a,c]. The canBeMoved
			// check keeps oldIndex - 1 and oldIndex + 1 within the list.
			int oldIndex = childrenSDODA.indexOf(object);
			if (up) {
				childrenSDODA.remove(oldIndex);
				childrenSDODA.add(oldIndex - 1, object);
			} else {
				childrenSDODA.remove(oldIndex);
				childrenSDODA.add(oldIndex + 1, object);
			}
		}
	}

}
