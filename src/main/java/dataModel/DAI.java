/*
 * Models one DAI element of an SCL document: its name, sAddr, valKind and ix attributes, at most
 * one Text child, and lists of Private and Val children. read fills the attributes from the XML
 * element, and then the base class attaches the object to its parent and reads its children.
 * Writing uses setElementAttributes and getChildren. setDttObject links the instance to its data
 * type template entry: it looks at the parent DOI or SDI and searches that parent's template type
 * for a child with the same name. generateOptions loads the form and keeps its controller, which
 * afterwards receives the updateObject and updateForm calls.
 */
package main.java.dataModel;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.application.SCLParser;
import main.java.controller.DAIController;
import main.java.dataModel.dataTypeTemplates.BDA;
import main.java.dataModel.dataTypeTemplates.DA;
import main.java.dataModel.dataTypeTemplates.DO;
import main.java.dataModel.dataTypeTemplates.DOType;
import main.java.dataModel.dataTypeTemplates.SDO;

import org.w3c.dom.Element;

public class DAI extends UnNaming {

	private DAIController controller;
	private String name;
	private String sAddr;
	private String valKind;
	private String ix;
	private final String elementName = "DAI";
	
	/**
	 * Template entry (a DA or a BDA) matched to this instance by name; it stays null until
	 * setDttObject finds a match or a caller sets it directly.
	 */
	private DataModelObject dttObject;
	
	//children
	private Text childrenText;
	/**
	 * Text (the single slot above), Private and Val children are kept in separate fields, and
	 * getChildren merges them. The merged order is always Text first, then Privates, then Vals,
	 * whatever order they were added in, and write emits them in that order.
	 */
	private ArrayList<Private> childrenPrivate = new ArrayList<Private>();
	private ArrayList<Val> childrenVal = new ArrayList<Val>();

	public DAI(){
		setTextValue(elementName);
		this.name = "";
		this.sAddr = "";
		this.valKind = "";
		this.ix = "";
	}
	public DAI(String name, String sAddr, String valKind, String ix){
		setTextValue(elementName + " - " + name);
		this.name = name;
		this.sAddr = sAddr;
		this.valKind = valKind;
		this.ix = ix;
	}
	
	/**
	 * Copies the attributes and naming data only; children, the template link and the form
	 * controller are not carried over, so the copy starts empty with a null dttObject.
	 */
	public DAI(DAI origin) {
		super(origin); // copy Naming parameters
		setTextValue(origin.getTextValue());
		this.name = origin.getName();
		this.sAddr = origin.getsAddr();
		this.valKind = origin.getValKind();
		this.ix = origin.getIx();
	}

	public String getName() {
		return name;
	}

	/**
	 * Renaming re-runs the template lookup because it matches by name; if the object has no parent
	 * yet, the link becomes null.
	 */
	public void setName(String name) {
		this.name = name;
		setDttObject();
		setTextValue(elementName + " - " + name);
	}

	public String getsAddr() {
		return sAddr;
	}

	public void setsAddr(String sAddr) {
		this.sAddr = sAddr;
	}

	public String getValKind() {
		return valKind;
	}

	public void setValKind(String valKind) {
		this.valKind = valKind;
	}
	
	public String getIx() {
		return ix;
	}

	public void setIx(String ix) {
		this.ix = ix;
	}
	
	@Override
	public DataModelObject getDttObject() {
		return dttObject;
	}

	@Override
	public void setDttObject() {
		// Resolution reads the parent's own template link, so parents must be resolved first.
		// Under a DOI, the DO's type gives a DOType whose DA children are searched. Under an SDI
		// linked to a DA or BDA, that DA type's BDA children are searched. Under an SDI linked to
		// an SDO, the SDO's DOType is searched as in the DOI case. Any other parent, or a parent
		// without a link, leaves dttObject null.
		dttObject = null;
		DOType doTypeObj = null;
		if (this.getParent() != null) {
			if (this.getParent().getClass().equals(DOI.class)) {
				if (((DOI)getParent()).getDttObject() != null) {
					doTypeObj = SCLParser.getDOTypeObj(((DO)((DOI)getParent()).getDttObject()).getType());
				} 
			} else if (this.getParent().getClass().equals(SDI.class)) {
				if (((SDI)this.getParent()).getDttObject() != null && ((SDI)this.getParent()).getDttObject().getClass().equals(DA.class)) {
					for (DataModelObject child : SCLParser.getDATypeObj(((DA)((SDI)this.getParent()).getDttObject()).getType()).getChildren()) {
						// These loops do not stop at the first hit, so with duplicate names the
						// last matching child wins; the same holds for the DOType loop below.
						if (child.getClass().equals(BDA.class) && ((BDA)child).getName().equals(this.name)) {
							dttObject = child;
						}
					}
				} else if (((SDI)this.getParent()).getDttObject() != null && ((SDI)this.getParent()).getDttObject().getClass().equals(BDA.class)) {
					for (DataModelObject child : SCLParser.getDATypeObj(((BDA)((SDI)this.getParent()).getDttObject()).getType()).getChildren()) {
						if (child.getClass().equals(BDA.class) && ((BDA)child).getName().equals(this.name)) {
							dttObject = child;
						}
					}
				} else if (((SDI)this.getParent()).getDttObject() != null && ((SDI)this.getParent()).getDttObject().getClass().equals(SDO.class)) { // SDI->SDO case
					doTypeObj = SCLParser.getDOTypeObj(((SDO)((SDI)this.getParent()).getDttObject()).getType());
				}
			}
			
			if(doTypeObj != null ) {
				for (DataModelObject child : doTypeObj.getChildren()) {
					if (child.getClass().equals(DA.class) && ((DA)child).getName().equals(this.name)) {
						dttObject = child;
					}
				}
			}
		}
	}
	
