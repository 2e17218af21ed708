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
import main.java.controller.SDIController;
import main.java.dataModel.dataTypeTemplates.AbstractDataAttribute;
import main.java.dataModel.dataTypeTemplates.BDA;
import main.java.dataModel.dataTypeTemplates.DA;
import main.java.dataModel.dataTypeTemplates.DAType;
import main.java.dataModel.dataTypeTemplates.DO;
import main.java.dataModel.dataTypeTemplates.DOType;
import main.java.dataModel.dataTypeTemplates.SDO;
import main.java.utils.ConfirmationDialog;
import main.java.utils.ErrorMessages;

import org.w3c.dom.Element;

/**
 * Sub data instance; its name is matched against the data type templates to find the DA, SDO or
 * BDA that describes it.
 */
public class SDI extends UnNaming {

	/**
	 * Controller of options.
	 */
	private SDIController controller;

	/**
	 * Mandatory unique data object instance name within a DOI.
	 */
	private String name;

	/**
	 * Optional attribute to insert SDI into an ordered SDI list. Needs to be used together with sdi:SDI.name when used with vendor specific client tools.
	 */
	private String ix;
	
	/**
	 * Element name.
	 */
	private final String elementName = "SDI";
	
	/**
	 * Data type template object under the object.
	 */
	private DataModelObject dttObject;

	/**
	 * Element {@code Text}. Min Occurrences = 0, Max Occurrences = 1.
	 */
	private Text childrenText;

	/**
	 * Elements {@code Private}. Min Occurrences = 0, Max Occurrences = unbounded.
	 */
	private ArrayList<Private> childrenPrivate = new ArrayList<Private>();

	/**
	 * Elements {@code SDI} and {@code DAI}. Min Occurrences = 0, Max Occurrences = unbounded.
	 */
	private ArrayList<DataModelObject> childrenSDIDAI = new ArrayList<DataModelObject>();

	/**
	 * Constructs a SDI.
	 */
	public SDI() {
		this.setTextValue(elementName);
		this.name = "";
		this.ix = "";
	}

	/**
	 * Constructs a copy of the given SDI.
	 * 
	 * @param sdi
	 */
	public SDI(SDI sdi) {
		// Only the name, ix and label are copied here; the children and the data type template
		// object are not.
		super(sdi);
		this.setTextValue(sdi.getTextValue());
		this.name = sdi.getName();
		this.ix = sdi.getIx();
	}
	
	/**
	 * Constructs a SDI with given parameters.
	 * 
	 * @param name
	 * @param ix
	 */
	public SDI(String name, String ix) {
		// The tree label is "SDI - " followed by the name; for name "q" it reads "SDI - q". This
		// constructor does not look up the data type template object.
		this.setTextValue("SDI - " + name);
		this.name = name;
		this.ix = ix;
	}

	/**
	 * Gets name attribute.
	 * 
	 * @return name
	 */
	public String getName() {
		return name;
	}

	@Override
	public String getElementName() {
		return elementName;
	}
	
	/**
	 * Sets passed string to be stored like name and data type template object for the object.
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
		// The data type template object is looked up again on each rename, because that lookup
		// goes by name; without a parent it ends up null.
		setDttObject();
		
		this.setTextValue("SDI - " + name);
	}

	/**
	 * Gets ix attribute.
	 * 
	 * @return ix
	 */
	public String getIx() {
		return ix;
	}

