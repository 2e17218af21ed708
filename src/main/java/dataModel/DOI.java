/*
 * Models a DOI element of an SCL document: name, ix and accessControl attributes, an optional
 * single Text child, Private children, and one mixed list of SDI and DAI children. Its template
 * link is the DO with the same name in the LNodeType of the parent logical node. After loading,
 * setChildrenTypes passes template resolution down the subtree. defineAllChildren can rebuild the
 * SDI and DAI children from the DO's DOType, and asks for confirmation first when some already
 * exist. Reading, writing and form handling go through read, setElementAttributes, getChildren and
 * generateOptions.
 */
package main.java.dataModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Optional;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;

import main.java.application.SCLParser;
import main.java.controller.DOIController;
import main.java.dataModel.dataTypeTemplates.DA;
import main.java.dataModel.dataTypeTemplates.DO;
import main.java.dataModel.dataTypeTemplates.DOType;
import main.java.dataModel.dataTypeTemplates.LNodeType;
import main.java.dataModel.dataTypeTemplates.SDO;
import main.java.utils.ConfirmationDialog;
import main.java.utils.ErrorMessages;

import org.w3c.dom.Element;

public class DOI extends UnNaming {

	private DOIController controller;
	private String name;
	private String ix;
	private String accessControl;
	private final String elementName = "DOI";
	private DataModelObject dttObject;
	
	//children
	private Text childrenText;
	private ArrayList<Private> childrenPrivate = new ArrayList<Private>();
	/**
	 * SDI and DAI share one list so their relative order, from the file or from defineAllChildren,
	 * is kept on write. getChildrenSDIDAI hands out this same list, so changes made through it
	 * change the children directly.
	 */
	private ArrayList<DataModelObject> childrenSDIDAI = new ArrayList<DataModelObject>(); //SDI or DAI
	
	public DOI() {
		setTextValue(elementName);
		this.name = "";
		this.ix = "";
		this.accessControl = "";
	}
	
	public DOI(String name, String ix, String accessControl){
		setTextValue(elementName + " - " + name);
		this.name = name;
		this.ix = ix;
		this.accessControl = accessControl;
	}
	
	/**
	 * Builds an instance straight from a template DO: name and accessControl come from the DO, ix
	 * starts empty, and the link is set without a lookup, so no parent is needed.
	 */
	public DOI(DO dttObject) {
		this.name = dttObject.getName();
		this.ix = "";
		this.accessControl = dttObject.getAccessControl();
		this.dttObject = dttObject;
		setTextValue(elementName + " - " + this.name);
	}
	
	/**
	 * As in DAI, only attributes and naming data are copied; children and the template link are
	 * not.
	 */
	public DOI(DOI origin) {
		super(origin); // copy Naming parameters
		setTextValue(origin.getTextValue());
		this.name = origin.getName();
		this.ix = origin.getIx();
		this.accessControl = origin.getAccessControl();
	}

	public String getName() {
		return name;
	}

	/**
	 * Renaming re-runs the lookup by name; without a parent the link becomes null.
	 */
	public void setName(String name) {
		this.name = name;
		setDttObject();
		setTextValue(elementName + " - " + name);
	}

	public String getIx() {
		return ix;
	}

	public void setIx(String ix) {
		this.ix = ix;
	}

	public String getAccessControl() {
		return accessControl;
	}

	public void setAccessControl(String accessControl) {
		this.accessControl = accessControl;
	}
	
	@Override
	public DataModelObject getDttObject() {
		return dttObject;
	}

	@Override
	public void setDttObject() {
		// The parent is cast to AnyLN, so this only works once the DOI hangs under a logical node,
		// and every child of the LNodeType is treated as a DO. The first DO whose name equals this
		// name is taken; a missing LNodeType or no match leaves the link null.
		dttObject = null;
		if (this.getParent() != null) {
			LNodeType lnTypeObj = SCLParser.getLNTypeObj(((AnyLN)this.getParent()).getLnType());
			if (lnTypeObj != null) {
				for (int i=0; i < lnTypeObj.getChildren().size(); i++) {
					if (((DO)lnTypeObj.getChildren().get(i)).getName().equals(this.name)) {
						dttObject = lnTypeObj.getChildren().get(i);
						break;
					}
				}
			}
		}
	}
	
