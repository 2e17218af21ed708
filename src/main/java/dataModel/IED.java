/*
 * Models an IED element with eight string attributes and a label kept as "IED - " followed by the
 * name. Its children are held in a single Text slot, a Private list, a single Services slot and an
 * AccessPoint list. read sets the attributes from a DOM element and then delegates to UnNaming,
 * while setElementAttributes writes them back and then lets UnNaming add its own. getChildren
 * rebuilds the inherited observable list from the four holders each time. updateObject and
 * updateForm reach the controller only after generateOptions has loaded the form.
 */
package main.java.dataModel;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.IEDController;
import main.java.dataModel.services.Services;

import org.w3c.dom.Element;

public class IED extends UnNaming {
	
	/**
	 * Null until generateOptions loads the FXML form.
	 */
	private IEDController controller;
	private String name;
	private String type;
	private String manufacturer;
	private String configVersion;
	private String originalSclVersion;
	private String originalSclRevision;
	private String engRight;
	private String owner;
	
	private Text childrenText;
	private ArrayList<Private> childrenPrivate = new ArrayList<Private>();
	private Services childrenServices;
	private ArrayList<AccessPoint> childrenAccessPoint = new ArrayList<AccessPoint>();

    private final String elementName = "IED";
	
	/**
	 * The label is built after name is set to "", which gives "IED - " for a new object.
	 */
	public IED() {
		super();
		name = "";
		type = "";
		manufacturer = "";
		configVersion = "";
		originalSclVersion = "";
		originalSclRevision = "";
		engRight = "";
		owner = "";
		setTextValue("IED - "+getName());
	}


	/**
	 * desc goes to the superclass, and the label uses the given name, so a null name yields "IED -
	 * null".
	 */
	public IED(String desc, String name, String type, String manufacturer, String configVersion,
			String originalSclVersion, String originalSclRevision, String engRight, String owner) {
		super(desc);
		this.name = name;
		this.type = type;
		this.manufacturer = manufacturer;
		this.configVersion = configVersion;
		this.originalSclVersion = originalSclVersion;
		this.originalSclRevision = originalSclRevision;
		this.engRight = engRight;
		this.owner = owner;
		setTextValue("IED - "+getName());
	}
	
	
	/**
	 * Copies the IED's own attributes and desc; children are not copied.
	 */
	public IED(IED ied) {
		super(ied);
		name = ied.getName();
		type = ied.getType();
		manufacturer = ied.getManufacturer();
		configVersion = ied.getConfigVersion();
		originalSclVersion = ied.getOriginalSclVersion();
		originalSclRevision = ied.getOriginalSclRevision();
		engRight = ied.getEngRight();
		owner = ied.getOwner();
		setTextValue("IED - "+getName());
	}


	public String getName() {
		return name;
	}


