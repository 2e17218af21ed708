/*
 * Models a GSEControl element: the inherited name, datSet and confRev, plus type, appID and a
 * fixedOffs flag, with up to one Text child and any number of Private and IEDName children. read
 * and setElementAttributes each handle their own attributes and then pass on to
 * ControlWithIEDName, so reading also runs the overridden setName and relabels the node. The child
 * fields are the real store: getChildren rebuilds the superclass list from them on every call, and
 * addChild, removeChild and getPossibleChildren handle the same three kinds.
 */
package main.java.dataModel.controlBlocks;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.GSEControlController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;
import main.java.utils.ErrorAlert;

import org.w3c.dom.Element;

public class GSEControl extends ControlWithIEDName {

    /**
     * Set only by generateOptions; updateObject and updateForm skip their work while it is null.
     */
    private GSEControlController controller;
    private String type;
    private String appID;
    private boolean fixedOffs;
    private final String elementName = "GSEControl";

    /**
     * The single Text slot; null means there is no Text child.
     */
    private Text childrenText;
    private ArrayList<Private> childrenPrivate = new ArrayList<>();
    private ArrayList<IEDName> childrenIEDName = new ArrayList<>();

    /**
     * Control's constructor has already left the name empty, so the label starts as "GSEControl -
     * ", and the type defaults to "GOOSE".
     */
    public GSEControl() {
        this.setTextValue("GSEControl - " + this.getName());
        this.type = "GOOSE";
        this.appID = "";
        this.fixedOffs = false;
    }

    /**
     * Copies the attributes and the label only; the child fields are initialised fresh, so the
     * copy has no Text, Private or IEDName children and no controller.
     */
    public GSEControl(GSEControl data) {
        super(data);
        this.setTextValue(data.getTextValue());
        this.type = data.getType();
        this.appID = data.getAppID();
        this.fixedOffs = data.isFixedOffs();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public boolean isFixedOffs() {
        return fixedOffs;
    }

    public void setFixedOffs(boolean fixedOffs) {
        this.fixedOffs = fixedOffs;
    }

    /**
     * Keeps the label in step with the name; for example, setName("gcb01") gives "GSEControl -
     * gcb01".
     */
    @Override
    public void setName(String name) {
        super.setName(name);
        this.setTextValue("GSEControl - " + this.getName());
    }

    @Override
    public Node generateOptions() {
        Node node = null;
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/GSEControl.fxml"));
            node = loader.load();
            this.controller = loader.getController();
            // The controller receives this node's parent rather than this object.
            this.controller.setData(this.getParent());
        } catch (IOException e) {
            // An IOException is shown in an error dialog with its full stack trace, and the method
            // returns null.
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            new ErrorAlert(sw.toString()).showAndWait();
        }
        return node;
    }

    @Override
    public void updateObject() {
        if (this.controller != null) {
            this.controller.updateObject(this);
        }
    }

    @Override
    public void updateForm() {
        if (this.controller != null) {
            this.controller.updateForm(this);
        }
    }

    @Override
    public String getElementName() {
        return this.elementName;
    }
    

    @Override
	public void read(Element element, DataModelObject parent) {
		this.setAppID(element.getAttribute("appID"));
		// Only a case-insensitive "true" sets the flag: "TRUE" gives true, while "1", "yes" or a
		// missing attribute (read as "") give false.
		if (element.getAttribute("fixedOffs").toLowerCase().equals("true"))
			this.setFixedOffs(true);
		else
			this.setFixedOffs(false);
		this.setType(element.getAttribute("type"));
		
		super.read(element, parent);
	}
    
	@Override
	protected void setElementAttributes() {
		this.setOrRemoveAttribute("appID", this.getAppID());
		// fixedOffs is written only when true; when false, the attribute is dropped.
		if (this.isFixedOffs())
			this.element.setAttribute("fixedOffs", "true");
		else
			this.element.removeAttribute("fixedOffs");
		this.setOrRemoveAttribute("type", this.getType());
		
		super.setElementAttributes();
	}
	
	@Override
	public ObservableList<DataModelObject> getChildren() {
		// Clearing first makes the list mirror the child fields, in the order Text, then Private
		// entries, then IEDName entries.
		super.getChildren().clear();
		
		if (this.childrenText != null) {super.getChildren().add(this.childrenText);}
		
		super.getChildren().addAll(this.childrenPrivate);
		
		super.getChildren().addAll(this.childrenIEDName);
		return super.getChildren();
	}


	@Override
	public boolean addChild(DataModelObject data) {
		// Dispatch is on getElementName, and the cast relies on it; a second Text is refused with
		// false, and unmatched kinds return false without being stored.
		boolean add = false;
		
		if (data.getElementName().equals("Text")) {
			if (this.childrenText == null) {
				this.childrenText = (Text) data;
				add = true;
			}
		} else if (data.getElementName().equals("Private")) {
			this.childrenPrivate.add((Private) data);
			add = true;
		} else if (data.getElementName().equals("IEDName")) {
			this.childrenIEDName.add((IEDName) data);
			add = true;
		}

		return add;
	}


	@Override
	public boolean removeChild(DataModelObject data) {
		boolean remove = false;
		
		// For Text, the single slot is cleared; for the lists, ArrayList.remove drops the first
		// equal element; true is returned for all three kinds.
		if (data.getElementName().equals("Text")) {
			this.childrenText = null;
			remove = true;
		} else if (data.getElementName().equals("Private")) {
			this.childrenPrivate.remove((Private) data);
			remove = true;
		} else if (data.getElementName().equals("IEDName")) {
			this.childrenIEDName.remove((IEDName) data);
			remove = true;
		}

		return remove;
	}


	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> children = new ArrayList<String>();
		
		// With onlyMissing set, Text is offered only while the slot is empty.
		if (!onlyMissing || (onlyMissing && this.childrenText == null))
			children.add("Text");
		// Private and IEDName are always offered, because their lists have no limit.
		children.add("Private");
		children.add("IEDName");
		
		return children;
	}
    
    @Override
    public GSEControl copy() {
        return new GSEControl(this);
    }
}
