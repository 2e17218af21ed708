/*
 * Models a data set node for the tree. It holds at most one Text child plus ordered lists of
 * Private and FCDA children, and getChildren rebuilds the inherited child list from these on every
 * call. addChild and removeChild route objects by their element name, and moveChild reorders only
 * FCDA entries. generateOptions loads the form and keeps its controller, which updateObject and
 * updateForm need; until then both do nothing. read takes the name attribute before delegating,
 * and setElementAttributes writes it back before the inherited attributes.
 */
package main.java.dataModel;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.DataSetController;

import org.w3c.dom.Element;

public class DataSet extends UnNaming {

	/* fxml controller */
	private DataSetController controller;


	// DataSet attributes
	private String name;
	/**
	 * Fixed tag returned by getElementName; addChild methods like the one below compare this
	 * string to route children.
	 */
	private final String elementName = "DataSet";


	// child objects
	private Text childrenText;
	/**
	 * Private and FCDA children keep insertion order, which getChildren and moveChild expose.
	 */
	private ArrayList<Private> childrenPrivate = new ArrayList<Private>();
	private ArrayList<FCDA> childrenFcda = new ArrayList<FCDA>();


	/*
	 * (non-Javadoc)
	 * @see dataModel.DataModelObject#getChildren
	 * resorting children objects
	 */
	@Override
	public ObservableList<DataModelObject> getChildren() {
		// The inherited list is cleared and refilled on every call, so the order is always Text,
		// then all Private, then all FCDA; e.g. Text t, Private p and FCDAs f1, f2 give [t, p, f1,
		// f2]. Direct edits to the returned list are lost on the next call.
		super.getChildren().clear();
		if(childrenText != null)
			super.getChildren().add(childrenText);
		super.getChildren().addAll(childrenPrivate);
		super.getChildren().addAll(childrenFcda);
		return super.getChildren();
	}


	/*
	 * (non-Javadoc)
	 * @see dataModel.DataModelObject#addChild(dataModel.DataModelObject)
	 */
	@Override
	public boolean addChild(DataModelObject object) {
		boolean result = false;
		// A second Text is refused and yields false; an element name other than Text, Private or
		// FCDA also yields false and nothing is stored.
		if(object.getElementName().equals("Text")) {
			if(childrenText == null) {
				childrenText = (Text)object;
				result = true;
			}
		}
		else if(object.getElementName().equals("Private")) {
			// The lists accept the same object more than once; isFCDAAlreadyAdded is the check for
			// repeated FCDA paths.
			childrenPrivate.add((Private)object);
			result = true;
		}
		else if(object.getElementName().equals("FCDA")) {
			childrenFcda.add((FCDA)object);
			result = true;
		}
		return result;
	}


	/*
	 * (non-Javadoc)
	 * @see dataModel.DataModelObject#removeChild(dataModel.DataModelObject)
	 */
	@Override
	public boolean removeChild(DataModelObject object) {
		boolean result = false;
		// The result reports only that the element name was recognized, not that the object was
		// present; any Text argument clears the single Text slot.
		if(object.getElementName().equals("Text")) {
			childrenText = null;
			result = true;
		}
		else if(object.getElementName().equals("Private")) {
			childrenPrivate.remove((Private)object);
			result = true;
		}
		else if(object.getElementName().equals("FCDA")) {
			childrenFcda.remove((FCDA)object);
			result = true;
		}
		return result;
	}


	/*
	 * constructor
	 */
	public DataSet() {
		super();
		// Until setName or read supplies a name, the label has no name part and name is empty.
		this.setTextValue("DataSet");	// element name for Tree
		this.name = "";
	}


	/*
	 * copy constructor
	 */
	public DataSet(DataSet dataSet) {
		// Only the label and name come from the source; the Text, Private and FCDA children of the
		// new object start empty from the field initializers.
		super(dataSet);
		this.setTextValue(dataSet.getTextValue());
		this.name = dataSet.getName();
	}


	/*
	 * additional constructor
	 */
	public DataSet(String name) {
		super();
		this.setTextValue("DataSet - " + name);
		this.name = name;
	}


	/*
	 * getter and setter
	 */
	public String getName() {
		return name;
	}
	/**
	 * The label is rebuilt with the name, e.g. setName("DS1") gives "DataSet - DS1".
	 */
	public void setName(String name) {
		this.name = name;
		this.setTextValue("DataSet - " + name);
	}
	@Override
	public String getElementName() {
		return elementName;
	}


