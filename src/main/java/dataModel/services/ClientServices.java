/*
 * Holds the ClientServices element as seven boolean flags and an optional TimeSyncProt child. It
 * also keeps, in usedAttributes, the names of the flags that have been assigned through a setter
 * or by read. read fills the flags from a DOM element, and setElementAttributes writes back only
 * the remembered flags. The TimeSyncProt slot is reported through getChildren and is filled or
 * emptied by addChild and removeChild. generateOptions loads the editing form and keeps its
 * controller, which updateObject and updateForm then use to move values between form and model.
 */
package main.java.dataModel.services;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.ClientServicesController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

/**
 * Model of the ClientServices element: seven boolean attributes and at most one TimeSyncProt
 * child. Only attributes set since construction, or on the source of a copy, are written back.
 */
public class ClientServices extends DataModelObject {
	private final String elementName = "ClientServices";
	
	/**
	 * Set only by generateOptions. It stays null until a form has loaded, and while it is null
	 * updateObject and updateForm do nothing.
	 */
	private ClientServicesController controller;
	
	private boolean goose;
	private boolean gsse;
	private boolean bufReport;
	private boolean unbufReport;
	private boolean readLog;
	private boolean sv;
	private boolean supportsLdName;
	
	/**
	 * Single child slot; null means no TimeSyncProt is attached.
	 */
	private TimeSyncProt childrenTimeSyncProt;
	
	/**
	 * Names of the flags to emit on write. Each setter adds its name, so a flag set to false is
	 * still written as "false", while a flag never set is left off. removeSupportsLdName is the
	 * only member that drops a name.
	 */
	private final Set<String> usedAttributes = new HashSet<String>();
	
	public ClientServices() {
		setTextValue(elementName);
		
		// All flags start false, but usedAttributes starts empty, so a fresh object writes none of
		// them.
		goose = false;
		gsse = false;
		bufReport = false;
		unbufReport = false;
		readLog = false;
		sv = false;
		supportsLdName = false;
	}

	/**
	 * Copies the flag values and usedAttributes, so the copy writes the same flag attributes; the
	 * controller and the TimeSyncProt child are not copied.
	 */
	public ClientServices(ClientServices old) {
		setTextValue(old.getTextValue());
		
		goose = old.isGoose();
		gsse = old.isGsse();
		bufReport = old.isBufReport();
		unbufReport = old.isUnbufReport();
		readLog = old.isReadLog();
		sv = old.isSv();
		supportsLdName = old.isSupportsLdName();
		// Copying the names makes the copy write exactly the attributes the original would. The
		// set belongs to the new object, so later setters on either object do not change the
		// other.
		usedAttributes.addAll(old.usedAttributes);
	}

	public boolean isGoose() {
		return goose;
	}

	public void setGoose(boolean goose) {
		this.goose = goose;
		usedAttributes.add("goose");
	}

	public boolean isGsse() {
		return gsse;
	}

	public void setGsse(boolean gsse) {
		this.gsse = gsse;
		usedAttributes.add("gsse");
	}

	public boolean isBufReport() {
		return bufReport;
	}

	public void setBufReport(boolean bufReport) {
		this.bufReport = bufReport;
		usedAttributes.add("bufReport");
	}

	public boolean isUnbufReport() {
		return unbufReport;
	}

	public void setUnbufReport(boolean unbufReport) {
		this.unbufReport = unbufReport;
		usedAttributes.add("unbufReport");
	}

	public boolean isReadLog() {
		return readLog;
	}

	public void setReadLog(boolean readLog) {
		this.readLog = readLog;
		usedAttributes.add("readLog");
	}

	public boolean isSv() {
		return sv;
	}

	public void setSv(boolean sv) {
		this.sv = sv;
		usedAttributes.add("sv");
	}

	public boolean isSupportsLdName() {
		return supportsLdName;
	}

	public void setSupportsLdName(boolean supportsLdName) {
		this.supportsLdName = supportsLdName;
		usedAttributes.add("supportsLdName");
	}
	
	/**
	 * Clears the value and also forgets the name, so setElementAttributes no longer writes
	 * supportsLdName.
	 */
	public void removeSupportsLdName() {
		supportsLdName = false;
		usedAttributes.remove("supportsLdName");
	}
	
	@Override
	public void updateObject() {
		if(controller != null) {
			controller.updateObject(this);
		}
	}

	@Override
	public void updateForm() {
		if(controller != null) {
			controller.updateForm(this);
		}
	}

	@Override
	public Node generateOptions() {
		Node options = null;
		// On IOException the error is printed and null is returned, and controller keeps its
		// previous value.
		try {
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/ClientServices.fxml"));
			options = loader.load();
			controller = loader.getController();
		} catch (IOException e) {
			System.out.println(e);
		}
		return options;
	}