	@Override
	public void updateObject(){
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
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("/main/resources/fxml/DOI.fxml"));
		try {
			optionsNode = fxmlLoader.load();
	        controller = fxmlLoader.getController();
	        // The form is initialized from the parent logical node rather than from this object.
	        controller.initNames((AnyLN)getParent());
		} catch (IOException e) {
			System.out.println(e);
		}
		return optionsNode;
	}
	
	@Override
	public void read(Element current, DataModelObject parent) {
		// As in DAI, setName runs before super.read attaches the parent, so for a fresh object the
		// link is still null after reading.
		setName(current.getAttribute("name"));
		setIx(current.getAttribute("ix"));
		setAccessControl(current.getAttribute("accessControl"));
	
		super.read(current, parent);
	}
	
	@Override
	public String getElementName() {
		return elementName;
	}
	
	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing){
		ArrayList<String> children = new ArrayList<String>();
		if (!onlyMissing || (onlyMissing && childrenText == null)) children.add("Text");
		children.add("Private");
		children.add("SDI");
		children.add("DAI");
		return children;
	}
	
	@Override
	public ObservableList<DataModelObject> getChildren() {

		super.getChildren().clear();
		if (childrenText != null) super.getChildren().add(childrenText);
		super.getChildren().addAll(childrenPrivate);
		super.getChildren().addAll(childrenSDIDAI);

		return super.getChildren();
	}
	
	public ArrayList<DataModelObject> getChildrenSDIDAI() {
		return this.childrenSDIDAI;
	}
	
	@Override
	public boolean addChild(DataModelObject child) {
		boolean success = false;
		
		if(child.getElementName().equals("Text")) {
			if(childrenText == null) {
				childrenText = (Text)child;
				success = true;
			}
		}else{
			if(child.getElementName().equals("Private")) {
				childrenPrivate.add((Private)child);
				success = true;
			} else {
				// Only SDI and DAI go into the mixed list; any other kind is refused with false.
				if(child.getElementName().equals("SDI") || child.getElementName().equals("DAI")) {
					childrenSDIDAI.add(child);
					success = true;
				}
			}
		}

		return success;
	}
	
	@Override
	public boolean removeChild(DataModelObject child) {
		boolean success = false;
		
		// As in DAI, the Text slot is cleared whichever object is passed.
		if(child.getElementName().equals("Text")) {
			childrenText = null;
			success = true;
		}else{
			if(child.getElementName().equals("Private")) {
				childrenPrivate.remove((Private)child);
				success = true;
			} else{
				if(child.getElementName().equals("SDI") || child.getElementName().equals("DAI")) {
					childrenSDIDAI.remove(child);
					success = true;
				}
			}
		}

		return success;
	}
	
	@Override
	protected void setElementAttributes() {
		setOrRemoveAttribute("name", getName());
		setOrRemoveAttribute("ix", getIx());
		setOrRemoveAttribute("accessControl", getAccessControl());
		
		super.setElementAttributes();
	}

	/**
	 * Meant to run top-down after the tree is built, and after this DOI's own setDttObject,
	 * because each child's lookup reads its parent's link. An SDI whose lookup fails is not
	 * descended into, so its whole subtree keeps null links. Text and Private children are passed
	 * over.
	 */
	public void setChildrenTypes() {
		for (DataModelObject child : getChildren()) {
			if (child.getClass().equals(SDI.class)) {
				((SDI)child).setDttObject();
				if (((SDI)child).getDttObject() != null) {
					((SDI)child).setChildrenTypes();
				}
			} else if (child.getClass().equals(DAI.class)) {
				((DAI)child).setDttObject();
			}
		}
	}

	public DOI copy() {
		return  new DOI(this);
	}


	/**
	 * Example: with three SDI/DAI children present, OK deletes them and rebuilds the children from
	 * the template, and Cancel keeps them and creates nothing. Any other outcome, including no
	 * result, keeps them and appends the template children after them.
	 */
	public void defineAllChildren() {
		boolean proceed = true;
		if (!getChildrenSDIDAI().isEmpty()) {
			ConfirmationDialog alert = new ConfirmationDialog("Define children", ErrorMessages.CHILDREN_ALREADY_DEFINED);
			Optional<ButtonType> result = alert.showAndWait();
			if (result.isPresent() && result.get().getButtonData() == ButtonBar.ButtonData.OK_DONE) {
				removeSDIDAIchildren();
			} else if (result.isPresent() && result.get().getButtonData() == ButtonBar.ButtonData.CANCEL_CLOSE) {
				proceed = false;
			}
		}
		if (proceed && this.getDttObject() != null) {			
			// A DOI with no template link gets no children.
			DOType type = SCLParser.getDOTypeObj(((DO)this.getDttObject()).getType());
			// Each DA of the DOType becomes an SDI if its type is a struct, otherwise a DAI
			// carrying the DA's valKind, sAddr, desc and its Val children; each SDO becomes an
			// SDI.
			if (type != null) {
				for (int i=0; i<type.getChildren().size(); i++) {
					DataModelObject child = type.getChildren().get(i);
					if (child.getClass().equals(DA.class)) {
						DA da = (DA)child;
						if (da.isStructType()) {
							SDI sdi = new SDI();
							sdi.setName(da.getName());
							sdi.setDesc(da.getDesc());
							this.addChild(sdi);
							// The parent is set only after setName, whose lookup therefore found
							// nothing; the setDttObject call after setParent is what actually
							// links the new child.
							sdi.setParent(this);
							sdi.setDttObject();
						} else {
							DAI dai = new DAI();
							dai.setName(da.getName());
							dai.setValKind(da.getValKind());
							dai.setsAddr(da.getsAddr());
							dai.setDesc(da.getDesc());
							this.addChild(dai);
							dai.setParent(this);
							dai.setDttObject();
							// New Val objects are built from the template's values instead of
							// reusing the template's own Val objects.
							for (Val val : da.getChildrenVal()) {
								dai.addChild(new Val(val));
							}
						}
					} else if (child.getClass().equals(SDO.class)) {
						SDO sdo = (SDO)child;
						SDI sdi = new SDI();
						sdi.setName(sdo.getName());
						sdi.setDesc(sdo.getDesc());
						this.addChild(sdi);
						sdi.setParent(this);
						sdi.setDttObject();
					}
				}
			}
		}
		// This descent runs even after Cancel and also reaches kept children. DAI does not
		// override defineAllChildren, so the recursion stops at DAI children.
		for (DataModelObject child : childrenSDIDAI) {
			child.defineAllChildren();
		}
	}

	/**
	 * Empties only the mixed list; Text and Private children stay in place.
	 */
	private void removeSDIDAIchildren() {
		for (DataModelObject child : childrenSDIDAI) {
			// The matching XML elements are removed as well, so the next write does not keep the
			// old definitions; a child made in memory has none yet.
			if (child.getElement() != null) this.getElement().removeChild(child.getElement());
		}
		childrenSDIDAI.clear();
	}
}
