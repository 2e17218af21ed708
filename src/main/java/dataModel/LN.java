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
import main.java.controller.LNController;
import main.java.dataModel.controlBlocks.LogControl;
import main.java.dataModel.controlBlocks.ReportControl;
import main.java.dataModel.dataTypeTemplates.DO;
import main.java.dataModel.dataTypeTemplates.LNodeType;
import main.java.utils.ConfirmationDialog;
import main.java.utils.ErrorMessages;

import org.w3c.dom.Element;

public class LN extends AnyLN
{
	//reference to controller
	private LNController controller;
	//attributes
	private String prefix;
	private String lnClass;
	private String inst;
	//Node elementName
	private final String elementName = "LN";
	//mandatory attributes -> inherited lnType
	//data type template object
	private DataModelObject dttObject;
	//children
	private Text childrenText;
	private ArrayList<Private> childrenPrivate = new ArrayList<Private>();
	private ArrayList<DataSet> childrenDataSet = new ArrayList<DataSet>();
	private ArrayList<ReportControl> childrenReportControl = new ArrayList<ReportControl>();
	private ArrayList<LogControl> childrenLogControl = new ArrayList<LogControl>();
	private ArrayList<DOI> childrenDOI = new ArrayList<DOI>();
	private Inputs childrenInputs;
	private ArrayList<Log> childrenLog = new ArrayList<Log>();

	/**
	 * Normal constructor
	 */
	public LN(String prefix, String lnClass, String inst)
	{
		super();
		setTextValue("LN");
		this.prefix = prefix;
		this.lnClass = lnClass;
		this.inst = inst;
	}

	/**
	 * Constructor when data is not known
	 */
	public LN()
	{
		super();
		this.prefix = "";
		this.lnClass = "";
		this.inst = "";
		// The label is built from the empty fields here, giving "LN - " until a setter fills them
		// in.
		setTextValue("LN - " + getPrefix() + getLnClass() + getInst());
	}

	/**
	 * Copy constructor
	 */
	public LN(LN dataModelObject)
	{
		super(dataModelObject);
		setTextValue(dataModelObject.getTextValue());
		this.prefix = dataModelObject.getPrefix();
		this.lnClass = dataModelObject.getLnClass();
		this.inst = dataModelObject.getInst();
	}

	/**
	 * Sets lnType attribute
	 */
	@Override
	public void setLnType(String type)
	{
		super.setLnType(type);
	}

	/**
	 * Getters and setters
	 */
	public String getPrefix()
	{
		return prefix;
	}

	public void setPrefix(String prefix)
	{
		this.prefix = prefix;
		setTextValue("LN - " + getPrefix() + getLnClass() + getInst());
	}

	public String getLnClass()
	{
		return lnClass;
	}

	/**
	 * A null lnClass is stored as an empty string. Unlike setPrefix and setInst, it does not
	 * update the label.
	 */
	public void setLnClass(String lnClass)
	{
		if(lnClass != null)
		{
			this.lnClass = lnClass;
		}
		else
				this.lnClass = "";
	}

	public String getInst()
	{
		return inst;
	}

	public void setInst(String inst)
	{
		this.inst = inst;
		setTextValue("LN - " + getPrefix() + getLnClass() + getInst());
	}
	@Override
	public DataModelObject getDttObject()
	{
		return dttObject;
	}

	/**
	 * Generates options for an object
	 */
	@Override
	public Node generateOptions()
	{
		Node form = null;
		try
		{
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/LN.fxml"));
			form = loader.load();
			controller = loader.getController();
		} catch (IOException e)
		{
			System.out.println(e);
		}
		return form;
	}

	/**
	 * Updates object from 'form'
	 */
	@Override
	public void updateObject()
	{
		if (controller != null)
		{
			controller.updateObject(this);
		}
	}

	/**
	 * Updates form from object
	 */
	@Override
	public void updateForm()
	{
		if (controller != null)
		{
			controller.updateForm(this);
		}
	}

	/**
	 * Reads LN from 'element'
	 */
	@Override
	public void read(Element element, DataModelObject parent)
	{
		// prefix, lnClass and inst are set before super.read, so the label and class are in place
		// before the base class reads the rest of the element.
		setPrefix(element.getAttribute("prefix"));
		setLnClass(element.getAttribute("lnClass"));
		setInst(element.getAttribute("inst"));
		super.read(element, parent);
	}

