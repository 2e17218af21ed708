/*
 * Models a transformer winding with a type attribute that defaults to "PTW", building on
 * AbstractConductionEquipment for the form, the update calls and the inherited attributes. read
 * and setElementAttributes handle type and then defer to the superclass. The child rules are
 * enforced in addChild: a single Text, a single TapChanger, at most two Terminal children, and any
 * number of Private and SubEquipment. getPossibleChildren reflects the same limits when asked only
 * for missing ones. getChildren rebuilds the inherited list with TapChanger last.
 */
package main.java.dataModel.substation;

import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.scene.Node;

import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;

import org.w3c.dom.Element;

public class TransformerWinding extends AbstractConductionEquipment {

	private final String elementName = "TransformerWinding";
	
	private String type;

	private Text childrenText;
	private ArrayList<Private> childrenPrivate = new ArrayList<>();
	/**
	 * Single optional TapChanger, kept as a field rather than a list so that a second one can be
	 * refused.
	 */
	private TapChanger childrenTapChanger;
	private ArrayList<SubEquipment> childrenSubEquipment = new ArrayList<>();
	/**
	 * Capped at two entries by addChild.
	 */
	private ArrayList<Terminal> childrenTerminal = new ArrayList<>();
	
	public TransformerWinding() {
		super();
		setTextValue(elementName);
		this.type = "PTW";
	}
	
	/**
	 * Copies display text and type; the child fields stay at their initial empty or null values.
	 */
	public TransformerWinding(TransformerWinding transformerWinding) {
		super(transformerWinding);
		setTextValue(transformerWinding.getTextValue());
		this.type = transformerWinding.getType();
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
	 * The update and option methods only forward, so form handling is whatever the superclass
	 * provides.
	 */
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
	 * An absent type attribute gives "", which overrides the "PTW" default.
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
	
	/**
	 * Order is Text, Private, Terminal, SubEquipment, then TapChanger, and the list is rebuilt on
	 * each call.
	 */
	public ObservableList<DataModelObject> getChildren() {
		super.getChildren().clear();
		if(childrenText != null) {super.getChildren().add(childrenText);}
		super.getChildren().addAll(childrenPrivate);
		super.getChildren().addAll(childrenTerminal);
		super.getChildren().addAll(childrenSubEquipment);
		if(childrenTapChanger != null) {super.getChildren().add(childrenTapChanger);}
		return super.getChildren();
	}
	/**
	 * Returns false for a second Text, a second TapChanger, a third Terminal or an unrecognised
	 * name. A cast throws if the element name and the class do not match.
	 */
	public boolean addChild(DataModelObject child) {
		boolean added = false;
		if(child.getElementName().equals("Text")) {
			if(childrenText == null) {childrenText = (Text) child; added = true;}
		} else if(child.getElementName().equals("Private")) {
			childrenPrivate.add((Private) child); added = true;
		} else if(child.getElementName().equals("TapChanger")) {
			if(childrenTapChanger == null) {childrenTapChanger = (TapChanger) child; added = true;}
		} else if(child.getElementName().equals("SubEquipment")) {
			childrenSubEquipment.add((SubEquipment) child); added = true;
		} else if(child.getElementName().equals("Terminal")) {
			// a winding holds at most two terminals
			if(childrenTerminal.size() < 2) {
				childrenTerminal.add((Terminal) child); added = true;
			}
		}
		return added;
	}
	/**
	 * Returns true for any recognised name even when the object was absent. For Text and
	 * TapChanger it clears the single held child whatever is passed.
	 */
	public boolean removeChild(DataModelObject child) {
		boolean removed = false;
		if(child.getElementName().equals("Text")) {
			childrenText = null; removed = true;
		} else if(child.getElementName().equals("Private")) {
			childrenPrivate.remove((Private) child); removed = true;
		} else if(child.getElementName().equals("TapChanger")) {
			childrenTapChanger = null; removed = true;
		} else if(child.getElementName().equals("SubEquipment")) {
			childrenSubEquipment.remove((SubEquipment) child); removed = true;
		} else if(child.getElementName().equals("Terminal")) {
			childrenTerminal.remove((Terminal) child); removed = true;
		}
		return removed;
	}
	
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> possibleChildren = new ArrayList<String>();
		if(!onlyMissing || (onlyMissing && childrenText == null )) {possibleChildren.add("Text");}
		possibleChildren.add("Private");
		// With onlyMissing, Terminal is offered only below the two-terminal limit; for example,
		// with 2 held it is left out.
		if(!onlyMissing || (onlyMissing && childrenTerminal.size() < 2) ) {possibleChildren.add("Terminal");}
		possibleChildren.add("SubEquipment");
		// A TapChanger is offered only while none is held, matching the single-TapChanger rule in
		// addChild.
		if(!onlyMissing || (onlyMissing && childrenTapChanger == null) ) {possibleChildren.add("TapChanger");}
		return possibleChildren;
	}
	
	public TransformerWinding copy() {
		return new TransformerWinding(this);
	}
	
}