	/*
	 * updates own object refered by own fxml controller
	 * @see dataModel.DataModelObject#updateObject()
	 */
	@Override
	public void updateObject() {
		if(controller != null)
			this.controller.updateObject(this);
	}


	/*
	 * updates corresponding fxml form
	 * @see dataModel.DataModelObject#updateForm()
	 */
	@Override
	public void updateForm() {
		if(controller != null)
			this.controller.updateForm(this);
	}


	/*
	 * generates the fxml form and stores own controller instance
	 * @see dataModel.DataModelObject#generateOptions()
	 */
	@Override
	public Node generateOptions() {
		Node node = null;
		FXMLLoader loader = null;
		try {
			// Loading replaces any controller from an earlier call; on IOException the error is
			// printed, null is returned and the old controller stays.
			loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/DataSet.fxml"));
			node = loader.load();
			this.controller = loader.getController();
		} catch (IOException e) {
			System.out.println(e);
		}
		return node;
	}


	/*
	 * reads the attributes from the given xml element
	 * @see dataModel.DataModelObject#read(org.w3c.dom.Element, dataModel.DataModelObject)
	 */
	@Override
	public void read(Element dataSet, DataModelObject parent) {
		// A missing name attribute comes back from the DOM as an empty string, giving the label
		// "DataSet - ".
		this.setName(dataSet.getAttribute("name"));
		super.read(dataSet, parent);
	}


	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> list = new ArrayList<String>();
		// With onlyMissing true, Text is offered only while no Text child exists; Private and FCDA
		// are always offered since any number is allowed.
		if(!onlyMissing || (onlyMissing && childrenText == null)) list.add("Text");
		list.add("Private");
		list.add("FCDA");
		return list;
	}


	/*
	 * adds element attributes to the xml element to be stored
	 * @see dataModel.DataModelObject#setElementAttributes()
	 */
	@Override
	protected void setElementAttributes() {
		this.setOrRemoveAttribute("name", this.getName());
		super.setElementAttributes();
	}


	/**
	 * Builds lnType/name, then inst/lnType/name when a grandparent exists; e.g. DS1 under an LN of
	 * type T in a device with inst LD0 gives LD0/T/DS1. The parent must be an AnyLN and the
	 * grandparent an LDevice or the casts throw; with no parent only the name is returned.
	 */
	public String getPath() {
		String own = this.getName();
		DataModelObject parent = this.getParent();
		if(parent != null) {
			own = ((AnyLN)parent).getLnType() + "/" + own;
			parent = parent.getParent();
			if(parent != null) {
				own = ((LDevice)parent).getInst() + "/" + own;
			}
		}
		return own;
	}


	/**
	 * Matches on element path only, so FCDAs differing just in fc or ix count as already added; an
	 * argument whose class is not exactly FCDA gives false.
	 */
	public boolean isFCDAAlreadyAdded(DataModelObject object) {
		boolean result = false;
		if(object.getClass().equals(FCDA.class)) {
			for(FCDA fcda : childrenFcda) {
				if( ((FCDA)object).getElementPath().equals(fcda.getElementPath()) ) {
					result = true;
					break;
				}
			}
		}
		return result;
	}


	/**
	 * The live list is returned, so changes by the caller alter this data set's children.
	 */
	public ArrayList<FCDA> getChildrenFcda() {
		return childrenFcda;
	}


	@Override
	public DataSet copy() {
		return new DataSet(this);
	}

	@Override
	public boolean canBeMoved(DataModelObject object, boolean up) {
		boolean movable = false;
		// Only FCDA children can move; with three FCDAs, index 0 cannot go up and index 2 cannot
		// go down.
		if(childrenFcda.contains(object)) {
			if(up) { 	// up
				if(childrenFcda.indexOf(object) > 0)
					movable = true;
			}
			else if(!up) { 	// down
				if(childrenFcda.indexOf(object) < childrenFcda.size() - 1)
					movable = true;
			}
		}
		return movable;
	}

	@Override
	public void moveChild(DataModelObject object, boolean up) {
		if(canBeMoved(object, up)) {
			// Removing then inserting beside the old index swaps with the neighbour: moving b up
			// in [a, b, c] removes index 1 to get [a, c] and inserts at 0 to get [b, a, c].
			// canBeMoved keeps the target index in range.
			int index = childrenFcda.indexOf(object);
			if(up) {
				childrenFcda.remove(index);
				childrenFcda.add(index-1, (FCDA)object);
			}
			else {
				childrenFcda.remove(index);
				childrenFcda.add(index+1, (FCDA)object);
			}
		}
	}
}