	/**
	 * Sets element attributes
	 */
	@Override
	protected void setElementAttributes()
	{
		setOrRemoveAttribute("prefix", getPrefix());
		setOrRemoveAttribute("lnClass", getLnClass());
		setOrRemoveAttribute("inst", getInst());
		super.setElementAttributes();
	}

	/**
	 * Returns 'elementName'
	 */
	@Override
	public String getElementName()
	{
		return elementName;
	}

	/**
	 * Returns the children of the node element
	 */
	@Override
	public ObservableList<DataModelObject> getChildren()
	{
		super.getChildren().clear();
		if (childrenText != null) super.getChildren().add(childrenText);
		super.getChildren().addAll(childrenPrivate);
		super.getChildren().addAll(childrenDataSet);
		super.getChildren().addAll(childrenReportControl);
		super.getChildren().addAll(childrenLogControl);
		super.getChildren().addAll(childrenDOI);
		if (childrenInputs != null) super.getChildren().add(childrenInputs);
		super.getChildren().addAll(childrenLog);
		return super.getChildren();
	}

	/**
	 * Add adds a child to its children
	 * Returns true if it was added succesfully
	 */
	@Override
	public boolean addChild(DataModelObject child)
	{
		boolean added = false;
		if (child.getElementName().equals("Text"))
		{
			if (childrenText == null)
			{
				childrenText = (Text) child;
				added = true;
			}
		} else if (child.getElementName().equals("Private"))
		{
			childrenPrivate.add((Private) child);
			added = true;
		} else if (child.getElementName().equals("DataSet"))
		{
			childrenDataSet.add((DataSet) child);
			added = true;
		} else if (child.getElementName().equals("ReportControl"))
		{
			childrenReportControl.add((ReportControl) child);
			added = true;
		} else if (child.getElementName().equals("LogControl"))
		{
			childrenLogControl.add((LogControl) child);
			added = true;
		} else if (child.getElementName().equals("DOI"))
		{
			childrenDOI.add((DOI) child);
			added = true;
		} else if (child.getElementName().equals("Inputs"))
		{
			if (childrenInputs == null)
			{
				childrenInputs = (Inputs) child;
				added = true;
			}
		} else if (child.getElementName().equals("Log"))
		{
			childrenLog.add((Log) child);
			added = true;
		}
		return added;
	}

	/**
	 * Removes child from its children
	 * Returns true if it was removed succesfully
	 */
	@Override
	public boolean removeChild(DataModelObject child)
	{
		boolean removed = false;
		if (child.getElementName().equals("Text"))
		{
			childrenText = null;
			removed = true;
		} else if (child.getElementName().equals("Private"))
		{
			childrenPrivate.remove((Private) child);
			removed = true;
		} else if (child.getElementName().equals("DataSet"))
		{
			childrenDataSet.remove((DataSet) child);
			removed = true;
		} else if (child.getElementName().equals("ReportControl"))
		{
			childrenReportControl.remove((ReportControl) child);
			removed = true;
		} else if (child.getElementName().equals("LogControl"))
		{
			childrenLogControl.remove((LogControl) child);
			removed = true;
		} else if (child.getElementName().equals("DOI"))
		{
			childrenDOI.remove((DOI) child);
			removed = true;
		} else if (child.getElementName().equals("Inputs"))
		{
			childrenInputs = null;
			removed = true;
		} else if (child.getElementName().equals("Log"))
		{
			childrenLog.remove((Log) child);
			removed = true;
		}
		return removed;
	}

	/**
	 * Returns list of Data Set names in this LN
	 */
	@Override
	public ArrayList<String> getDataSetNames()
	{
		ArrayList<String> dataSetNames = new ArrayList<>();
		// One name per DataSet, in list order; duplicates are kept.
		for (int i = 0; i < childrenDataSet.size(); i++) dataSetNames.add(childrenDataSet.get(i).getName());
		return dataSetNames;
	}