	/**
	 * Updating the label here keeps the displayed text in step with the name, including during
	 * read.
	 */
	public void setName(String name) {
		this.name = name;
		setTextValue("IED - "+getName());
	}


	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}


	public String getManufacturer() {
		return manufacturer;
	}


	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}


	public String getConfigVersion() {
		return configVersion;
	}


	public void setConfigVersion(String configVersion) {
		this.configVersion = configVersion;
	}


	public String getOriginalSclVersion() {
		return originalSclVersion;
	}


	public void setOriginalSclVersion(String originalSclVersion) {
		this.originalSclVersion = originalSclVersion;
	}


	public String getOriginalSclRevision() {
		return originalSclRevision;
	}


	public void setOriginalSclRevision(String originalSclRevision) {
		this.originalSclRevision = originalSclRevision;
	}


	public String getEngRight() {
		return engRight;
	}


	public void setEngRight(String engRight) {
		this.engRight = engRight;
	}


	public String getOwner() {
		return owner;
	}


	public void setOwner(String owner) {
		this.owner = owner;
	}


	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> possibilities = new ArrayList<>();
		possibilities = super.getPossibleChildren(onlyMissing);
		// Only the statement directly after each if is conditional: Text and Services depend on
		// onlyMissing, while Private and AccessPoint are always appended. With onlyMissing true
		// and both slots filled, the result is the superclass entries plus Private and
		// AccessPoint.
		if (!onlyMissing || (onlyMissing && (childrenText==null)))
			possibilities.add("Text");
			possibilities.add("Private");
		if (!onlyMissing || (onlyMissing && (childrenServices==null)))
			possibilities.add("Services");
			possibilities.add("AccessPoint");
		return possibilities;
	}
	
	@Override
	public ObservableList<DataModelObject> getChildren() {
		// The order is Text, all Privates, Services, then all AccessPoints, taken from the
		// holders' contents at the time of the call.
		super.getChildren().clear();
		if (childrenText!=null)
			super.getChildren().add(childrenText);
		super.getChildren().addAll(childrenPrivate);
		if (childrenServices!=null)
			super.getChildren().add(childrenServices);
		super.getChildren().addAll(childrenAccessPoint);
        return super.getChildren();
	}

	@Override
	public boolean addChild(DataModelObject child) {
		boolean created = false;
        // Text and Services are single slots that refuse a second instance with false, while the
        // Private and AccessPoint lists accept any number of entries, duplicates included.
        if (child.getElementName().equals("Text")) {
        	if (childrenText==null) {
        		childrenText = (Text)child;
        		created = true;
        	}
        }
        else if (child.getElementName().equals("Private")) {
        	childrenPrivate.add((Private)child);
        	created = true;
        }
        else if (child.getElementName().equals("Services")) {
        	if (childrenServices==null) {
        		childrenServices = (Services)child;
        		created = true;
        	}
        }
        else if (child.getElementName().equals("AccessPoint")) {
        	childrenAccessPoint.add((AccessPoint)child);
        	created = true;
        }
        else {
        	// Element names not handled here are passed to UnNaming.
        	super.addChild(child);
        }	
		return created;
	}

	@Override
	public boolean removeChild(DataModelObject child) {
		boolean removed=false;
        // Single slots are cleared by name without checking identity, and list removals report
        // true even when the child was not in the list.
        if (child.getElementName().equals("Text")) {
    		childrenText = null;
    		removed = true;
        }
        else if (child.getElementName().equals("Private")) {
        	childrenPrivate.remove((Private)child);
    		removed = true;
        }
        else if (child.getElementName().equals("Services")) {
    		childrenServices = null;
    		removed = true;
        }
        else if (child.getElementName().equals("AccessPoint")) {
        	childrenAccessPoint.remove((AccessPoint)child);
    		removed = true;
        }
        else {
        	super.removeChild(child);
        }
		return removed;
	}
	
	@Override
	public void updateObject() {
        if (controller!=null)
            controller.updateObject(this);
	}

	@Override
	public void updateForm() {
        if (controller!=null)
            controller.updateForm(this);
	}

	@Override
	public Node generateOptions() {
        Node root = null;
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/IED.fxml"));
            root = loader.load();
            controller = loader.getController();
        } catch (IOException e) {
        	// The exception is printed and null is returned; the controller keeps its previous
        	// value.
        	System.out.println(e);
        }
        return root;
	}
	
	@Override
	public void read(Element element, DataModelObject parent) {
		
		// Missing attributes read as empty strings, and setName also refreshes the label.
		setName(element.getAttribute("name"));
		setType(element.getAttribute("type"));
		setManufacturer(element.getAttribute("manufacturer"));
		setConfigVersion(element.getAttribute("configVersion"));
		setOriginalSclVersion(element.getAttribute("originalSclVersion"));
		setOriginalSclRevision(element.getAttribute("originalSclRevision"));
		setEngRight(element.getAttribute("engRight"));
		setOwner(element.getAttribute("owner"));

		super.read(element, parent);
		
	}
	
	@Override
	protected void setElementAttributes() {
		// Writes this element's own attributes first, then UnNaming's.
		setOrRemoveAttribute("name",getName());
		setOrRemoveAttribute("type", getType());
		setOrRemoveAttribute("manufacturer", getManufacturer());
		setOrRemoveAttribute("configVersion", getConfigVersion());
		setOrRemoveAttribute("originalSclVersion", getOriginalSclVersion());
		setOrRemoveAttribute("originalSclRevision", getOriginalSclRevision());
		setOrRemoveAttribute("engRight", getEngRight());
		setOrRemoveAttribute("owner", getOwner());
		super.setElementAttributes();
	}


	@Override
	public String getElementName() {
		return elementName;
	}

	/**
	 * Returns the internal list itself, so changes made through it show up in the next getChildren
	 * call.
	 */
	public ArrayList<Private> getChildrenPrivate() {
		return childrenPrivate;
	}


	public ArrayList<AccessPoint> getChildrenAccessPoint() {
		return childrenAccessPoint;
	}


	@Override
	public IED copy() {
		return new IED(this);
	}
	
}
