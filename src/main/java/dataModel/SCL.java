package main.java.dataModel;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.application.SCLParser;
import main.java.controller.SCLController;
import main.java.dataModel.communication.Communication;
import main.java.dataModel.dataTypeTemplates.DataTypeTemplates;
import main.java.dataModel.substation.Substation;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Root of the data model; holds the direct children of the SCL element and keeps the singular ones
 * (Text, Header, Communication, DataTypeTemplates) as single fields and the repeatable ones as
 * lists.
 */
public class SCL extends DataModelObject {

	/**
	 * Version of SCL schema against which SCL files are to be valided. Can be any string.
	 */
	private String version;
	
	/**
	 * Revision of the SCL schema. Can be any string.
	 */
	private String revision;
	
	/**
	 * Release of the SCL schema. Pattern restricts the string length to min. 1 and max. 50 and allows[0-9], . and - characters. 
	 */
	private String release;
	
	/**
	 * Element name.
	 */
	private final String elementName = "SCL";
	
	/**
	 * Controller of options.
	 */
	private SCLController controller;

	/**
	 * Element {@code Text}. Min Occurrences = 0, Max Occurrences = 1.
	 */
	private Text childrenText;

	/**
	 * Elements {@code Private}. Min Occurrences = 0, Max Occurrences = unbounded.
	 */
	private ArrayList<Private> childrenPrivate = new ArrayList<Private>();

	/**
	 * Element {@code Header}. Min Occurrences = 0, Max Occurrences = 1.
	 */
	private Header childrenHeader;

	/**
	 * Elements {@code Substation}. Min Occurrences = 0, Max Occurrences = unbounded.
	 */
	private ArrayList<Substation> childrenSubstation = new ArrayList<Substation>();

	/**
	 * Element {@code Communication}. Min Occurrences = 0, Max Occurrences = 1.
	 */
	private Communication childrenCommunication;

	/**
	 * Elements {@code IED}. Min Occurrences = 0, Max Occurrences = unbounded.
	 */
	private ArrayList<IED> childrenIed = new ArrayList<IED>();

	/**
	 * Element {@code DataTypeTemplates}. Min Occurrences = 0, Max Occurrences = 1.
	 */
	private DataTypeTemplates childrenDataTypeTemplates;

	/**
	 * Constructs SCL.
	 */
	public SCL() {
		// Attributes start empty so that setElementAttributes has a string to pass for each one
		// when nothing was read or entered.
		this.version = "";
		this.revision = "";
		this.release = "";
		this.setTextValue(elementName);
	}

	/**
	 * Gets version.
	 * 
	 * @return version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Sets given string to be stored like version.
	 * 
	 * @param version
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Gets revision.
	 * 
	 * @return revision
	 */
	public String getRevision() {
		return revision;
	}

	/**
	 * Sets given string to be stored like revision.
	 * 
	 * @param revision
	 */
	public void setRevision(String revision) {
		this.revision = revision;
	}

	/**
	 * Gets release.
	 * 
	 * @return release
	 */
	public String getRelease() {
		return release;
	}

	/**
	 * Sets given string to be stored like release.
	 * 
	 * @param release
	 */
	public void setRelease(String release) {
		this.release = release;
	}
	
	@Override
	public String getElementName() {
		return elementName;
	}
	
	/**
	 * Loads the options node of SCL from fxml and keeps its {@code SCLController}.
	 * 
	 * @return object of type {@code Node} if loading from fxml is successful, null otherwise
	 * @see javafx
	 * @see javafx.scene.Node
	 * @see main.java.controller.SCLController
	 */
	@Override
	public Node generateOptions() {
		Node options = null;

		try {
			// The resource path is absolute on the classpath; if the file is missing or fails to
			// load, the IOException is swallowed and null is returned with no controller set.
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/SCL.fxml"));
			options = loader.load();
			// The controller is kept so that updateObject and updateForm can reach the form; both
			// do nothing until this method has succeeded.
			controller = loader.getController();
		} catch (IOException e) {
		}

		return options;
	}

