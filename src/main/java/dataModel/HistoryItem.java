/*
 * Models one Hitem entry made of six free-text string fields. read takes them from a DOM element
 * before delegating to the superclass, and setElementAttributes writes each one back and drops any
 * that is empty. As with Header, the FXML form built by generateOptions supplies the controller
 * that updateObject and updateForm use.
 */
package main.java.dataModel;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.HistoryItemController;

import org.w3c.dom.Element;

public class HistoryItem extends DataModelObject {
	
	
	private HistoryItemController controller;
    private final String elementName = "Hitem";

	private String version;
    private String revision;
    private String when;
    private String who;
    private String what;
	private String why;

	/**
	 * Values are stored as given; setElementAttributes later calls equals on each one, so none may
	 * be null by then.
	 */
	public HistoryItem(String version, String revision, String when, String who, String what, String why) {
		setTextValue("Hitem");
		this.version = version;
		this.revision = revision;
		this.when = when;
		this.who = who;
		this.what = what;
		this.why = why;
	}
	
	
	/**
	 * All fields start empty, so writing a new item emits none of the six attributes.
	 */
	public HistoryItem() {
		setTextValue("Hitem");
        this.version   = "";
        this.revision  = "";
        this.when      = "";
        this.who       = "";
        this.what      = "";
        this.why       = "";
	}
	
	/**
	 * Field-by-field copy of the label and all six strings.
	 */
	public HistoryItem(HistoryItem hitem) {
		setTextValue(hitem.getTextValue());
		version = hitem.getVersion();
		revision = hitem.getRevision();
		when = hitem.getWhen();
		who = hitem.getWho();
		what = hitem.getWhat();
		why = hitem.getWhy();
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

	public String getWhen() {
		return when;
	}

	public void setWhen(String when) {
		this.when = when;
	}

	public String getWho() {
		return who;
	}

	public void setWho(String who) {
		this.who = who;
	}

	public String getWhat() {
		return what;
	}

	public void setWhat(String what) {
		this.what = what;
	}

	public String getWhy() {
		return why;
	}

	public void setWhy(String why) {
		this.why = why;
	}

	@Override
	public String toString() {
		// Fixed text, independent of the field values and of the label.
		return "HistoryItem";
	}

	@Override
	public Node generateOptions() {
        Node root = null;
        // On IOException root stays null and no controller is set, which leaves updateObject and
        // updateForm inert.
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/HistoryItem.fxml"));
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
	public void read(Element element, DataModelObject parent) {
		// DOM getAttribute returns absent attributes as empty strings, which keeps the non-null
		// rule that setElementAttributes relies on.
		setVersion(element.getAttribute("version"));
		setRevision(element.getAttribute("revision"));
		setWhen(element.getAttribute("when"));
		setWho(element.getAttribute("who"));
		setWhat(element.getAttribute("what"));
		setWhy(element.getAttribute("why"));
		
		super.read(element, parent);
	}
	
	@Override
	protected void setElementAttributes() {
		// Each empty field removes its attribute instead of writing it, so clearing a field
		// deletes it from the element; for example, why "" drops why, while revision "2" writes
		// revision="2".
		if (!getRevision().equals(""))
			element.setAttribute("revision", getRevision());
		else
			element.removeAttribute("revision");
		if (!getVersion().equals(""))
			element.setAttribute("version", getVersion());
		else
			element.removeAttribute("version");
		if (!getWhat().equals(""))
			element.setAttribute("what", getWhat());
		else
			element.removeAttribute("what");
		if (!getWhen().equals(""))
			element.setAttribute("when", getWhen());
		else
			element.removeAttribute("when");
		if (!getWho().equals(""))
			element.setAttribute("who", getWho());
		else
			element.removeAttribute("who");
		if (!getWhy().equals(""))
			element.setAttribute("why", getWhy());
		else
			element.removeAttribute("why");
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public HistoryItem copy() {
		return new HistoryItem(this);
	}
	
}
