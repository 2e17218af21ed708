/*
 * Models one data attribute of a data type template. It holds three change/update flags and a
 * functional-constraint string, and keeps its Text, Private, Val and ProtNs children in separate
 * typed lists. read fills the fields from a DOM element and then hands off to the superclass;
 * setElementAttributes writes them back in the same order. The JavaFX form controller exists only
 * after generateOptions has run, so updateObject and updateForm do nothing before then.
 */
package main.java.dataModel.dataTypeTemplates;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.DAController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;
import main.java.dataModel.Val;

import org.w3c.dom.Element;

public class DA extends AbstractDataAttribute {

	/**
	 * Set only by generateOptions, and stays null if loading the FXML fails; while it is null,
	 * both update methods are no-ops.
	 */
	private DAController controller;
	
	private boolean dchg;
	private boolean qchg;
	private boolean dupd;
	private String fc;
	
	private final String elementName = "DA";
	
	private Text childrenText;
	private ArrayList<Private> childrenPrivate = new ArrayList<Private>();
	private ArrayList<Val> childrenVal = new ArrayList<Val>();
	private ArrayList<ProtNs> childrenProtNs = new ArrayList<ProtNs>();
	
	public DA() {
		setTextValue("DA");
		dchg = false;
		qchg = false;
		dupd = false;
		fc = "";
	}
	
	public DA(boolean dchg, boolean qchg, boolean dupd, String fc) {
		setTextValue("DA - " + getName());
		this.dchg = dchg;
		this.qchg = qchg;
		this.dupd = dupd;
		this.fc = fc;
	}

	/**
	 * Copies the text value and the four attribute fields; this object's own child lists start
	 * empty instead of sharing the source's lists.
	 */
	public DA(DA da) {
		super(da);
		setTextValue(da.getTextValue());
		this.dchg = da.isDchg();
		this.qchg = da.isQchg();
		this.dupd = da.isDupd();
		this.fc = da.getFc();
	}

	@Override
	public void setName(String name) {
		super.setName(name);
		setTextValue("DA - " + getName());
	}

	public boolean isDchg() {
		return dchg;
	}

	public void setDchg(boolean dchg) {
		this.dchg = dchg;
	}

	public boolean isQchg() {
		return qchg;
	}

	public void setQchg(boolean qchg) {
		this.qchg = qchg;
	}

	public boolean isDupd() {
		return dupd;
	}

	public void setDupd(boolean dupd) {
		this.dupd = dupd;
	}

	public String getFc() {
		return fc;
	}

	public void setFc(String fc) {
		this.fc = fc;
	}

	@Override
	public void updateObject() {
		if (controller != null)
			controller.updateObject(this);
	}

	@Override
	public void updateForm() {
		if (controller != null)
			controller.updateForm(this);
	}

	@Override
	public Node generateOptions() {
		Node node = null;
		try {
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/DA.fxml"));
			node = loader.load();
			controller = loader.getController();
		} catch (IOException e) {
			System.out.println(e);
		}
		return node;
	}

	@Override
	public void read(Element element, DataModelObject parent) {
		// A DOM element gives an empty string for a missing attribute, so an absent flag counts as
		// false. Only "true" in any letter case, for example "TRUE", gives true.
		if (element.getAttribute("dchg").toLowerCase().equals("true"))
			setDchg(true);
		else
			setDchg(false);
		if (element.getAttribute("qchg").toLowerCase().equals("true"))
			setQchg(true);
		else
			setQchg(false);
		if (element.getAttribute("dupd").toLowerCase().equals("true"))
			setDupd(true);
		else 
			setDupd(false);
		setFc(element.getAttribute("fc"));
		super.read(element, parent);
	}

	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> list = new ArrayList<String>();
		// Only one Text child is allowed, so with onlyMissing it is offered only while none is
		// held; the other kinds may repeat and are always listed.
		if (!onlyMissing || (onlyMissing && childrenText == null))
			list.add("Text");
		list.add("Private");
		list.add("Val");
		list.add("ProtNs");
		return list;
	}

	@Override
	public ObservableList<DataModelObject> getChildren() {
		// The inherited list is rebuilt on every call in the order Text, Private, Val, ProtNs, so
		// edits made directly to the returned list are lost on the next call.
		super.getChildren().clear();
		if (childrenText != null)
			super.getChildren().add(childrenText);
		super.getChildren().addAll(childrenPrivate);
		super.getChildren().addAll(childrenVal);
		super.getChildren().addAll(childrenProtNs);
		return super.getChildren();
	}

	@Override
	public boolean addChild(DataModelObject child) {
		boolean added = false;
		// Returns false for a second Text or for any element name not handled here; each cast
		// relies on the element name matching the class.
		if (child.getElementName().equals("Text")) {
			if (childrenText == null) {
				childrenText = (Text) child;
				added = true;
			}
		} else if (child.getElementName().equals("Private")) {
			childrenPrivate.add((Private) child);
			added = true;
		} else if (child.getElementName().equals("Val")) {
			childrenVal.add((Val) child);
			added = true;
		} else if (child.getElementName().equals("ProtNs")) {
			childrenProtNs.add((ProtNs) child);
			added = true;
		}
		return added;
	}

	@Override
	public boolean removeChild(DataModelObject child) {
		boolean removed = false;
		// Returns true whenever the element name matches, held or not; a Text removal clears the
		// slot without comparing it to the given child.
		if (child.getElementName().equals("Text")) {
			childrenText = null;
			removed = true;
		} else if (child.getElementName().equals("Private")) {
			childrenPrivate.remove((Private) child);
			removed = true;
		} else if (child.getElementName().equals("Val")) {
			childrenVal.remove((Val) child);
			removed = true;
		} else if (child.getElementName().equals("ProtNs")) {
			childrenProtNs.remove((ProtNs) child);
			removed = true;
		}
		return removed;
	}

	@Override
	protected void setElementAttributes() {
		// A false flag removes the attribute instead of writing "false", so the written element
		// carries only the flags that are true.
		if (isDchg())
			element.setAttribute("dchg", "true");
		else 
			element.removeAttribute("dchg");
		if (isQchg())
			element.setAttribute("qchg", "true");
		else 
			element.removeAttribute("qchg");
		if (isDupd())
			element.setAttribute("dupd", "true");
		else 
			element.removeAttribute("dupd");
		setOrRemoveAttribute("fc", getFc());
		super.setElementAttributes();
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public String toString() {
		return getName();
	}
	
	public ArrayList<Val> getChildrenVal() {
		return childrenVal;
	}
	
	/**
	 * Overloads equals(Object) rather than overriding it, so it applies only where the argument's
	 * static type is DA. It compares the flags and fc first and lets the superclass comparison
	 * decide the rest.
	 */
	public boolean equals(DA da) {
		boolean equals = false;
		if (this.isDchg() == da.isDchg() && this.isQchg() == da.isQchg() && this.isDupd() == da.isDupd()
				&& this.getFc().equals(da.getFc()))
			equals = super.equals(da);
		return equals;
	}

	@Override
	public DA copy() {
		return new DA(this);
	}

}