	/**
	 * Reads object's attributes and stores them in coresponding variables. If object has children, method searches
	 * them recursively. Method also initializes coresponding {@code Element} objects what is essential for saving SCL
	 * file. 
	 * 
	 * @param element
	 * @param parent
	 * @see Node
	 */
	@Override
	public void read(Element element, DataModelObject parent) {
		//attributes
		this.setVersion(element.getAttribute("version"));
		this.setRevision(element.getAttribute("revision"));
		this.setRelease(element.getAttribute("release"));
		// The DOM element is kept because write and setElementAttributes change this element
		// rather than build a new one.
		this.element = element;
		
		//children
		ArrayList<String> children = getPossibleChildren(false);
		
		NodeList elements;
		long nameCount = children.size();
		long matchCount; 
		
		DataModelObject child;
		Element elementChild;
		
		for(long i = 0; i < nameCount; i++) {
			// getElementsByTagName returns descendants at any depth, not just direct children, so
			// a nested element with the same name also shows up here.
			elements = element.getElementsByTagName(children.get((int) i));
			matchCount = elements.getLength();
			
			for(long j = 0; j < matchCount; j++) {
				elementChild = (Element)elements.item((int) j);
				// A new model object is made for every match, even ones that are later skipped
				// because they are not direct children.
				child = SCLParser.createDataModelObject(children.get((int) i));
				
				if(child != null) {
					// Only direct children are read here; deeper matches are left for the child
					// objects to read when they recurse.
					if(elementChild.getParentNode().equals(element)) {
						child.read(elementChild, this);
					}
				}
			}
		}
		

	}

	/**
	 * Inserts the object in a file. If object has children, method inserts them recursively.
	 *  
	 * @param element
	 * @see Element
	 */
	@Override
	public void write(Element element) {
		// The jpe namespace declaration is put on the root element at each write so that prefixed
		// attributes in the file stay valid.
		this.element.setAttribute("xmlns:jpe", "urn:corp:jpe");
		this.setElementAttributes();
		
		// getChildren rebuilds its list on every call, so the list is rebuilt on each pass through
		// this loop.
		for(int i = 0; i < getChildren().size(); i++) {
			getChildren().get(i).write(element);
		}
	}
	
	/**
	 * Returns ObservableList&ltDataModelObject&gt containing Text, Private, Header, Substation, Communication, IED and DataTypeTemplates of the SCL.
	 * 
	 * @see ObservableList
	 * @see DataModelObject
	 */
	@Override
	public ObservableList<DataModelObject> getChildren() {
		// The observable list is rebuilt from the fields on each call; any change made directly to
		// the returned list is lost on the next call.
		super.getChildren().clear();
		
		// The order of adding follows the schema order of SCL children: Text, Private, Header,
		// Substation, Communication, IED, DataTypeTemplates.
		if(childrenText != null)
			super.getChildren().add(childrenText);
		super.getChildren().addAll(childrenPrivate);
		if(childrenHeader != null)
			super.getChildren().add(childrenHeader);
		super.getChildren().addAll(childrenSubstation);
		if(childrenCommunication != null)
			super.getChildren().add(childrenCommunication);
		super.getChildren().addAll(childrenIed);
		if(this.childrenDataTypeTemplates != null)
			super.getChildren().add(this.childrenDataTypeTemplates);
		
		return super.getChildren();
	}
	