	/**
	 * Returns list of names which are children types applicable for the LN node element
	 */
	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing)
	{
		ArrayList<String> list = new ArrayList<String>();
		if (!onlyMissing || (onlyMissing && childrenText == null)) list.add("Text");

		list.add("Private");
		
		list.add("DataSet");
		// With onlyMissing set, ReportControl and LogControl are offered only once at least one DataSet
		// exists, since their controls refer to data sets. Without onlyMissing, every type is listed.
		if (!onlyMissing || (onlyMissing && !childrenDataSet.isEmpty())) list.add("ReportControl");
		if (!onlyMissing || (onlyMissing && !childrenDataSet.isEmpty()))
		list.add("LogControl");
		list.add("DOI");
		if (!onlyMissing || (onlyMissing && childrenInputs == null)) list.add("Inputs");
		
		list.add("Log");
		return list;
	}

	/**
	 * Getters for children lists
	 */
	public ArrayList<DataSet> getChildrenDataSet()
	{
		return childrenDataSet;
	}

	public ArrayList<ReportControl> getChildrenReportControl()
	{
		return childrenReportControl;
	}

	public ArrayList<LogControl> getChildrenLogControl()
	{
		return childrenLogControl;
	}

	public ArrayList<DOI> getChildrenDOI()
	{
		return childrenDOI;
	}

	public Inputs getChildrenInputs()
	{
		return childrenInputs;
	}

	/**
	 * Updates data attribute types of its children
	 */
	public void setChildrenTypes()
	{
		// dttObject is looked up from the current lnType each call, so it must be refreshed after
		// lnType changes. Each DOI resolves its own type and recurses only when that lookup
		// succeeds.
		dttObject = SCLParser.getLNTypeObj(getLnType());
		for (DOI doi : childrenDOI)
		{
			doi.setDttObject();
			if (doi.getDttObject() != null) doi.setChildrenTypes();
		}
	}

	/**
	 * Updates data attribute types of its children
	 */
	@Override
	public void setDttObject()
	{
		setChildrenTypes();
	}

	/**
	 * Returns copy of this object
	 **/
	@Override
	public LN copy()
	{
		return new LN(this);
	}

	/**
	 * Defines all possible children within DOI
	 *
	 */
	@Override
	public void defineAllChildren()
	{
		// If children exist, the user decides: OK removes every DOI and rebuilds them from the
		// type template, while Cancel keeps the current ones. A closed dialog with no result also
		// goes on and adds DOIs next to the existing ones.
		boolean continueWithAllChildren = true;
		if (!getChildrenDOI().isEmpty())
		{
			ConfirmationDialog confirmationDialog = new ConfirmationDialog("Define children", ErrorMessages.CHILDREN_ALREADY_DEFINED);
			Optional<ButtonType> result = confirmationDialog.showAndWait();

			if (result.isPresent() && result.get().getButtonData() == ButtonBar.ButtonData.OK_DONE)
			{
				removeDOIchildren();
			} else if (result.isPresent() && result.get().getButtonData() == ButtonBar.ButtonData.CANCEL_CLOSE)
			{
				continueWithAllChildren = false;
			}
		}

		if (continueWithAllChildren)
		{
			LNodeType lnTypeObj = SCLParser.getLNTypeObj(getLnType());
			// If lnType names no known LNodeType, no DOIs are created.
			if (lnTypeObj != null)
			{
				for (DO dataObject : lnTypeObj.getChildrenDO())
				{
					DOI doi = new DOI();
					doi.setName(dataObject.getName());
					doi.setAccessControl(dataObject.getAccessControl());
					doi.setDesc(dataObject.getDesc());

					// The child is added before setParent and setDttObject so the DOI sits in the
					// tree when it looks up its type.
					addChild(doi);
					doi.setParent(this);
					doi.setDttObject();
				}

			}
		}

		// This runs in every case, including after Cancel, so existing DOIs still get their own
		// children defined.
		for (DataModelObject doi : getChildrenDOI()) doi.defineAllChildren();
	}

	/**
	 * Removes (globally) all DOI children of instance
	 */
	private void removeDOIchildren()
	{
		// Each DOI's XML element is removed from this LN's element before the list is cleared;
		// clearing only the list would leave the elements in the document. A DOI made in memory
		// has none yet.
		for (DOI dataObject : childrenDOI) if (dataObject.getElement() != null) getElement().removeChild(dataObject.getElement());
		childrenDOI.clear();
	}
}