	public void setDttObject(DataModelObject dttObject) {
		this.dttObject = dttObject;
	}

	@Override
	public void updateObject(){
		// The controller exists only after generateOptions has loaded the form; before that,
		// update requests are skipped.
		if (controller != null) 
			controller.updateObject(this);
	}
	
	@Override
	public void updateForm(){
		if (controller != null)
			controller.updateForm(this);
	}
	
	@Override
	public Node generateOptions() {
		Node optionsNode = null;
		// If loading fails, the error is printed, null is returned and the controller keeps its
		// previous value.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("/main/resources/fxml/DAI.fxml"));
		try {
			optionsNode = fxmlLoader.load();
	        controller = fxmlLoader.getController();
	        controller.initNames(this);
		} catch (IOException e) {
			System.out.println(e);
		}
		return optionsNode;
	}
	
	@Override
	public void read(Element current, DataModelObject parent) {
		// Absent attributes come back as empty strings. setName runs before super.read sets the
		// parent, so for an object not yet attached its lookup finds no parent and leaves
		// dttObject null; the link is resolved later, once the tree is built.
		setName(current.getAttribute("name"));
		setsAddr(current.getAttribute("sAddr"));
		setValKind(current.getAttribute("valKind"));
		setIx(current.getAttribute("ix"));
		
		super.read(current, parent);
	}
	
	@Override
	public String getElementName() {
		return elementName;
	}
	
	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> children = new ArrayList<String>();
		// With onlyMissing set, Text is offered only while none exists, since one Text child at most is
		// kept.
		if (!onlyMissing || (onlyMissing && childrenText == null)) children.add("Text");
		children.add("Private");
		children.add("Val");
		return children;
	}
	
	@Override
	public ObservableList<DataModelObject> getChildren() {
		super.getChildren().clear();
		if (childrenText != null) super.getChildren().add(childrenText);
		
		super.getChildren().addAll(childrenPrivate);
		
		super.getChildren().addAll(childrenVal);
		
		return super.getChildren();
	}
	
	@Override
	public boolean addChild(DataModelObject child) {
		boolean success = false;

		// A second Text is refused with false, as is any kind other than Text, Private or Val.
		if(child.getElementName().equals("Text")) {
			if(childrenText == null) {
				childrenText = (Text)child;
				success = true;
			}
		}else{
			if(child.getElementName().equals("Private")) {
				childrenPrivate.add((Private)child);
				success = true;
			} else if (child.getElementName().equals("Val")) {
				childrenVal.add((Val)child);
				success = true;
			}
		}
		
		return success;
	}
	
	@Override
	public boolean removeChild(DataModelObject child) {
		boolean success = false;
		
		// The Text slot is cleared without checking that the given object is the stored one, and
		// true is returned for any known kind even if the object was not in its list.
		if(child.getElementName().equals("Text")) {
			childrenText = null;
			success = true;
		}else {
			if(child.getElementName().equals("Private")) {
				childrenPrivate.remove((Private)child);
				success = true;
			} else if (child.getElementName().equals("Val")) {
				childrenVal.remove((Val)child);
				success = true;
			}
		}
		
		return success;
	}
	
	@Override
	protected void setElementAttributes(){
		// Empty values remove the attribute instead of writing an empty one, so a field cleared in
		// the form disappears from the element on the next write.
		setOrRemoveAttribute("name", getName());
		setOrRemoveAttribute("sAddr", getsAddr());
		setOrRemoveAttribute("valKind", getValKind());
		setOrRemoveAttribute("ix", getIx());
		
		super.setElementAttributes();
	}

	public DAI copy() {
		return new DAI(this);
	}
	
}
