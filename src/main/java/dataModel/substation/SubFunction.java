/*
 * Models a sub-function element that carries a type attribute and typed lists of child objects,
 * read from and written back to a DOM Element together with the superclass. read takes the type
 * attribute and then hands the element to super.read, while setElementAttributes writes type
 * before the inherited attributes. Children enter and leave through addChild and removeChild,
 * which choose a field by the child's element name. getChildren rebuilds the inherited observable
 * list from those fields on each call. The form controller exists only after generateOptions has
 * loaded the FXML, so updateObject and updateForm do nothing before then.
 */
package main.java.dataModel.substation;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.SubFunctionController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;

import org.w3c.dom.Element;

public class SubFunction extends PowerSystemResource {

	/**
	 * Set only by generateOptions and null until then, which is why updateObject and updateForm
	 * test it before calling it.
	 */
	private SubFunctionController controller;
	/**
	 * This is the name that addChild and removeChild methods match on, and the no-argument
	 * constructor also uses it as the default display text.
	 */
	private final String elementName = "SubFunction";
	
	private String type;

	/**
	 * At most one Text is held: addChild refuses a second while this is set.
	 */
	private Text childrenText;
	private ArrayList<Private> childrenPrivate = new ArrayList<>();
	private ArrayList<LNode> childrenLNode = new ArrayList<>();
	private ArrayList<GeneralEquipment> childrenGeneralEquipment = new ArrayList<>();
	private ArrayList<ConductingEquipment> childrenConductingEquipment = new ArrayList<>();
	
	public SubFunction() {
		super();
		this.type = "";
		setTextValue(elementName);
	}
	
	/**
	 * Copies type and display text; the child lists of this class start empty in the copy because
	 * they are not copied here.
	 */
	public SubFunction(SubFunction subFunction) {
		super(subFunction);
		this.type = subFunction.getType();
		setTextValue(subFunction.getTextValue());
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public String getElementName() {
		return this.elementName;
	}

	/**
	 * If the FXML fails to load, the exception is printed, null is returned and the previous
	 * controller is kept.
	 */
	public Node generateOptions() {
		Node options = null;
		try {
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/SubFunction.fxml"));
			options =  loader.load();
			controller = loader.getController();
		} catch (IOException e) {System.out.println(e);}
		return options;
	}
	
	/**
	 * The DOM getAttribute returns an empty string for an absent attribute, so a missing type
	 * becomes "" rather than null.
	 */
	public void read(Element element, DataModelObject parent) {
		setType(element.getAttribute("type"));
		super.read(element, parent);
	}

	@SuppressWarnings("deprecation")
	protected void setElementAttributes() {
		setOrRemoveAttribute("type", getType());
		super.setElementAttributes();
	}
	
	public void updateObject() {
		if(controller!=null) controller.updateObject(this);
	}
	public void updateForm() {
		if(controller!=null) controller.updateForm(this);
	}
	
	/**
	 * Returns false for a second Text or an unrecognised name. The cast relies on the element name
	 * matching the object's class, so a mismatched object throws ClassCastException.
	 */
	public boolean addChild(DataModelObject child) {
		boolean added = false;
		if(child.getElementName().equals("Text")) {
			if(childrenText == null) {childrenText = (Text) child; added = true;}
		} else if(child.getElementName().equals("Private")) {
			childrenPrivate.add((Private) child); added = true;
		} else if(child.getElementName().equals("LNode")) {
			childrenLNode.add((LNode) child); added = true;
		} else if(child.getElementName().equals("GeneralEquipment")) {
			childrenGeneralEquipment.add((GeneralEquipment) child); added = true;
		} else if(child.getElementName().equals("ConductingEquipment")) {
			childrenConductingEquipment.add((ConductingEquipment) child); added = true;
		}
		return added;
	}
	/**
	 * Reports true for every recognised name even when the object was not held. For Text it clears
	 * whichever Text is held, not only the one passed in.
	 */
	public boolean removeChild(DataModelObject child) {
		boolean removed = false;
		if(child.getElementName().equals("Text")) {
			childrenText = null; removed = true;
		} else if(child.getElementName().equals("Private")) {
			childrenPrivate.remove((Private) child); removed = true;
		} else if(child.getElementName().equals("LNode")) {
			childrenLNode.remove((LNode)child); removed = true;
		} else if(child.getElementName().equals("ConductingEquipment")) {
			childrenConductingEquipment.remove((ConductingEquipment) child); removed = true;
		} else if(child.getElementName().equals("GeneralEquipment")) {
			childrenGeneralEquipment.remove((GeneralEquipment) child); removed = true;
		}
		return removed;
	}
	
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> possibleChildren = new ArrayList<String>();
		// With onlyMissing, Text is only offered while no Text child is held, matching the
		// single-Text rule in addChild.
		if(!onlyMissing || (onlyMissing && childrenText == null )) {possibleChildren.add("Text");}
		possibleChildren.add("Private");
		possibleChildren.add("LNode");
		possibleChildren.add("GeneralEquipment");
		possibleChildren.add("ConductingEquipment");
		return possibleChildren;
	}
	
	/**
	 * Clears and refills the inherited list in the order Text, Private, LNode, GeneralEquipment,
	 * ConductingEquipment, so edits made directly to the returned list are lost on the next call.
	 */
	public ObservableList<DataModelObject> getChildren() {
		super.getChildren().clear();
		if(childrenText != null) {super.getChildren().add(childrenText);}
		super.getChildren().addAll(childrenPrivate);
		super.getChildren().addAll(childrenLNode);
		super.getChildren().addAll(childrenGeneralEquipment);
		super.getChildren().addAll(childrenConductingEquipment);
		return super.getChildren();
	}

	public SubFunction copy() {
		return new SubFunction(this);
	}
	
}
