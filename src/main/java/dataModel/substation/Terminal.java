/*
 * Models a terminal element whose string attributes name a connectivity node and the substation,
 * voltage level, bay and node names it sits under, plus a neutralPoint flag. read copies each
 * attribute into a field and then calls super.read. setElementAttributes writes the fields back
 * before the inherited attributes, following its own rule for neutralPoint. The only children are
 * an optional single Text and any number of Private entries, and getChildren rebuilds the
 * inherited list from them on each call. The FXML form controller is loaded on demand by
 * generateOptions, and updateObject and updateForm stay inert until it exists.
 */
package main.java.dataModel.substation;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.TerminalController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;
import main.java.dataModel.UnNaming;

import org.w3c.dom.Element;

public class Terminal extends UnNaming {

	/**
	 * Assigned only in generateOptions, so it is null before the form has been built.
	 */
	private TerminalController controller;
	private String name;
	/**
	 * Read from and written to the connectivityNode attribute next to the separate substation,
	 * voltage level, bay and node name fields, with no check here that they agree.
	 */
	private String connectivityNode;
	private String substationName;
	private String voltageLevelName;
	private String bayName;
	private String cNodeName;
	/**
	 * Defaults to false and is written out as an attribute only under the rule in
	 * setElementAttributes.
	 */
	private boolean neutralPoint;
	private final String elementName = "Terminal";
	
	private Text childrenText;
	private ArrayList<Private> childrenPrivate = new ArrayList<>();

	/**
	 * Every string starts as "" rather than null, the same value read yields for an absent
	 * attribute.
	 */
	public Terminal() {
		super();
		this.name = "";
		this.connectivityNode = "";
		this.substationName = "";
		this.voltageLevelName = "";
		this.bayName = "";
		this.cNodeName = "";
		this.neutralPoint = false;
		setTextValue(elementName);
	}
	
	/**
	 * Copies all attribute fields and the display text; the Text and Private children stay empty
	 * in the copy.
	 */
	public Terminal(Terminal terminal) {
		super(terminal);
		this.name = terminal.getName();
		this.connectivityNode = terminal.getConnectivityNode();
		this.substationName = terminal.getSubstationName();
		this.voltageLevelName = terminal.getVoltageLevelName();
		this.bayName = terminal.getBayName();
		this.cNodeName = terminal.getcNodeName();
		this.neutralPoint = terminal.isNeutralPoint();
		setTextValue(terminal.getTextValue());
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getConnectivityNode() {
		return connectivityNode;
	}
	public void setConnectivityNode(String connectivityNode) {
		this.connectivityNode = connectivityNode;
	}
	
	public String getSubstationName() {
		return substationName;
	}
	public void setSubstationName(String substationName) {
		this.substationName = substationName;
	}
	
	public String getVoltageLevelName() {
		return voltageLevelName;
	}
	public void setVoltageLevelName(String voltageLevelName) {
		this.voltageLevelName = voltageLevelName;
	}
	
	public String getBayName() {
		return bayName;
	}
	public void setBayName(String bayName) {
		this.bayName = bayName;
	}
	
	public String getcNodeName() {
		return cNodeName;
	}
	public void setcNodeName(String cNodeName) {
		this.cNodeName = cNodeName;
	}

	public boolean isNeutralPoint() {
		return neutralPoint;
	}
	public void setNeutralPoint(boolean neutralPoint) {
		this.neutralPoint = neutralPoint;
	}

	public void updateObject() {
		if(controller!=null) controller.updateObject(this);
	}
	public void updateForm() {
		if(controller!=null) controller.updateForm(this);
	}
	
	/**
	 * If loading fails, the exception is printed, null is returned and the controller is not
	 * replaced.
	 */
	public Node generateOptions() {
		Node options = null;
		try {
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/Terminal.fxml"));
			options =  loader.load();
			controller = loader.getController();
		} catch (IOException e) {System.out.println(e);}
		return options;
	}
	
	/**
	 * Each missing attribute reads as "" under DOM getAttribute, so a sparse element clears the
	 * matching fields instead of leaving earlier values.
	 */
	public void read(Element element, DataModelObject parent) {
		setName(element.getAttribute("name"));
		setConnectivityNode(element.getAttribute("connectivityNode"));
		setSubstationName(element.getAttribute("substationName"));
		setVoltageLevelName(element.getAttribute("voltageLevelName"));
		setBayName(element.getAttribute("bayName"));
		setcNodeName(element.getAttribute("cNodeName"));
		// The check ignores case: "True" sets true, and an absent or other value sets false.
		if(element.getAttribute("neutralPoint").toLowerCase().equals("true")) {setNeutralPoint(true);} else {setNeutralPoint(false);}
		super.read(element, parent);
	}
	
	/**
	 * The plain string fields are written in a fixed order, and super.setElementAttributes runs
	 * last.
	 */
	@SuppressWarnings("deprecation")
	protected void setElementAttributes() {
		setOrRemoveAttribute("name", getName());
		setOrRemoveAttribute("connectivityNode", getConnectivityNode());
		setOrRemoveAttribute("substationName", getSubstationName());
		setOrRemoveAttribute("voltageLevelName", getVoltageLevelName());
		setOrRemoveAttribute("bayName", getBayName());
		setOrRemoveAttribute("cNodeName", getcNodeName());
		// neutralPoint is written when true; when false, an attribute already on the element is set
		// to "false" and none is added.
		if(isNeutralPoint()) {element.setAttribute("neutralPoint", "true");}
		else if(element.hasAttribute("neutralPoint")) {element.setAttribute("neutralPoint", "false");}
		super.setElementAttributes();
	}
	
	public String getElementName() {
		return this.elementName;
	}
	
	/**
	 * With onlyMissing, Text disappears from the list once one is held; Private is always present.
	 */
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> possibleChildren = new ArrayList<String>();
		if(!onlyMissing || (onlyMissing && childrenText == null )) {possibleChildren.add("Text");}
		possibleChildren.add("Private");
		return possibleChildren;
	}
	/**
	 * Text comes first if present, then every Private, and the list is rebuilt on each call.
	 */
	public ObservableList<DataModelObject> getChildren() {
		super.getChildren().clear();
		if(childrenText != null) {super.getChildren().add(childrenText);}
		super.getChildren().addAll(childrenPrivate);
		return super.getChildren();
	}
	/**
	 * Returns false for a second Text or for any name other than Text or Private.
	 */
	public boolean addChild(DataModelObject child) {
		boolean added = false;
		if(child.getElementName().equals("Text")) {
			if(childrenText == null) {childrenText = (Text) child; added = true;}
		} else if(child.getElementName().equals("Private")) {
			childrenPrivate.add((Private) child); added = true;
		}
		return added;
	}
	/**
	 * Returns true for Text or Private even when nothing matching was held; Text removal clears
	 * the held Text whatever object is passed.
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
	
	/**
	 * Delegates to the copy constructor, so the result carries attributes but no children.
	 */
	public Terminal copy() {
		return new Terminal(this);
	}

}