	/**
	 * Sets passed string to be stored like ix attribute.
	 * 
	 * @param ix 
	 */
	public void setIx(String ix) {
		this.ix = ix;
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

	/**
	 * Loads the options node of SDI from fxml, keeps its {@code SDIController} and lets the controller
	 * initialize the names for this SDI.
	 * 
	 * @return object of type {@code Node} if loading from fxml is successful, null otherwise
	 * @see javafx
	 * @see javafx.scene.Node
	 * @see main.java.controller.SDIController
	 */
	@Override
	public Node generateOptions() {
		Node options = null;
		
		try {
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/SDI.fxml"));
			options = loader.load();
			controller = loader.getController();
			
			// The controller fills its name choices from this SDI; if loading fails, the
			// IOException is printed and null is returned.
			controller.initNames(this);
		} catch (IOException e) {
			System.out.println(e);
		}

		return options;
	}

	/**
	 * Reads object's attributes and stores them in coresponding variables. If object has children, method searches
	 * them recursively. Method also initializes coresponding {@code Element} objects what is essential for saving SDI
	 * in a file. 
	 * 
	 * @param element
	 * @param parent
	 * @see Node
	 */
	@Override
	public void read(Element element, DataModelObject parent) {
		// The name is set before super.read, so the data type template lookup runs with the parent
		// known at that point and before the children are read.
		this.setName(element.getAttribute("name"));
		this.setIx(element.getAttribute("ix"));
		super.read(element, parent);
	}
	
	/**
	 * Returns names of all SDI's children that can be inserted into SDI. Limitation is given through the <b>onlyMissing</b> parameter.
	 * 
	 * @param onlyMissing tells the method if has to return only missing options
	 * @return all objects at lower hierarchical level of SDI object as {@code ArrayList<String>}
	 */
	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> list = new ArrayList<String>();
		
		if(!onlyMissing || (onlyMissing && childrenText == null)) {
			list.add("Text");
		}
		list.add("Private"); //unbound
		list.add("SDI"); //unbound
		// SDI and DAI are unbounded and share one list, so they are never filtered by onlyMissing.
		list.add("DAI");
		
		return list;
	}
	
	/**
	 * Sets SDI element's attributes with values of the object's appropriate attributes.
	 * 
	 * @see Element
	 */
	@Override
	protected void setElementAttributes() {
		setOrRemoveAttribute("name", getName());
		setOrRemoveAttribute("ix", getIx());
		
		super.setElementAttributes();
	}

	/**
	 * Returns ObservableList&ltDataModelObject&gt containing Text, Private, SDI and DAI of the SDI.
	 * 
	 * @see ObservableList
	 * @see DataModelObject
	 */
	@Override
	public ObservableList<DataModelObject> getChildren() {
		super.getChildren().clear();
		
		if(childrenText != null)
			super.getChildren().add(childrenText);
		super.getChildren().addAll(childrenPrivate);
		// SDI and DAI children come after Text and Private, in the order they were added.
		super.getChildren().addAll(childrenSDIDAI);
		
		return super.getChildren();
	}
	
	/**
	 * Adds given object into the corresponding list.
	 * 
	 * @param child
	 * @return true if the object was added successfully, otherwise it returns a false
	 * @see Text
	 * @see Private
	 * @see SDI
	 * @see DAI
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean addChild(DataModelObject child) {
		boolean result = false;
		String name = child.getElementName();
		if(name.equals("Text")) {
			if(childrenText == null) {
				childrenText = (Text)child;
				result = true;
			}
		} else if(name.equals("Private")) {
			childrenPrivate.add((Private)child);
			result = true;
		} else if(name.equals("SDI") || name.equals("DAI")) {
			// SDI and DAI are kept in one list so that their relative order is kept.
			childrenSDIDAI.add(child);
			result = true;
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
	 * @see SDI
	 * @see DAI
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean removeChild(DataModelObject child) {
		boolean result = false;
		String name = child.getElementName();
		if(name.equals("Text")) {
			childrenText = null;
			result = true;
		} else if(name.equals("Private")) {
			childrenPrivate.remove((Private)child);
			result = true;
		} else if(name.equals("SDI") || name.equals("DAI")) {
			// true is returned even if the object was not in the list.
			childrenSDIDAI.remove(child);
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Calls method setDttObject to each child.
	 * 
	 * @see DataModelObject
	 */
	public void setChildrenTypes() {
		for(DataModelObject child : getChildren()) {
			// Exact class comparison is used, so subclasses of SDI or DAI are skipped; nested SDIs
			// with a type are handled recursively.
			if(child.getClass().equals(SDI.class)) {
				((SDI)child).setDttObject();
				if(((SDI)child).getDttObject() != null)
					((SDI)child).setChildrenTypes();
			} else if(child.getClass().equals(DAI.class)) {
				((DAI)child).setDttObject();
			}
		}
	}
	
