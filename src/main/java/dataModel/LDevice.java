package main.java.dataModel;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.LDeviceController;

import org.w3c.dom.Element;

public class LDevice extends UnNaming
{
	//reference to controller
	private LDeviceController controller;
	//attributes
	private String inst;
	private String ldName;
	//Node elementName
	private final String elementName = "LDevice";
	//children
	private Text childrenText;
	private ArrayList<Private> childrenPrivate = new ArrayList<Private>();
	private LN0 childrenLN0;
	private ArrayList<LN> childrenLN = new ArrayList<LN>();
	private AccessControl childrenAccessControl;

	/**
	 * Normal constructor
	 */
	public LDevice(String inst, String ldName)
	{
		super();
		// The tree label follows inst; setInst keeps it in step, but setLdName does not change it.
		setTextValue("LDevice - " + inst);
		this.inst = inst;
		this.ldName = ldName;
	}

	/**
	 * Constructor when data is not known
	 */
	public LDevice()
	{
		super();
		setTextValue("LDevice");
		this.inst = "";
		this.ldName = "";
		
	}
	
	/**
	 * Copy constructor
	 */
	public LDevice(LDevice dataModelObject)
	{
		super(dataModelObject);
		setTextValue(dataModelObject.getTextValue());
		this.inst = dataModelObject.getInst();
		this.ldName = dataModelObject.getLdName();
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
			// If the FXML fails to load, null is returned and controller stays unset, so
			// updateObject and updateForm do nothing.
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/LDevice.fxml"));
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
	 * Returns the children of the node element
	 */
	@Override
	public ObservableList<DataModelObject> getChildren()
	{
		// The list is rebuilt on every call in a fixed order: Text, Private, LN0, LN,
		// AccessControl. Anything added straight to the returned list is lost on the next call, so
		// children must go through addChild.
		super.getChildren().clear();
		if (childrenText != null) super.getChildren().add(childrenText);
		super.getChildren().addAll(childrenPrivate);
		if (childrenLN0 != null) super.getChildren().add(childrenLN0);
		super.getChildren().addAll(childrenLN);
		if (childrenAccessControl != null) super.getChildren().add(childrenAccessControl);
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
		// Text, LN0 and AccessControl are single slots: a second one is refused and false is
		// returned, while Private and LN are appended without limit. An unknown element name also
		// returns false.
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
		} else if (child.getElementName().equals("LN0"))
		{
			if (childrenLN0 == null)
			{
				childrenLN0 = (LN0) child;
				added = true;
			}
		} else if (child.getElementName().equals("LN"))
		{
			childrenLN.add((LN) child);
			added = true;
		} else if (child.getElementName().equals("AccessControl"))
		{
			if (childrenAccessControl == null)
			{
				childrenAccessControl = (AccessControl) child;
				added = true;
			}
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
		// For the single slots the field is cleared whatever object is passed in, and true is
		// returned even if that object was not the current child. For list types true is returned
		// even when the object was not in the list.
		if (child.getElementName().equals("Text"))
		{
			childrenText = null;
			removed = true;
		} else if (child.getElementName().equals("Private"))
		{
			childrenPrivate.remove((Private) child);
			removed = true;
		} else if (child.getElementName().equals("LN0"))
		{
			childrenLN0 = null;
			removed = true;
		} else if (child.getElementName().equals("LN"))
		{
			childrenLN.remove((LN) child);
			removed = true;
		} else if (child.getElementName().equals("AccessControl"))
		{
			childrenAccessControl = null;
			removed = true;
		}
		return removed;
	}

	/**
	 * Getters and Setters
	 *
	 */
	public String getInst()
	{
		return inst;
	}

	public void setInst(String inst)
	{
		this.inst = inst;
		setTextValue("LDevice - " + inst);
	}

	public String getLdName()
	{
		return ldName;
	}

	public void setLdName(String ldName)
	{
		this.ldName = ldName;
	}

	/**
	 * Returns list of names which are children types applicable for the LDevice node element
	 */
	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing)
	{
		ArrayList<String> list = new ArrayList<String>();
		// With onlyMissing set, single-slot types already filled are left out, so only types that can
		// still be added are offered.
		if (!onlyMissing || (onlyMissing && childrenText == null)) list.add("Text");
		list.add("Private");
		if (!onlyMissing || (onlyMissing && childrenLN0 == null)) list.add("LN0");
		list.add("LN");
		if (!onlyMissing || (onlyMissing && childrenAccessControl == null)) list.add("AccessControl");
		return list;
	}

	/**
	 * Reads LDevice from 'element'
	 */
	@Override
	public void read(Element element, DataModelObject parent)
	{
		// Attributes are set before super.read so the label reflects inst before the base class
		// handles the rest of the element.
		setInst(element.getAttribute("inst"));
		setLdName(element.getAttribute("ldName"));
		super.read(element, parent);
	}

	/**
	 * Sets element attributes
	 */
	@Override
	protected void setElementAttributes()
	{
		setOrRemoveAttribute("inst", getInst());
		setOrRemoveAttribute("ldName", getLdName());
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
	 * Returns 'childrenLN0'
	 */
	public LN0 getChildrenLN0()
	{
		return childrenLN0;
	}

	/**
	 * Returns 'childrenLN'
	 */
	public ArrayList<LN> getChildrenLN()
	{
		return childrenLN;
	}

	public ArrayList<AnyLN> getChildrenAnyLN()
	{
		ArrayList<AnyLN> anyLNs = new ArrayList<>();
		// childrenLN0 is added even when null, so the result can begin with a null entry; callers
		// iterating it must allow for that.
		anyLNs.add(childrenLN0);
		anyLNs.addAll(childrenLN);
		return anyLNs;
	}

	/**
	 * Returns copy of this object
	 **/
	@Override
	public LDevice copy()
	{
		return new LDevice(this);
	}

	/**
	 * Returns 'true' if 'child' can be moved 'up', 'false' otherwise
	 */
	@Override
	public boolean canBeMoved(DataModelObject child, boolean up)
	{
		boolean canBeMoved = false;
		// Only LN children can be reordered; every other child type returns false. Example: with
		// three LNs, index 0 can only move down and index 2 only up.
		if (childrenLN.contains(child))
		{
			if (up && (childrenLN.indexOf(child) > 0))
				canBeMoved = true;
			else if (!up && (childrenLN.indexOf(child) < childrenLN.size() - 1)) canBeMoved = true;
		}
		return canBeMoved;
	}

	/**
	 * Moves 'child' in direction 'up' ('true' or 'false')
	 */
	@Override
	public void moveChild(DataModelObject child, boolean up)
	{
		// The check guarantees the neighbouring index exists, so the remove and reinsert below
		// stay in range.
		if (canBeMoved(child, up))
		{
			int childIndex = childrenLN.indexOf(child);
			if (up)
			{
				childrenLN.remove(childIndex);
				childrenLN.add(childIndex - 1, (LN) child);
			} else
			{
				childrenLN.remove(childIndex);
				childrenLN.add(childIndex + 1, (LN) child);
			}
		}
	}
}
