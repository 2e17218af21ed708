/*
 * Models a substation container that adds only typed child lists to what EquipmentContainer
 * provides. Reading, attribute writing and the option form all come from the superclass, because
 * this class overrides none of them with its own logic. addChild and removeChild choose a field by
 * the child's element name, and getChildren rebuilds the inherited observable list from those
 * fields on each call. The list order there is Text, Private, LNode, PowerTransformer,
 * GeneralEquipment, VoltageLevel, Function, which differs from the order getPossibleChildren
 * returns.
 */
package main.java.dataModel.substation;

import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.scene.Node;

import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;

public class Substation extends EquipmentContainer {

	/**
	 * Matched by a parent's addChild and used as the default display text.
	 */
	private final String elementName = "Substation";
	
	/**
	 * Single optional Text; addChild ignores a further Text while this is non-null.
	 */
	private Text childrenText;
	private ArrayList<Private> childrenPrivate = new ArrayList<>();
	private ArrayList<VoltageLevel> childrenVoltageLevel = new ArrayList<>();
	private ArrayList<PowerTransformer> childrenPowerTransformer = new ArrayList<> ();
	private ArrayList<GeneralEquipment> childrenGeneralEquipment = new ArrayList<> ();
	private ArrayList<Function> childrenFunction = new ArrayList<>();
	private ArrayList<LNode> childrenLNode = new ArrayList<>();

	public Substation() {
		super();
		setTextValue(elementName);
	}
	
	/**
	 * Only the display text is copied beyond what the superclass constructor copies; the child
	 * lists start empty.
	 */
	public Substation(Substation substation) {
		super(substation);
		setTextValue(substation.getTextValue());
	}
	
	public String getElementName() {
		return this.elementName;
	}

	/**
	 * These three overrides only forward to EquipmentContainer, so the form behaviour is the same
	 * as the superclass's.
	 */
	@Override
	public void updateObject() {
		super.updateObject();
	}
	public void updateForm() {
		super.updateForm();
	}
	public Node generateOptions() {
		return super.generateOptions();
	}
	
	/**
	 * Rebuilt on each call, so the returned list reflects the typed fields and not earlier direct
	 * edits.
	 */
	public ObservableList<DataModelObject> getChildren() {
		super.getChildren().clear();
		if(childrenText != null) {super.getChildren().add(childrenText);}
		super.getChildren().addAll(childrenPrivate);
		super.getChildren().addAll(childrenLNode);
		super.getChildren().addAll(childrenPowerTransformer);
		super.getChildren().addAll(childrenGeneralEquipment);
		super.getChildren().addAll(childrenVoltageLevel);
		super.getChildren().addAll(childrenFunction);
		return super.getChildren();
	}
	/**
	 * Returns false for an unknown name or a second Text. The cast assumes the element name
	 * matches the object's class; otherwise ClassCastException is thrown.
	 */
	public boolean addChild(DataModelObject child) {
		boolean added = false;
		if(child.getElementName().equals("Text")) {
			if(childrenText == null) {childrenText = (Text) child; added = true;}
		} else if(child.getElementName().equals("Private")) {
			childrenPrivate.add((Private) child); added = true;
		} else if(child.getElementName().equals("VoltageLevel")) {
			childrenVoltageLevel.add((VoltageLevel) child); added = true;
		} else if(child.getElementName().equals("PowerTransformer")) {
			childrenPowerTransformer.add((PowerTransformer) child); added = true;
		} else if(child.getElementName().equals("GeneralEquipment")) {
			childrenGeneralEquipment.add((GeneralEquipment) child); added = true;
		} else if(child.getElementName().equals("Function")) {
			childrenFunction.add((Function) child); added = true;
		} else if(child.getElementName().equals("LNode")) {
			childrenLNode.add((LNode) child); added = true;
		}
		return added;
	}
	/**
	 * Returns true for every recognised name even when the child was not present. Text removal
	 * clears the held Text whatever object is passed.
	 */
	public boolean removeChild(DataModelObject child) {
		boolean removed = false;
		if(child.getElementName().equals("Text")) {
			childrenText = null; removed = true;
		} else if(child.getElementName().equals("Private")) {
			childrenPrivate.remove((Private) child); removed = true;
		} else if(child.getElementName().equals("VoltageLevel")) {
			childrenVoltageLevel.remove((VoltageLevel) child); removed = true;
		} else if(child.getElementName().equals("PowerTransformer")) {
			childrenPowerTransformer.remove((PowerTransformer) child); removed = true;
		} else if(child.getElementName().equals("GeneralEquipment")) {
			childrenGeneralEquipment.remove((GeneralEquipment) child); removed = true;
		} else if(child.getElementName().equals("Function")) {
			childrenFunction.remove((Function) child); removed = true;
		} else if(child.getElementName().equals("LNode")) {
			childrenLNode.remove((LNode) child); removed = true;
		}
		return removed;
	}
	
	/**
	 * Without onlyMissing the full list of seven names is returned; only Text depends on the
	 * current state.
	 */
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> possibleChildren = new ArrayList<String>();
		// With onlyMissing set, Text is offered only while none is held.
		if(!onlyMissing || (onlyMissing && childrenText == null )) {possibleChildren.add("Text");}
		possibleChildren.add("Private");
		possibleChildren.add("VoltageLevel");
		possibleChildren.add("PowerTransformer");
		possibleChildren.add("GeneralEquipment");
		possibleChildren.add("LNode");
		possibleChildren.add("Function");
		return possibleChildren;
	}
	
	/**
	 * Produces a copy through the copy constructor, so the copy has no children in the typed
	 * fields.
	 */
	public Substation copy() {
		return new Substation(this);
	}

}
