/*
 * Models a LogControl element. It combines trigger-option control data with logging attributes:
 * six strings plus the logEna and reasonCode flags. Its children are up to one Text, any number of
 * Private entries and up to one TrgOps. read parses the attributes and then hands the element to
 * ControlWithTriggerOpt, whose chain sets the name through the overridden setName, so the label
 * becomes "LogControl - " plus the name. setElementAttributes writes the same attributes back
 * before the superclass part, and the child fields are the store shared by getChildren, addChild,
 * removeChild and getPossibleChildren.
 */
package main.java.dataModel.controlBlocks;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.LogControlController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;

import org.w3c.dom.Element;

public class LogControl extends ControlWithTriggerOpt {

	private final String elementName = "LogControl";
	private String bufTime;
	private LogControlController controller;
	private String ldInst;
	private String lnClass;
	private String lnInst;
	/**
	 * Both flags default to true, and read treats any value other than "false" as true.
	 */
	private boolean logEna;
	private String logName;
	private String prefix;
	private boolean reasonCode;

	private Text childrenText;
	private ArrayList<Private> childrenPrivate = new ArrayList<>();
	/**
	 * The single TrgOps slot; null means there is none.
	 */
	private TrgOps childrenTrgOps;

	public LogControl() {
		this.bufTime = "";
		this.ldInst = "";
		this.lnClass = "";
		this.lnInst = "";
		this.logEna = true;
		this.logName = "";
		this.prefix = "";
		this.reasonCode = true;

		// A new object is labelled plain "LogControl"; the "LogControl - name" form appears only
		// after setName or copying.
		this.setTextValue(elementName);
	}

	/**
	 * The label is rebuilt from the copied name, so name "Log1" gives "LogControl - Log1"; the
	 * child fields start fresh, so Text, Private and TrgOps children are not copied.
	 */
	public LogControl(LogControl data) {
		super(data);
    	this.bufTime = data.getBufTime();
    	this.ldInst = data.getLdInst();
    	this.lnClass = data.getLnClass();
    	this.lnInst = data.getLnInst();
    	this.logEna = data.isLogEna();
    	this.logName = data.getLogName();
    	this.prefix = data.getPrefix();
    	this.reasonCode = data.isReasonCode();

    	this.setTextValue("LogControl - " + this.getName());
	}

	public String getBufTime() {
		return bufTime;
	}

	public void setBufTime(String bufTime) {
		this.bufTime = bufTime;
	}

	public String getLdInst() {
		return ldInst;
	}

	public void setLdInst(String ldInst) {
		this.ldInst = ldInst;
	}

	public String getLnClass() {
		return lnClass;
	}

	public void setLnClass(String lnClass) {
		this.lnClass = lnClass;
	}

	public String getLnInst() {
		return lnInst;
	}

	public void setLnInst(String lnInst) {
		this.lnInst = lnInst;
	}

	public boolean isLogEna() {
		return logEna;
	}

	public void setLogEna(boolean logEna) {
		this.logEna = logEna;
	}

	public String getLogName() {
		return logName;
	}

