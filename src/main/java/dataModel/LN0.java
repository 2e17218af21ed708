/*
 * Models an LN0 element of the SCL document. It keeps the lnClass and inst attributes, a slot or
 * list for each kind of child element, and a link to the logical-node type the node refers to.
 * Children arrive one at a time through addChild, which dispatches on each child's element name.
 * getChildren flattens the typed fields into the single observable list of the base class in a
 * fixed order. read and setElementAttributes move the two attributes between the DOM element and
 * the fields before handing over to the base class. defineAllChildren builds DOI children from the
 * DO entries of the resolved LNodeType and then lets each DOI fill in its own children.
 */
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
import main.java.controller.LN0Controller;
import main.java.dataModel.controlBlocks.GSEControl;
import main.java.dataModel.controlBlocks.LogControl;
import main.java.dataModel.controlBlocks.ReportControl;
import main.java.dataModel.controlBlocks.SampledValueControl;
import main.java.dataModel.controlBlocks.SettingControl;
import main.java.dataModel.dataTypeTemplates.DO;
import main.java.dataModel.dataTypeTemplates.LNodeType;
import main.java.utils.ConfirmationDialog;
import main.java.utils.Constants;
import main.java.utils.ErrorMessages;

import org.w3c.dom.Element;

/**
 * Objekt predstavlajoci zapis <xs:element name="LN0" type="tLN0"/>
 *
 */

public class LN0 extends AnyLN {
	/**
	 * Set by generateOptions and null until the form has been loaded; updateObject and updateForm
	 * do nothing while it is null.
	 */
	private LN0Controller controller;
	private String lnClass;
	private String inst;
	/**
	 * Tag name returned by getElementName; addChild and removeChild compare a child's element name
	 * against strings like this one to pick its slot.
	 */
	private final String elementName = "LN0";
	/**
	 * Logical-node type found by setChildrenTypes from the lnType; null until that runs, or when
	 * the lookup returns null.
	 */
	private DataModelObject dttObject;
	// children
	private Text childrenText;
	private ArrayList<Private> childrenPrivate = new ArrayList<Private>();
	private ArrayList<DataSet> childrenDataSet = new ArrayList<DataSet>();
	private ArrayList<ReportControl> childrenReportControl = new ArrayList<ReportControl>();
	private ArrayList<LogControl> childrenLogControl = new ArrayList<LogControl>();
	private ArrayList<DOI> childrenDOI = new ArrayList<DOI>();
	private ArrayList<GSEControl> childrenGSEControl = new ArrayList<GSEControl>();
	private ArrayList<SampledValueControl> childrenSampledValueControl = new ArrayList<SampledValueControl>();
	/**
	 * Text, SettingControl and Inputs hold at most one child each, and addChild refuses a second
	 * while the slot is filled; every list accepts any number.
	 */
	private SettingControl childrenSettingControl;
	private Inputs childrenInputs;
	private ArrayList<Log> childrenLog = new ArrayList<Log>();
	

	/**
	 * Defaults to the LLN0 class from Constants and an empty inst; the label is fixed to "LN0 -
	 * LLN0" regardless of that constant.
	 */
	public LN0() {
		super();
		this.lnClass = Constants.LN0_CLASS;
		this.inst = "";
		setTextValue("LN0 - LLN0");
	}
	
	/**
	 * The label is built from the given class, so lnClass "LLN0" gives "LN0 - LLN0"; unlike
	 * setLnClass, a null lnClass is stored as is.
	 */
	public LN0(String lnClass, String inst) {
		this.setTextValue("LN0 - " + lnClass);
		this.lnClass = lnClass;
		this.inst = inst;
	}
	
	/**
	 * Copies the label and both attributes; the copy's own child lists start empty and its
	 * dttObject is null, so this constructor carries over no children or type link.
	 */
	public LN0(LN0 ln0) {
		super(ln0);
		this.setTextValue(ln0.getTextValue());
		this.lnClass = ln0.getLnClass();
		this.inst = ln0.getInst();
	}

	@Override
	public void setLnType(String lnType) {
		super.setLnType(lnType);
	}