	/**
	 * Returns list of the object's sub data instances.
	 * 
	 * @return children
	 * @see ArrayList
	 * @see DataModelObject
	 */
	public ArrayList<DataModelObject> getChildrenSDIDAI() {
		return childrenSDIDAI;
	}
	
	/**
	 * Gets data type template object for the object.
	 * 
	 * @return data type template object for the object
	 * @see DataModelObject
	 */
	@Override
	public DataModelObject getDttObject() {
		return dttObject;
	}

	/**
	 * Sets data type template object for the object.
	 * 
	 * @see DO
	 * @see SDO
	 * @see BDA
	 * @see DA
	 * @see DOType
	 * @see DAType
	 */
	@Override
	public void setDttObject() {
		// The result is reset to null first, so a name with no match leaves no earlier type
		// behind.
		DataModelObject typeChild = null;
		this.dttObject = null;
		
		if(getParent() != null) {
			DOType doType = null;
			DAType daType = null;
			
			// Under a DOI, the DO type of the parent's DO names the DOType to search.
			if(getParent().getClass().equals(DOI.class)) {
				if(((DOI)getParent()).getDttObject() != null)
					doType = SCLParser.getDOTypeObj(((DO)((DOI)getParent()).getDttObject()).getType());
			} else if(getParent().getClass().equals(SDI.class) && ((SDI)getParent()).getDttObject() != null) {
				// Under another SDI, the parent's template object decides the search: a DO or SDO
				// leads to a DOType, a DA to a DAType. Without one, no type is found.
				if(((SDI)getParent()).getDttObject().getClass().equals(DO.class)) {
					doType = SCLParser.getDOTypeObj(((DO)((SDI)getParent()).getDttObject()).getType());
				} else if(((SDI)getParent()).getDttObject().getClass().equals(SDO.class)) {
					doType = SCLParser.getDOTypeObj(((SDO)((SDI)getParent()).getDttObject()).getType());
				} else if(((SDI)getParent()).getDttObject().getClass().equals(DA.class)) {
					daType = SCLParser.getDATypeObj(((DA)((SDI)getParent()).getDttObject()).getType());
				}
			}
			
			// In a DOType, DA and SDO entries are matched by name and the first match wins.
			if(doType != null) {
				for(int i = 0; i < doType.getChildren().size(); i++) {
					typeChild = doType.getChildren().get(i);
					
					if(typeChild.getClass().equals(DA.class)) {
						if(((DA)typeChild).getName().equals(this.name)) {
							this.dttObject = typeChild;
							break;
						}
					} else if(typeChild.getClass().equals(SDO.class)) {
						if(((SDO)typeChild).getName().equals(this.name)) {
							this.dttObject = typeChild;
							break;
						}
					}
				}
						
			} else if(daType != null) {
				// In a DAType, only BDA entries are matched by name.
				for(int i = 0; i < daType.getChildren().size(); i++) {
					typeChild = daType.getChildren().get(i);
					
					if(typeChild.getClass().equals(BDA.class)) {
						if(((BDA)typeChild).getName().equals(this.name)) {
							this.dttObject = typeChild;
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Sets data type template object for the object.
	 * 
	 * @param dttObject data type template object for the object
	 * @see DataModelObject
	 * @see DO
	 * @see SDO
	 * @see BDA
	 */
	public void setDttObject(DataModelObject dttObject) {
		this.dttObject = dttObject;
	}
	
	@Override
	public SDI copy() {
		SDI sdi = new SDI(this);
		
		return sdi;
	}
	
	@Override
	public void defineAllChildren() {
		boolean proceed = true;
		
		// If children exist, the user is asked first; OK removes them and Cancel stops the
		// rebuild. Any other answer goes on and adds new children next to the existing ones.
		if(!getChildrenSDIDAI().isEmpty()) {
			ConfirmationDialog cd = new ConfirmationDialog("Define children", ErrorMessages.CHILDREN_ALREADY_DEFINED);

			Optional<ButtonType> result = cd.showAndWait();
			if(result.isPresent() && result.get().getButtonData() == ButtonBar.ButtonData.OK_DONE) {
				//remove all children if they exist
				removeSDIDAIchildren();
			} else if(result.isPresent() && result.get().getButtonData() == ButtonBar.ButtonData.CANCEL_CLOSE) {
				proceed = false;
			}
		}
		
		if(proceed && getDttObject() != null) {
			// Without a template object no children are defined; a DO or SDO leads to a DOType,
			// and a DA or BDA leads to a DAType.
			DataModelObject dtt = getDttObject(), dttChild, child;
			
			if(dtt.getClass().equals(DO.class)) {
				dtt = SCLParser.getDOTypeObj(((DO)dtt).getType());
			} else if(dtt.getClass().equals(SDO.class)) {
				dtt = SCLParser.getDOTypeObj(((SDO)dtt).getType());
			} else {
				dtt = SCLParser.getDATypeObj(((AbstractDataAttribute)dtt).getType());
			}

			if(dtt != null) {
				for(int i = 0; i < dtt.getChildren().size(); i++) {
					dttChild = dtt.getChildren().get(i);

					if(dttChild.getClass().equals(DA.class)) {
						// A struct-typed DA becomes an SDI, since it has sub-attributes; any other
						// DA becomes a DAI holding its values.
						if(((DA)dttChild).isStructType()) {
							child = new SDI();

							((SDI)child).setName(((DA)dttChild).getName());
							((SDI)child).setDesc(((DA)dttChild).getDesc());
							// The child is added and given its parent before setDttObject, because
							// that lookup goes through the parent.
							addChild(child);
							child.setParent(this);
							((SDI)child).setDttObject();
						} else {
							child = new DAI();

							((DAI)child).setName(((DA)dttChild).getName());
							((DAI)child).setValKind(((DA)dttChild).getValKind());
							((DAI)child).setsAddr(((DA)dttChild).getsAddr());
							((DAI)child).setDesc(((DA)dttChild).getDesc());
							addChild(child);
							child.setParent(this);
							((DAI)child).setDttObject();

							// Each Val is passed to the Val copy constructor, so the DAI gets its
							// own Val objects rather than the template's.
							for(Val val : ((DA)dttChild).getChildrenVal()) {
								((DAI)child).addChild(new Val(val));
							}
						}
					} else if(dttChild.getClass().equals(SDO.class)) {
						child = new SDI();

						((SDI)child).setName(((SDO)dttChild).getName());
						((SDI)child).setDesc(((SDO)dttChild).getDesc());
						addChild(child);
						child.setParent(this);
						((SDI)child).setDttObject();
					} else if(dttChild.getClass().equals(BDA.class)) {
						child = new DAI();

						((DAI)child).setName(((BDA)dttChild).getName());
						((DAI)child).setValKind(((BDA)dttChild).getValKind());
						((DAI)child).setsAddr(((BDA)dttChild).getsAddr());
						((DAI)child).setDesc(((BDA)dttChild).getDesc());
						addChild(child);
						child.setParent(this);
						((DAI)child).setDttObject();

						for(Val val : ((BDA)dttChild).getChildrenVal()) {
							((DAI)child).addChild(new Val(val));
						}
					} else {
						System.out.println(dttChild.getClass());
					}
				}
			}
		}
		
		// Runs even when the user cancelled, so existing children are still asked to define their
		// own children.
		for(DataModelObject child : childrenSDIDAI) {
			child.defineAllChildren();
		}
	}
	
	private void removeSDIDAIchildren() {
		for(DataModelObject dmo : childrenSDIDAI) {
			// Each child's DOM element is removed from this element before the list is cleared, so
			// the saved file does not keep old children; a child made in memory has none yet.
			if(dmo.getElement() != null)
				this.getElement().removeChild(dmo.getElement());
		}
		
		childrenSDIDAI.clear();
	}

}
