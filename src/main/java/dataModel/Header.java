/*
 * Models a header element with five string attributes and at most one Text and one History child,
 * and mirrors itself to and from a DOM Element. read fills the attributes from an element before
 * handing it to the superclass, and setElementAttributes writes them back. Children live in two
 * single slots, and getChildren rebuilds the inherited observable list from them on every call.
 * generateOptions loads an editing form, and only after that do updateObject and updateForm reach
 * its controller.
 */
package main.java.dataModel;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.HeaderController;

import org.w3c.dom.Element;

public class Header extends DataModelObject {

	
	/**
	 * Set only by a successful generateOptions; while it is null, updateObject and updateForm do
	 * nothing.
	 */
	private HeaderController controller;
    private final String elementName = "Header";

	private String id;
    private String version;
    private String revision;
    private String toolId;
    private String nameStructure;
    private Text childrenText;
    private History childrenHistory;

	public Header() {
		setTextValue("Header");
        id        = "";
        version   = "";
        revision  = "";
        // toolId is the only field with a non-empty default, so a freshly built Header carries a
        // tool identifier.
        toolId    = "EX61850 by Examplesoft";
        nameStructure = "";
	}
	
	/**
	 * Copies the label and the five attributes only; the Text and History slots of the copy start
	 * out null.
	 */
	public Header(Header header) {
		setTextValue(header.getTextValue());
		id = header.getId();
		version = header.getVersion();
		revision = header.getRevision();
		toolId = header.getToolId();
		nameStructure = header.getNameStructure();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getToolId() {
		return toolId;
	}

	public void setToolId(String toolId) {
		this.toolId = toolId;
	}

	public String getNameStructure() {
		return nameStructure;
	}

	public void setNameStructure(String nameStructure) {
		this.nameStructure = nameStructure;
	}

	@Override
	public Node generateOptions() {
        Node root = null;
        // A failed load is swallowed: root stays null and controller keeps its previous value.
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/Header.fxml"));
            root = loader.load();
            controller = loader.getController();
        } catch (IOException e) {
        }
        return root;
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
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> possibilities = new ArrayList<>();
		// With onlyMissing, an offered name drops out once that single child is present;
		// otherwise both are always listed.
		if (!onlyMissing || (onlyMissing && (childrenText==null)))
			possibilities.add("Text");
		if (!onlyMissing || (onlyMissing && (childrenHistory==null)))
			possibilities.add("History");
		return possibilities;
	}

	@Override
	public void read(Element element, DataModelObject parent) {
		
		// DOM getAttribute returns an empty string for an absent attribute, so missing attributes
		// become "" rather than null.
		setId(element.getAttribute("id"));
		setVersion(element.getAttribute("version"));
		setRevision(element.getAttribute("revision"));
		setToolId(element.getAttribute("toolID"));
		setNameStructure(element.getAttribute("nameStructure"));

		super.read(element, parent);
		
	}
	
	@Override
	protected void setElementAttributes() {
		// id is written even when empty, while the other four attributes go through
		// setOrRemoveAttribute.
		element.setAttribute("id", getId());
		setOrRemoveAttribute("version", getVersion());
		setOrRemoveAttribute("revision", getRevision());
		setOrRemoveAttribute("toolID", getToolId());
		setOrRemoveAttribute("nameStructure", getNameStructure());
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public ObservableList<DataModelObject> getChildren() {
        // The inherited list is cleared and refilled on each call, so it always reflects the two
        // slots, in the order Text then History.
        super.getChildren().clear();
		if (childrenText!=null)
			super.getChildren().addAll(childrenText);
		if (childrenHistory!=null)
			super.getChildren().addAll(childrenHistory);
        return super.getChildren();
	}

	@Override
	public boolean addChild(DataModelObject child) {
		boolean created = false;
        // A second Text or History is refused with false instead of replacing the first, and any
        // other element name is also refused. The cast assumes the element name matches the
        // runtime class.
        if (child.getElementName().equals("Text")) {
        	if (childrenText==null) {
        		childrenText = (Text)child;
        		created = true;
        	}
        }
        else if (child.getElementName().equals("History")) {
        	if (childrenHistory==null) {
        		childrenHistory = (History)child;
        		created = true;
        	}
        }
		return created;
	}

	@Override
	public boolean removeChild(DataModelObject child) {
		boolean removed=false;
        // The slot is cleared by element name alone, without checking that child is the object
        // held, and true is returned even if the slot was already empty.
        if (child.getElementName().equals("Text")) {
    		childrenText = null;
    		removed = true;
        }
        else if (child.getElementName().equals("History")) {
    		childrenHistory = null;
    		removed = true;
        }
		return removed;
	}

	@Override
	public Header copy() {
		return new Header(this);
	}
	
}