	/**
	 * Adds given object into the corresponding list.
	 * 
	 * @param child
	 * @return true if the object was added successfully, otherwise it returns a false
	 * @see Text
	 * @see Private
	 * @see Header
	 * @see Substation
	 * @see Communication
	 * @see DataTypeTemplates
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean addChild(DataModelObject child) {
		boolean result = false;
		// Children are sorted by element name, not by class; a name not listed here is refused and
		// false is returned.
		String name = child.getElementName();
		if(name.equals("Text")) {
			// A singular child is kept only if the slot is empty, so a second Text, Header,
			// Communication or DataTypeTemplates returns false and leaves the first in place.
			if(childrenText == null) {
				childrenText = (Text)child;
				result = true;
			}
		} else if(name.equals("Private")) {
			childrenPrivate.add((Private)child);
			result = true;
		} else if(name.equals("Header")) {
			if(childrenHeader == null) {
				childrenHeader = (Header)child;
				result = true;
			}
		} else if(name.equals("Substation")) {
			childrenSubstation.add((Substation)child);
			result = true;
		} else if(name.equals("Communication")) {
			if(childrenCommunication == null) {
				childrenCommunication = (Communication)child;
				result = true;
			}
		} else if(name.equals("IED")) {
			childrenIed.add((IED)child);
			result = true;
		} else if(name.equals("DataTypeTemplates")) {
			if(this.childrenDataTypeTemplates == null) {
				childrenDataTypeTemplates = (DataTypeTemplates)child;
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Removes specific object from the corresponding list.
	 * 
	 * @param child
	 * @return true if the object was deleted successfully, otherwise it returns a false
	 * @see Text
	 * @see Private
	 * @see Header
	 * @see Substation
	 * @see Communication
	 * @see DataTypeTemplates
	 */
	@Override
	public boolean removeChild(DataModelObject child) {
		boolean result = false;
		String name = child.getElementName();
		// For singular children the slot is cleared whatever object is passed in, as long as its
		// element name matches.
		if(name.equals("Text")) {
			childrenText = null;
			result = true;
		} else if(name.equals("Private")) {
			// For list children true is returned even when the object was not in the list.
			childrenPrivate.remove((Private)child);
			result = true;
		} else if(name.equals("Header")) {
			childrenHeader = null;
			result = true;
		} else if(name.equals("Substation")) {
			childrenSubstation.remove((Substation)child);
			result = true;
		} else if(name.equals("Communication")) {
			childrenCommunication = null;
			result = true;
		} else if(name.equals("IED")) {
			childrenIed.remove((IED)child);
			result = true;
		} else if(name.equals("DataTypeTemplates")) {
			childrenDataTypeTemplates = null;
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Returns names of all SCL's children that can be inserted into SCL. Limitation is given through the <b>onlyMissing</b> parameter.
	 * 
	 * @param onlyMissing tells the method if has to return only missing options
	 * @return all objects at lower hierarchical level of SCL object as {@code ArrayList<String>}
	 */
	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		// With onlyMissing set, singular children already present are left out; repeatable
		// children are always listed.
		ArrayList<String> list = new ArrayList<String>();
		
		if(!onlyMissing || (onlyMissing && childrenText == null)) {
			list.add("Text");
		}
		list.add("Private"); //unbound
		if(!onlyMissing || (onlyMissing && childrenHeader == null)) {
			list.add("Header");
		}
		list.add("Substation"); //unbound + min num of occurs = 0
		if(!onlyMissing || (onlyMissing && childrenCommunication == null)) {
			list.add("Communication");
		}
		list.add("IED"); //unbound + min num of occurs = 0
		if(!onlyMissing || (onlyMissing && childrenDataTypeTemplates == null)) {
			list.add("DataTypeTemplates");
		}
		
		return list;
	}
	
	/**
	 * Updates the values of object properties with values specified on options node and saves it into <b>element</b>.
	 * 
	 * @see Node
	 * @see Element
	 */
	@Override
	public void updateObject() {
		if(this.controller != null) {
			this.controller.updateObject(this);
		}
	}

	/**
	 * Updates properties of options node with values specified in <b>element</b>.
	 * 
	 * @see Node
	 * @see Element
	 */
	@Override
	public void updateForm() {
		if(this.controller != null) {
			this.controller.updateForm(this);
		}
	}

	@Override
	public DataModelObject copy() {
		// This object returns null here, so callers of copy have to handle a null result for the
		// root.
		return null;
	}
	
	public DataTypeTemplates getChildrenDataTypeTemplates() {
		return childrenDataTypeTemplates;
	}
	
	public ArrayList<IED> getChildrenIed() {
		return childrenIed;
	}
	
	public void setChildrenDataTypeTemplates(DataTypeTemplates dtt) {
		this.childrenDataTypeTemplates = dtt;
	}

	/**
	 * Sets SCL element's attributes with values of the object's appropriate attributes.
	 * 
	 * @see Node
	 * @see NodeList
	 * @see Element
	 */
	@Override
	protected void setElementAttributes() {
		// The order of setting is revision, version, then release.
		setOrRemoveAttribute("revision", getRevision());
		setOrRemoveAttribute("version", getVersion());
		setOrRemoveAttribute("release", getRelease());
	}

}
