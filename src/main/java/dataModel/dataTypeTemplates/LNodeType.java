/*
 * Models a logical node type: an id-named element with iedType and lnClass attributes, at most one
 * Text child, and ordered lists of Private and DO children. read and setElementAttributes map the
 * two attributes to and from the DOM before delegating to the inherited code. Once setId runs, the
 * tree label is "LNodeType - " plus the id. The DO order can be changed: canBeMoved checks that a
 * neighbour exists and moveChild swaps the child with it. updateObject and updateForm act only
 * after generateOptions has stored a controller.
 */
package main.java.dataModel.dataTypeTemplates;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.LNodeTypeController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.IDNaming;
import main.java.dataModel.Private;
import main.java.dataModel.Text;

import org.w3c.dom.Element;

public class LNodeType extends IDNaming {
	private LNodeTypeController controller;
	private String iedType;
	private String lnClass;
	private final String elementName = "LNodeType";
	private Text childrenText;
	private ArrayList<Private> childrenPrivate = new ArrayList<>();
	private ArrayList<DO> childrenDO = new ArrayList<>();

	public LNodeType() {
		setTextValue(elementName);

		this.iedType = "";
		this.lnClass = "";
	}

	/**
	 * @param iedType
	 * @param lnClass
	 */
	public LNodeType(String iedType, String lnClass) {
		// The label uses whatever id the inherited state holds at this point; a later setId
		// replaces it.
		setTextValue(elementName + " - " + getId());

		this.iedType = iedType;
		this.lnClass = lnClass;
	}

	/**
	 * Copy constructor.
	 * 
	 * @param type
	 */
	public LNodeType(LNodeType type) {
		super(type);
		// The label is copied as is, not rebuilt from the id.
		setTextValue(type.getTextValue());

		// TODO: Zduplicitnit : Text, Private.

		iedType = type.getIedType();
		lnClass = type.getLnClass();
	}

	@Override
	public void setId(String id) {
		super.setId(id);

		setTextValue(elementName + " - " + getId());
	}

	/**
	 * @return the iedType
	 */
	public String getIedType() {
		return iedType;
	}

	/**
	 * @param iedType the iedType to set
	 */
	public void setIedType(String iedType) {
		this.iedType = iedType;
	}

	/**
	 * @return the lnClass
	 */
	public String getLnClass() {
		return lnClass;
	}

	/**
	 * @param lnClass the lnClass to set
	 */
	public void setLnClass(String lnClass) {
		this.lnClass = lnClass;
	}

	@Override
	public Node generateOptions() {
		Node node = null;

		try {
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/LNodeType.fxml"));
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
		// Text is listed only while the slot is empty, unless onlyMissing is false; Private and DO
		// are always listed.
		if (!onlyMissing || (onlyMissing && childrenText == null)) {
			list.add("Text");
		}
		list.add("Private");
		list.add("DO");

		return list;
	}

	@Override
	public ObservableList<DataModelObject> getChildren() {
		// The order is Text, then Private, then DO, and the list is rebuilt from these fields on
		// each call.
		super.getChildren().clear();
		if (childrenText != null)
			super.getChildren().add(childrenText);
		super.getChildren().addAll(childrenPrivate);
		super.getChildren().addAll(childrenDO);

		return super.getChildren();
	}

	@Override
	public boolean addChild(DataModelObject object) {
		boolean added = false;

		if (object.getElementName().equals("Text")) {
			if (childrenText == null) { // Maximum 1 occurrence
				childrenText = (Text) object;
				added = true;
			}
		} else if (object.getElementName().equals("Private")) {
			childrenPrivate.add((Private) object);
			added = true;
		} else if (object.getElementName().equals("DO")) { // Maximalni pocet neomezen
			childrenDO.add((DO) object);
			added = true;
		}

		return added;
	}

	@Override
	public boolean removeChild(DataModelObject object) {
		boolean removed = false;

		if (object.getElementName().equals("Text")) {
			// Any Text clears the slot, whatever instance is passed.
			childrenText = null;
			removed = true;
		} else if (object.getElementName().equals("Private")) {
			childrenPrivate.remove((Private) object);
			removed = true;
		} else if (object.getElementName().equals("DO")) {
			childrenDO.remove((DO) object);
			removed = true;
		}

		return removed;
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
	public void read(Element domElement, DataModelObject parentDataModelObject) {
		setIedType(domElement.getAttribute("iedType"));
		setLnClass(domElement.getAttribute("lnClass"));

		super.read(domElement, parentDataModelObject);
	}

	@Override
	protected void setElementAttributes() {
		setOrRemoveAttribute("iedType", getIedType());
		setOrRemoveAttribute("lnClass", getLnClass());

		super.setElementAttributes();
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public String toString() {
		// Returns the id alone, unlike the label, which carries the element name prefix.
		return getId();
	}

	@Override
	public LNodeType copy() {
		return new LNodeType(this);
	}

	public ArrayList<DO> getChildrenDO() {
		return childrenDO;
	}

	@Override
	public boolean canBeMoved(DataModelObject object, boolean up) {
		boolean movable = false;

		// Only DO children can move, so Text and Private always give false. With three DOs, index
		// 0 can move only down and index 2 only up.
		if (childrenDO.contains(object)) {
			if (up && childrenDO.indexOf(object) > 0) {
				movable = true;
			} else if (!up && childrenDO.indexOf(object) < (childrenDO.size() - 1)) {
				movable = true;
			}
		}

		return movable;
	}

	@Override
	public void moveChild(DataModelObject object, boolean up) {
		// The check runs first so the index arithmetic below stays within 0 to size - 1.
		if (canBeMoved(object, up)) {
			int oldIndex = childrenDO.indexOf(object);

			if (up) { // Presun nahoru
				// Remove, then reinsert one slot earlier: for [a, b, c] with c moved up, oldIndex
				// 2 gives [a, b] and then [a, c, b].
				childrenDO.remove(oldIndex);
				childrenDO.add(oldIndex - 1, (DO) object);
			} else { // Presun dolu
				childrenDO.remove(oldIndex);
				childrenDO.add(oldIndex + 1, (DO) object);
			}
		}
	}
}
