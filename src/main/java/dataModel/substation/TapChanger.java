/*
 * Models a tap changer element with a type string and a virtual flag, plus an optional Text and
 * any number of Private children. New objects default to type "LTC" and virtual false. read parses
 * the attributes and then calls super.read, while setElementAttributes writes type and virtual
 * before the inherited attributes. The FXML form and its controller appear only after
 * generateOptions, and until then updateObject and updateForm do nothing.
 */
package main.java.dataModel.substation;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.TapChangerController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;

import org.w3c.dom.Element;

public class TapChanger extends PowerSystemResource {

	private final String elementName = "TapChanger";
	/**
	 * Null until generateOptions loads the form; updateObject and updateForm skip the call while
	 * it is null.
	 */
	private TapChangerController controller;
	
	private String type;
	private boolean virtual;

	private Text childrenText;
	private ArrayList<Private> childrenPrivate = new ArrayList<>();
	
	public TapChanger() {
		super();
		setTextValue("TapChanger");
		this.virtual = false;
		this.type = "LTC";
	}
	
	/**
	 * Copies display text, virtual and type. The Text and Private children are not carried over.
	 */
	public TapChanger(TapChanger tapChanger) {
		super(tapChanger);
		setTextValue(tapChanger.getTextValue());
		this.virtual = tapChanger.isVirtual();
		this.type = tapChanger.getType();
	}
	
	public boolean isVirtual() {
		return virtual;
	}
	public void setVirtual(boolean virtual) {
		this.virtual = virtual;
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
	
	public void updateObject() {
		if(controller!=null) controller.updateObject(this);
	}
	public void updateForm() {
		if(controller!=null) controller.updateForm(this);
	}
	
	/**
	 * On IOException the error is printed, null is returned and any earlier controller stays in
	 * place.
	 */
	public Node generateOptions() {
		Node options = null;
		try {
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/TapChanger.fxml"));
			options =  loader.load();
			controller = loader.getController();
		} catch (IOException e) {System.out.println(e);}
		return options;
	}
	
	/**
	 * An absent type attribute reads as "" because DOM getAttribute returns an empty string, which
	 * replaces the "LTC" default.
	 */
	public void read(Element element, DataModelObject parent) {
		setType(element.getAttribute("type"));
		// The comparison ignores case, so "TRUE" gives true, while an absent attribute ("") or any
		// other text gives false.
		if(element.getAttribute("virtual").toLowerCase().equals("true")) {setVirtual(true);}
		else {setVirtual(false);}
		super.read(element, parent);
	}
	
	@SuppressWarnings("deprecation")
	protected void setElementAttributes() {
		setOrRemoveAttribute("type", getType());
		// virtual is written when true; when false, an attribute already on the element is set to
		// "false" and none is added.
		if(isVirtual()) {element.setAttribute("virtual", "true");}
		else if(element.hasAttribute("virtual")) {element.setAttribute("virtual", "false");}
		super.setElementAttributes();
	}
	
	/**
	 * With onlyMissing, Text is left out once one is held; Private is always offered.
	 */
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> possibleChildren = new ArrayList<String>();
		if(!onlyMissing || (onlyMissing && childrenText == null )) {possibleChildren.add("Text");}
		possibleChildren.add("Private");
		return possibleChildren;
	}
	public ObservableList<DataModelObject> getChildren() {
		super.getChildren().clear();
		if(childrenText != null) {super.getChildren().add(childrenText);}
		super.getChildren().addAll(childrenPrivate);
		return super.getChildren();
	}
	/**
	 * A second Text is refused and returns false, as does any name other than Text or Private.
	 */
	public boolean addChild(DataModelObject child) {
		boolean added = false;
		if(child.getElementName().equals("Text")) {
			if(childrenText == null) {childrenText = (Text) child; added = true;}
		} else if(child.getElementName().equals("Private")) {
			childrenPrivate.add((Private) child);
			added = true;
		}
		return added;
	}
	/**
	 * Returns true for Text or Private whether or not the object was held; Text removal clears the
	 * held Text regardless of which one is passed.
	 */
	public boolean removeChild(DataModelObject child) {
		boolean removed = false;
		if(child.getElementName().equals("Text")) {
			childrenText = null; removed = true;
		} else if(child.getElementName().equals("Private")) {
			childrenPrivate.remove((Private) child); removed = true;
		}
		return removed;
	}

	public TapChanger copy() {
		return new TapChanger(this);
	}
	
}
