package main.java.dataModel;

import java.io.IOException;
import java.util.ArrayList;

import javafx.beans.Observable;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.util.Callback;

import main.java.application.SCLParser;
import main.java.controller.IBaseController;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Base class of a single element from SCL xml document, that will be presented in a TreeItem.
 * @category Data model
 *
 */
public abstract class DataModelObject {
	/**
	 * The extractor makes the list report a change when a child's textValue changes, so tree
	 * labels refresh on rename.
	 */
	private ObservableList<DataModelObject> children = FXCollections.observableArrayList(extractor);
	protected boolean required = false;
	
	protected IBaseController controller;
	static int counter = 0;
	protected Element element;
	private DataModelObject parent;
	private final StringProperty textValue = new SimpleStringProperty(this, "textValue", "");
	
	/**
	 * Static and declared after the instance field that uses it, but class setup finishes before
	 * any instance exists, so it is never null there.
	 */
	private static Callback<DataModelObject, Observable[]> extractor = new Callback<DataModelObject, Observable[]>(){
		@Override
		public Observable[] call(DataModelObject model) {
			return new Observable[]{model.textValueProperty()};
		}
	};
	
	public Element getElement() {
		return element;
	}
	public void setElement(Element element) {
		this.element = element;
	}
	
	public DataModelObject getParent() {
		return parent;
	}
	public void setParent(DataModelObject parent) {
		this.parent = parent;
	}

	public ObservableList<DataModelObject> getChildren() {
		return children;
	}

	public boolean addChild(DataModelObject child){
		this.children.add(child);
		return true;
	}
	public boolean removeChild(DataModelObject child) {
		this.children.remove(child);
		return true;
	}

	public String getTextValue() {
		return textValue.get();
	}

	public void setTextValue(String textValue) {
		this.textValue.set(textValue);
	}

	public StringProperty textValueProperty() {
		return textValue;
	}
	
	/**
	 * Invokes the controller method to update corresponding object after changing values of appropriate form elements. 
	 */
	public void updateObject(){
		if (controller != null)
			controller.updateObject(this);
	}
	/**
	 * Invokes the controller method to update form after changing the selected TreeItem. 
	 */
	public void updateForm(){
		if (controller != null)
			controller.updateForm(this);
	}
	/**
	 * Returns form that overrides the selected TreeItem in layout.
	 * @return A form for manually editing a selected object
	 */
	public Node generateOptions() {
		FXMLLoader defaultLoader = new FXMLLoader(getClass().getResource("/main/resources/fxml/EmptyForm.fxml"));
		Node defaultOptions = null;
		try {
			defaultOptions = defaultLoader.load();
		} catch (IOException e) {
		}
		return defaultOptions;
	}
	
	/**
	 * Returns all element's possible children, needed especially for validating changes in TreeView.
	 * @return List of element's direct children
	 */
	public ArrayList<String> getPossibleChildren(boolean onlyMissing){
		return new ArrayList<String>();
	}
	
	/**
	 * Sets all specific attributes of an element.
	 * @param current - XML element that represents this object
	 * @param parent - Parent object of this object
	 */
	public void read(Element current, DataModelObject parent) {
		// Attaches itself to the parent before reading children, so the tree keeps document order.
		this.setParent(parent);
		parent.addChild(this);
		this.element = current;
		
		ArrayList<String> childrenElements = getPossibleChildren(false);
		if (current.getAttribute("required").equals("true")) {
			setRequired(true);
		}
		
		// Children are read in file order, so kinds that share one list keep their relative order;
		// only the element names getPossibleChildren gives are read.
		NodeList children = current.getChildNodes();
		for (int temp = 0; temp<children.getLength(); temp++) {
			if (children.item(temp) instanceof Element && childrenElements.contains(children.item(temp).getNodeName())) {
				Element child = (Element)children.item(temp);
				DataModelObject obj = SCLParser.createDataModelObject(child.getTagName());
				if (obj != null) {
					obj.read(child, this);
				}
			}
		}
		
	}
	/**
	 * Writes current object to the parents subelement.
	 * @param parent
	 */
	public void write(Element parent){
		// With no document loaded, nothing is written.
		if (SCLParser.getDocument() != null) {
			if (element == null) {
				// An element read from the file is reused in place; a new one is made only for
				// objects built in memory.
				element = SCLParser.getDocument().createElement(getElementName());
			}
			// Appending an element that already has a parent moves it, so a rewrite reorders
			// rather than duplicates it.
			parent.appendChild(element);		
			setElementAttributes();
			for (int i=0; i<getChildren().size(); i++) {
				getChildren().get(i).write(element);
			}
		}
	}
	/**
	 * Returns element name of the SCL object.
	 * @return
	 */
	public abstract String getElementName();
	/**
	 * Sets all specific attributes of an element.
	 */
	protected void setElementAttributes(){}
	public boolean isRequired() {
		return required;
	}
	public void setRequired(boolean required) {
		this.required = required;
	}
	/**
	 * Empty values remove the attribute rather than writing an empty one; a null value leaves the
	 * element as it was.
	 */
	protected void setOrRemoveAttribute(String attrName, String attrValue) {
		if (attrName != null && attrValue != null) {
			if (!attrValue.equals("")) {
				element.setAttribute(attrName, attrValue);
			} else {
				element.removeAttribute(attrName);
			}
		}
	}

	/**
	 * Unlike setOrRemoveAttribute, this always writes the attribute, using an empty string for
	 * null.
	 */
	protected void setAttributeExplicit(String attrName, String attrValue) {
		if (attrName != null) {
			if (attrValue == null) {
				element.setAttribute(attrName, "");
			} else {
				element.setAttribute(attrName, attrValue);
			}
		}
	}
	
	public void setDttObject() {
		return;
	}
	
	public DataModelObject getDttObject() {
		return null;
	}
	
	/**
	 * Pre-order list that holds this object first and then each subtree in child order.
	 */
	public ArrayList<DataModelObject> getChildrenDeeper() {
		ArrayList<DataModelObject> result = new ArrayList<DataModelObject>();
		result.add(this);
		for (DataModelObject child : this.getChildren()) {
			result.addAll(child.getChildrenDeeper());
		}
		return result;
	}
	
	/**
	 * Returns a copy of current object.
	 * @return Copy of the object
	 */
	public abstract DataModelObject copy();
	
	public void addKinds() {
	}
	
	public void defineAllChildren() {
		return;
	}
	
	public boolean canBeMoved(DataModelObject obj, boolean upward) { //defines whether obj can be moved up or down
		return false;
	}
	
	public void moveChild(DataModelObject obj, boolean upward) {
		return;
	}
}
