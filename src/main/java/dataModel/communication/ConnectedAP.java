package main.java.dataModel.communication;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.ConnectedAPController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;
import main.java.dataModel.UnNaming;

import org.w3c.dom.Element;

/**
 * Data model node for a ConnectedAP element, identified by iedName and apName, with several child
 * kinds.
 */
public class ConnectedAP extends UnNaming {
    private ConnectedAPController controller;
    private String iedName;
    private String apName;

    private final String                    elementName = "ConnectedAP";
    private Text                            childrenText;
    private ArrayList<Private>              childrenPrivate = new ArrayList<>();
    private Address                         childrenAddress;
    private ArrayList<GSE>                  childrenGSE = new ArrayList<>();
    private ArrayList<SMV>                  childrenSMV = new ArrayList<>();
    private ArrayList<PhysConn>             childrenPhysConn = new ArrayList<>();

    public ConnectedAP(){
        super();
        this.setTextValue("ConnectedAP");
        this.iedName = "";
        this.apName    = "";
    }

    /**
     * Builds from the given desc, iedName and apName; the label is always "ConnectedAP".
     */
    public ConnectedAP(String desc, String iedName, String apName){
        super(desc);
        this.setTextValue("ConnectedAP");
        this.iedName = iedName;
        this.apName    = apName;
    }

    /**
     * The copy takes the label, iedName and apName only; desc and children are not copied.
     */
    public ConnectedAP(ConnectedAP ap){
        super();
        this.setTextValue(ap.getTextValue());
        this.iedName = ap.getIedName();
        this.apName    = ap.getApName();
    }

    public String getIedName() {
        return iedName;
    }

    public void setIedName(String iedName) {
        this.iedName = iedName;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    @Override
    public void updateObject() {
        if(this.controller != null){
            this.controller.updateObject(this);
        }
    }

    @Override
    public void updateForm() {
        if(this.controller != null){
            this.controller.updateForm(this);
        }
    }

    @Override
    public Node generateOptions() {
        Node res = null;
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/ConnectedAP.fxml"));
            res = loader.load();
            this.controller = loader.getController();
        }
        catch (IOException io){
            System.out.println(io);
        }

        return res;
    }

    // getChildren()
    //
    // Returns an ObservableList<DataModelObject>containing all children objects
    // Return children: ObservableList<DataModelObject> of all element's children
    @Override
    public ObservableList<DataModelObject> getChildren() {
        // The order here is Text, Private, Address, GSE, SMV, PhysConn, which fixes the order in
        // the returned list.
        super.getChildren().clear();
        if(this.childrenText != null) super.getChildren().add(this.childrenText);
        super.getChildren().addAll(this.childrenPrivate);
        if(this.childrenAddress != null) super.getChildren().add(this.childrenAddress);
        super.getChildren().addAll(this.childrenGSE);
        super.getChildren().addAll(this.childrenSMV);
        super.getChildren().addAll(this.childrenPhysConn);
        return super.getChildren();
    }

    // addChild(DataModelObject)
    //
    // Adds newChild to the children of this element
    // Source newChild: Child to add as a DataModelObject
    // Return isAdded : Boolean defining if newChild was added
    @Override
    public boolean addChild(DataModelObject newChild) {
        boolean isAdded = false;
        if(newChild.getElementName().equals("Text")) {
            // Text and Address are single slots; a second one is refused with false.
            if (this.childrenText == null) {
                this.childrenText = (Text) newChild;
                isAdded = true;
            }
        }
        else if(newChild.getElementName().equals("Private")){
            this.childrenPrivate.add((Private) newChild);
            isAdded = true;
        }
        else if(newChild.getElementName().equals("Address")) {
            // A second Address is refused like a second Text.
            if (this.childrenAddress == null) {
                this.childrenAddress = (Address) newChild;
                isAdded = true;
            }
        }
        else if(newChild.getElementName().equals("GSE")) {
            this.childrenGSE.add((GSE) newChild);
            isAdded = true;
        }
        else if(newChild.getElementName().equals("SMV")) {
            this.childrenSMV.add((SMV) newChild);
            isAdded = true;
        }
        else if(newChild.getElementName().equals("PhysConn")) {
            this.childrenPhysConn.add((PhysConn) newChild);
            isAdded = true;
        }
        return isAdded;
    }

    // removeChild(DataModelObject)
    //
    // Removes child from the children of this element
    // Source child    : Child to remove as a DataModelObject
    // Return isRemoved: Boolean defining if child was removed
    @Override
    public boolean removeChild(DataModelObject child){
        boolean isRemoved = false;

        if(child.getElementName().equals("Text")){
            this.childrenText = null;
            isRemoved = true;
        }
        else if(child.getElementName().equals("Private")){
            this.childrenPrivate.remove((Private) child);
            isRemoved = true;
        }
        else if(child.getElementName().equals("Address")){
            // Any Address clears the slot, matching or not.
            this.childrenAddress = null;
            isRemoved = true;
        }
        else if(child.getElementName().equals("GSE")) {
            this.childrenGSE.remove((GSE) child);
            isRemoved = true;
        }
        else if(child.getElementName().equals("SMV")) {
            this.childrenSMV.remove((SMV)child);
            isRemoved = true;
        }
        else if(child.getElementName().equals("PhysConn")) {
            this.childrenPhysConn.remove((PhysConn) child);
            isRemoved = true;
        }
        return isRemoved;
    }

    // getPossibleChildren(boolean)
    //
    // Returns a ArrayList<String> containing all names of possible children
    // Source onlyMissing: Boolean defining if only one child per type is allowed
    // Return possible: ArrayList<String> of possible children's element names
    @Override
    public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
        ArrayList<String> possible = new ArrayList<>();
        if(!onlyMissing || (onlyMissing && this.childrenText == null))  possible.add("Text");
        possible.add("Private");
        // With onlyMissing set, Address is offered only while the slot is empty.
        if(!onlyMissing || (onlyMissing && this.childrenAddress == null))  possible.add("Address");
        possible.add("GSE");
        possible.add("SMV");
        possible.add("PhysConn");
        return possible;
    }

    // read(Element, DataModelObject)
    //
    // This function allows the initialization of the element's attributes
    //    from the XML document
    // Source xmlEl : Source XML DOM Element
    // Source parent: Source DataModelObject of the xmlEl element
    @Override
    public void read(Element xmlEl, DataModelObject parent){
        // A missing iedName or apName is read as an empty string.
        this.setIedName(xmlEl.getAttribute("iedName"));
        this.setApName(xmlEl.getAttribute("apName"));
        super.read(xmlEl, parent);
    }

    // setElementAttributes()
    //
    // Set the element's attributes with the object's parameters values
    @Override
    protected void setElementAttributes(){
        setOrRemoveAttribute("iedName",this.getIedName());
        setOrRemoveAttribute("apName",this.getApName());
        super.setElementAttributes();
    }

    @Override
    public String getElementName() {
        return this.elementName;
    }

    // copy()
    //
    // This allows the copy of the object
    // Return el: Copy of the DataModelObject
    @Override
    public ConnectedAP copy() {
        ConnectedAP el = new ConnectedAP(this);
        return el;
    }
}