	public void setLogName(String logName) {
		this.logName = logName;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public boolean isReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(boolean reasonCode) {
		this.reasonCode = reasonCode;
	}

	@Override
	public void setName(String name) {
		super.setName(name);
		this.setTextValue("LogControl - " + this.getName());
	}

	@Override
	public void updateObject() {
		if (controller != null) {
			controller.updateObject(this);
		}
	}

	@Override
	public void updateForm() {
		if (controller != null) {
			controller.updateForm(this);
		}
	}

	@Override
	public Node generateOptions() {
		Node opt = null;
		try {
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/LogControl.fxml"));
			opt = loader.load();
			controller = loader.getController();
			// The controller is given this node's parent, not this object.
			controller.setData(this.getParent());
		} catch (IOException e) {
			// An IOException is only printed; null is returned, and the controller keeps its
			// earlier value.
			System.out.println(e);
		}
		return opt;
	}

	@Override
	public void read(Element element, DataModelObject parent) {
		this.setBufTime(element.getAttribute("bufTime"));
		this.setLdInst(element.getAttribute("ldInst"));
		this.setLnClass(element.getAttribute("lnClass"));
		this.setLnInst(element.getAttribute("lnInst"));
		// Only a case-insensitive "false" turns the flag off; a missing attribute reads as "" and
		// leaves it true. For example, "False" gives false and "no" gives true.
		if (element.getAttribute("logEna").toLowerCase().equals("false"))
			this.setLogEna(false);
		else
			this.setLogEna(true);
		this.setLogName(element.getAttribute("logName"));
		this.setPrefix(element.getAttribute("prefix"));
		if (element.getAttribute("reasonCode").toLowerCase().equals("false"))
			this.setReasonCode(false);
		else
			this.setReasonCode(true);

		super.read(element, parent);
	}

	@Override
	protected void setElementAttributes() {
		this.setOrRemoveAttribute("bufTime", this.getBufTime());
		this.setOrRemoveAttribute("ldInst", this.getLdInst());
		this.setOrRemoveAttribute("lnClass", this.getLnClass());
		this.setOrRemoveAttribute("lnInst", this.getLnInst());
		// Both flags are always written explicitly as "true" or "false", so the attributes are
		// never dropped.
		if (this.isLogEna())
			this.element.setAttribute("logEna", "true");
		else
			this.element.setAttribute("logEna", "false");
		this.setOrRemoveAttribute("logName", this.getLogName());
		this.setOrRemoveAttribute("prefix", this.getPrefix());
		if (this.isReasonCode())
			this.element.setAttribute("reasonCode", "true");
		else
			this.element.setAttribute("reasonCode", "false");

		super.setElementAttributes();
	}

	@Override
	public String getElementName() {
		return this.elementName;
	}

	@Override
	public ObservableList<DataModelObject> getChildren() {
		// Rebuilt on every call in the order Text, then Private entries, then TrgOps, so entries
		// placed straight into the superclass list are discarded on the next call.
		super.getChildren().clear();

		if (this.childrenText != null) {super.getChildren().add(this.childrenText);}

		super.getChildren().addAll(this.childrenPrivate);

		if (this.childrenTrgOps != null) {super.getChildren().add(this.childrenTrgOps);}

		return super.getChildren();
	}


    @Override
    public boolean addChild(DataModelObject data) {
        // A second Text or TrgOps is refused with false, and unmatched kinds also return false
        // without being stored.
        boolean add = false;

        if (data.getElementName().equals("Text")) {
            if (this.childrenText == null) {
                this.childrenText = (Text) data;
                add = true;
            }
        } else if (data.getElementName().equals("Private")) {
            this.childrenPrivate.add((Private) data);
            add = true;
        } else if (data.getElementName().equals("TrgOps")) {
        	if (this.childrenTrgOps == null) {
        		this.childrenTrgOps = (TrgOps) data;
        		add = true;
        	}
        }

        return add;
    }


    @Override
    public boolean removeChild(DataModelObject data) {
        boolean remove = false;

        // The Text and TrgOps slots are cleared whichever instance is passed, and true is returned
        // for every handled kind.
        if (data.getElementName().equals("Text")) {
            this.childrenText = null;
            remove = true;
        } else if (data.getElementName().equals("Private")) {
            this.childrenPrivate.remove((Private) data);
            remove = true;
        } else if (data.getElementName().equals("TrgOps")) {
        	this.childrenTrgOps = null;
            remove = true;
        }

        return remove;
    }


    @Override
    public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
        ArrayList<String> children = new ArrayList<String>();

        if (!onlyMissing || (onlyMissing && this.childrenText == null))
            children.add("Text");
        // Private is offered whether or not onlyMissing is set, because its list has no limit.
        children.add("Private");
		// With onlyMissing set, the single-instance kinds are offered only while their slot is
		// empty.
		if (!onlyMissing || (onlyMissing && this.childrenTrgOps == null))
			children.add("TrgOps");

        return children;
    }

	@Override
	public LogControl copy() {
		return new LogControl(this);
	}


}