	public String getLnClass() {
		return lnClass;
	}

	public void setLnClass(String lnClass) {
		// A null class is stored as the empty string, so getLnClass does not return null after
		// this setter has run.
		if(lnClass != null) {
			this.lnClass = lnClass;
		}
		else this.lnClass = "";
	}

	public String getInst() {
		return inst;
	}

	public void setInst(String inst) {
		this.inst = inst;
	}
		
	@Override
	public Node generateOptions() {
		Node node = null;
		// Loads the LN0 form and keeps its controller for later updateObject and updateForm calls;
		// on an IOException the error is printed and null is returned, and any earlier controller
		// stays in place.
		try {
			FXMLLoader loader = new FXMLLoader(
					getClass().getResource("/main/resources/fxml/LN0.fxml"));
			node = loader.load();
			controller = loader.getController();
		} catch (IOException e) {
			System.out.println(e);
		}
		return node;
	}
	
	@Override
	public void updateObject() {
		// Copies the form values into this object; skipped silently when no form has been loaded.
		if(controller != null) controller.updateObject(this);
	}
	
	@Override
	public void updateForm() {
		if(controller != null) controller.updateForm(this);
	}
		
	@Override
	public void read(Element element, DataModelObject parent) {
		// Own attributes are taken before the base class reads the rest of the element; a missing
		// attribute comes back from the DOM as an empty string.
		this.setLnClass(element.getAttribute("lnClass"));
		this.setInst(element.getAttribute("inst"));
		super.read(element, parent);
	}
	
	@Override
	protected void setElementAttributes() {
		this.setOrRemoveAttribute("lnClass", this.getLnClass());
		// inst is written unconditionally, even when empty, while lnClass goes through
		// setOrRemoveAttribute.
		this.element.setAttribute("inst", this.getInst());
		super.setElementAttributes();
	}
	
	@Override
	public DataModelObject getDttObject() {
		return this.dttObject;
	}
	