	@Override
	public void read(Element element, DataModelObject parent) {
		// getAttribute returns an empty string for an absent attribute, and the comparison ignores
		// case. So "TRUE" gives true, while an absent or any other value gives false. The setter
		// runs in both branches, so after read these six flags always count as used and are
		// written back, even if the source lacked them.
		if(element.getAttribute("goose").toLowerCase().equals("true")) {
			setGoose(true);
		} else {
			setGoose(false);
		}
		
		if(element.getAttribute("gsse").toLowerCase().equals("true")) {
			setGsse(true);
		} else {
			setGsse(false);
		}
		
		if(element.getAttribute("bufReport").toLowerCase().equals("true")) {
			setBufReport(true);
		} else {
			setBufReport(false);
		}
		
		if(element.getAttribute("unbufReport").toLowerCase().equals("true")) {
			setUnbufReport(true);
		} else {
			setUnbufReport(false);
		}
		
		if(element.getAttribute("readLog").toLowerCase().equals("true")) {
			setReadLog(true);
		} else {
			setReadLog(false);
		}
		
		if(element.getAttribute("sv").toLowerCase().equals("true")) {
			setSv(true);
		} else {
			setSv(false);
		}
		
		// supportsLdName is handled differently: when the attribute is absent, both its value and
		// its used state are left as they were. A fresh object read from an element without it
		// therefore does not gain the attribute on write.
		String supportsLdNameAttr = element.getAttribute("supportsLdName");
		if(!(supportsLdNameAttr.equals(""))) {
			if(supportsLdNameAttr.toLowerCase().equals("true")) {
				setSupportsLdName(true);
			} else {
				setSupportsLdName(false);
			}
		}
		
		// The flags are read first, then the shared base-class reading runs with the same element
		// and parent.
		super.read(element, parent);
	}

	@Override
	protected void setElementAttributes() {
		// Loops over the remembered names only, so unset flags are skipped. HashSet order is
		// unspecified, which does not matter because each case sets its own attribute.
		for(String s : usedAttributes) {
			switch(s) {
			case "goose":
				if(goose) {
					element.setAttribute(s, "true");
				} else {
					element.setAttribute(s, "false");
				}
				break;
			case "gsse":
				if(gsse) {
					element.setAttribute(s, "true");
				} else {
					element.setAttribute(s, "false");
				}
				break;
			case "bufReport":
				if(bufReport) {
					element.setAttribute(s, "true");
				} else {
					element.setAttribute(s, "false");
				}
				break;
			case "unbufReport":
				if(unbufReport) {
					element.setAttribute(s, "true");
				} else {
					element.setAttribute(s, "false");
				}
				break;
			case "readLog":
				if(readLog) {
					element.setAttribute(s, "true");
				} else {
					element.setAttribute(s, "false");
				}
				break;
			case "sv":
				if(sv) {
					element.setAttribute(s, "true");
				} else {
					element.setAttribute(s, "false");
				}
				break;
			case "supportsLdName":
				if(supportsLdName) {
					element.setAttribute(s, "true");
				} else {
					element.setAttribute(s, "false");
				}
			}
		}
		// Base-class attributes are written after the flags.
		super.setElementAttributes();
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public ClientServices copy() {
		return new ClientServices(this);
	}

	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> possibleChildren = new ArrayList<String>();
		// With onlyMissing, TimeSyncProt is offered only while the slot is empty; otherwise it is
		// always offered.
		if(!onlyMissing || (onlyMissing && childrenTimeSyncProt == null)) {
			possibleChildren.add("TimeSyncProt");
		}
		return possibleChildren;
	}

	@Override
	public ObservableList<DataModelObject> getChildren() {
		// The base list is rebuilt from the single slot on every call, so it holds zero or one
		// element. Any entry added to that list directly is dropped at the next call.
		super.getChildren().clear();
		if(childrenTimeSyncProt != null) {
			super.getChildren().add(childrenTimeSyncProt);
		}
		return super.getChildren();
	}

	@Override
	public boolean addChild(DataModelObject child) {
		boolean didAddChild = false;
		// Accepts only a TimeSyncProt, and only while the slot is empty. A second one, or an
		// object with any other element name, returns false and changes nothing. The cast relies
		// on the name check.
		if(child.getElementName().equals("TimeSyncProt") && childrenTimeSyncProt == null) {
			childrenTimeSyncProt = (TimeSyncProt)child;
			didAddChild = true;
		}
		return didAddChild;
	}

	@Override
	public boolean removeChild(DataModelObject child) {
		boolean didRemoveChild = false;
		// Matches by element name alone. Any object named TimeSyncProt empties the slot and
		// returns true, even when the slot was already null.
		if(child.getElementName().equals("TimeSyncProt")) {
			childrenTimeSyncProt = null;
			didRemoveChild = true;
		}
		return didRemoveChild;
	}

	/**
	 * Lets callers tell a flag that is false because it was never set from one that was set to
	 * false.
	 */
	public boolean hasAttribute(String attribute) {
		return usedAttributes.contains(attribute);
	}

}