	@Override
	public String getElementName() {
		return elementName;
	}
	
	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> list = new ArrayList<String>();
		// With onlyMissing set, Text, SettingControl and Inputs are offered only while their
		// single slot is empty.
		if(!onlyMissing || (onlyMissing && this.childrenText == null)) list.add("Text");
		list.add("Private");
		list.add("DataSet");
		// With onlyMissing set, the four control-block kinds are offered only once at least one
		// DataSet exists; Private, DataSet, DOI and Log are offered in every case.
		if(!onlyMissing || (onlyMissing && !(this.childrenDataSet.isEmpty()))) 
			list.add("ReportControl");
		if(!onlyMissing || (onlyMissing && !(this.childrenDataSet.isEmpty()))) 
			list.add("LogControl");
		list.add("DOI");
		list.add("Log");
		if(!onlyMissing || (onlyMissing && !(this.childrenDataSet.isEmpty()))) 
			list.add("GSEControl");
		if(!onlyMissing || (onlyMissing && !(this.childrenDataSet.isEmpty()))) 
			list.add("SampledValueControl");
		if(!onlyMissing || (onlyMissing && this.childrenSettingControl == null)) 
			list.add("SettingControl");
		if(!onlyMissing || (onlyMissing && this.childrenInputs == null)) 
			list.add("Inputs");
		return list;
	}


	@Override
	public ObservableList<DataModelObject> getChildren() {
		// The base-class list is rebuilt from the typed fields on each call, so an edit made
		// directly to the returned list is lost at the next call; the order is Text, Private,
		// DataSet, ReportControl, LogControl, DOI, Log, GSEControl, SampledValueControl,
		// SettingControl, Inputs.
		super.getChildren().clear();
		if(childrenText != null) super.getChildren().add(childrenText);
		super.getChildren().addAll(childrenPrivate);
		super.getChildren().addAll(childrenDataSet);
		super.getChildren().addAll(childrenReportControl);
		super.getChildren().addAll(childrenLogControl);
		super.getChildren().addAll(childrenDOI);
		super.getChildren().addAll(childrenLog);
		super.getChildren().addAll(childrenGSEControl);
		super.getChildren().addAll(childrenSampledValueControl);
		if(childrenSettingControl != null) super.getChildren().add(childrenSettingControl);
		if(childrenInputs != null) super.getChildren().add(childrenInputs);
		return super.getChildren();
	}


	@Override
	public boolean addChild(DataModelObject childObj) {
		boolean added = false;
		// Dispatch is by element name, and the object is then cast to the matching class. An
		// unlisted name returns false, and so does a Text, SettingControl or Inputs whose slot is
		// already filled; the lists accept the same object twice.
		if(childObj.getElementName().equals("Text")) {
			if(this.childrenText == null) {
				this.childrenText = (Text)childObj;
				added = true;
			}
		}
		else if(childObj.getElementName().equals("Private")) {
			this.childrenPrivate.add((Private)childObj);
			added = true;
		}
		else if(childObj.getElementName().equals("DataSet")) {
			this.childrenDataSet.add((DataSet)childObj);
			added = true;
		}
		else if(childObj.getElementName().equals("ReportControl")) {
			this.childrenReportControl.add((ReportControl)childObj);
			added = true;
		}
		else if(childObj.getElementName().equals("LogControl")) {
			this.childrenLogControl.add((LogControl)childObj);
			added = true;
		}
		else if(childObj.getElementName().equals("DOI")) {
			this.childrenDOI.add((DOI)childObj);
			added = true;
		}
		else if(childObj.getElementName().equals("GSEControl")) {
			this.childrenGSEControl.add((GSEControl)childObj);
			added = true;
		}
		else if(childObj.getElementName().equals("SampledValueControl")) {
			this.childrenSampledValueControl.add((SampledValueControl)childObj);
			added = true;
		}
		else if(childObj.getElementName().equals("SettingControl")) {
			if(this.childrenSettingControl == null) {
				this.childrenSettingControl = (SettingControl)childObj;
				added = true;
			}
		}
		else if(childObj.getElementName().equals("Inputs")) {
			if(this.childrenInputs == null) {
				this.childrenInputs = (Inputs)childObj;
				added = true;
			}
		}
		else if(childObj.getElementName().equals("Log")) {
			this.childrenLog.add((Log)childObj);
			added =  true;
		}
		return added;
	}

	@Override
	public boolean removeChild(DataModelObject childObj) {
		boolean removed = false;
		// A single-slot child is cleared whatever object is passed, and list removal goes by
		// equals; each recognised name returns true even if the object was absent, and only
		// unknown names return false.
		if(childObj.getElementName().equals("Text")) {
			this.childrenText = null;
			removed = true;
		}
		else if(childObj.getElementName().equals("Private")) {
			this.childrenPrivate.remove((Private)childObj);
			removed = true;
		}
		else if(childObj.getElementName().equals("DataSet")) {
			this.childrenDataSet.remove((DataSet)childObj);
			removed = true;
		}
		else if(childObj.getElementName().equals("ReportControl")) {
			this.childrenReportControl.remove((ReportControl)childObj);
			removed = true;
		}
		else if(childObj.getElementName().equals("LogControl")) {
			this.childrenLogControl.remove((LogControl)childObj);
			removed = true;
		}
		else if(childObj.getElementName().equals("DOI")) {
			this.childrenDOI.remove((DOI)childObj);
			removed = true;
		}
		else if(childObj.getElementName().equals("GSEControl")) {
			this.childrenGSEControl.remove((GSEControl)childObj);
			removed = true;
		}
		else if(childObj.getElementName().equals("SampledValueControl")) {
			this.childrenSampledValueControl.remove((SampledValueControl)childObj);
			removed = true;
		}
		else if(childObj.getElementName().equals("SettingControl")) {
			this.childrenSettingControl = null;
			removed = true;
		}
		else if(childObj.getElementName().equals("Inputs")) {
			this.childrenInputs = null;
			removed = true;
		}
		else if(childObj.getElementName().equals("Log")) {
			this.childrenLog.remove((Log)childObj);
			removed = true;
		}
		return removed;
	}
	
	@Override
	public ArrayList<String> getDataSetNames() {
		// Returns names in the order the DataSets were added, or an empty list when there are
		// none.
		ArrayList<String> list = new ArrayList<String>();
		for(int i=0; i<this.childrenDataSet.size(); i++) {
			list.add(this.childrenDataSet.get(i).getName());
		}
		return list;
	}
	
	/**
	 * These getters hand out the live lists, so changes made through them alter this node's
	 * children directly.
	 */
	public ArrayList<DataSet> getChildrenDataSet() {
		return childrenDataSet;
	}
	
	public ArrayList<ReportControl> getChildrenReportControl() {
		return childrenReportControl;
	}
	
	public ArrayList<LogControl> getChildrenLogControl() {
		return childrenLogControl;
	}
	
	public ArrayList<DOI> getChildrenDOI() {
		return childrenDOI;
	}
	
	public ArrayList<GSEControl> getChildrenGSEControl() {
		return childrenGSEControl;
	}
	
	public ArrayList<SampledValueControl> getChildrenSampledValueControl() {
		return childrenSampledValueControl;
	}
	
	public SettingControl getChildrenSettingControl() {
		return childrenSettingControl;
	}
	
	public Inputs getChildrenInputs() {
		return childrenInputs;
	}
	
	public void setChildrenTypes() {
		// Resolves the LNodeType through the static SCLParser lookup using the current lnType, so
		// lnType must be set first; each DOI then resolves its own type and recurses into its
		// children.
		this.dttObject = SCLParser.getLNTypeObj(this.getLnType());
		for(DOI doi: childrenDOI) {
			doi.setDttObject();
			doi.setChildrenTypes();
		}
	}

	@Override
	public void setDttObject() {
		// Resolving the type of an LN0 also resolves the type of its whole DOI subtree.
		setChildrenTypes();
	}
	
	@Override
	public LN0 copy() {
		return new LN0(this);
	}
	
	
	/**
	 * Doda vse otroke
	 */
	@Override
	public void defineAllChildren() {
		boolean proceed = true;
		// Existing DOIs trigger a confirmation. OK discards them and Cancel stops the generation.
		// Any other outcome, including an empty result, continues and adds new DOIs beside the
		// existing ones.
		if(!this.getChildrenDOI().isEmpty()) {
			Optional<ButtonType> result = new ConfirmationDialog("Define children",
					ErrorMessages.CHILDREN_ALREADY_DEFINED).showAndWait();
			if (result.isPresent() && result.get().getButtonData() == ButtonBar.ButtonData.OK_DONE) {
				this.removeDOIchildren();
			} else if(result.isPresent() && result.get().getButtonData() == ButtonBar.ButtonData.CANCEL_CLOSE) {
				proceed = false;
			}
		}
		if(proceed) {
			// One DOI is created per DO of the type, copying its name, access control and
			// description, so a type with two DOs yields two DOIs; a type that is not found adds
			// nothing.
			LNodeType lnTypeObj = SCLParser.getLNTypeObj(this.getLnType());
			if(lnTypeObj != null) {
				for(DO dataObject: lnTypeObj.getChildrenDO()) {
					DOI doi = new DOI();
					doi.setName(dataObject.getName());
					doi.setAccessControl(dataObject.getAccessControl());
					doi.setDesc(dataObject.getDesc());
					// The DOI is attached and given its parent before its own type is resolved.
					this.addChild(doi);
					doi.setParent(this);
					// set DTT of doi, so we can access it
					doi.setDttObject();
				}
			}
		}
		// Runs even when generation was cancelled, so DOIs already present still get their own
		// children defined.
		for(DataModelObject child: this.childrenDOI) {
			child.defineAllChildren();
		}
	}
	
	private void removeDOIchildren() {
		// remove all DOI children from this element
		for(DOI doi: childrenDOI) {
			// Detaches each DOI's XML element from this node's element before the list is cleared,
			// so the document stays in step with the model; a DOI made in memory has none yet.
			if(doi.getElement() != null) this.getElement().removeChild(doi.getElement());
		}
		childrenDOI.clear();
	}
	
}
