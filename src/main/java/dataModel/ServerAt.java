package main.java.dataModel;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.ServerAtController;

import org.w3c.dom.Element;

/**
 * Data model node for a ServerAt element: an optional single Text child plus any number of Private
 * children, with an apName attribute.
 */
public class ServerAt extends UnNaming{
    private ServerAtController controller;
    private String apName;

    private final String                    elementName = "ServerAt";
    private Text                            childrenText;
    private ArrayList<Private>              childrenPrivate = new ArrayList<>();

    public ServerAt(){
        super();
        this.setTextValue("ServerAt");
        this.apName = "";
    }

    /**
     * The copy constructor copies the tree label and apName only; desc and all children are not
     * carried over.
     */
    public ServerAt(ServerAt serverAt){
        super();
        this.setTextValue(serverAt.getTextValue());
        this.apName = serverAt.getApName();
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
        // Stays null when the FXML fails to load; the error is printed and the controller keeps
        // its previous value.
        Node res = null;
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/ServerAt.fxml"));
            res = loader.load();
            this.controller = loader.getController();
        }
        catch (IOException io){
            System.out.println(io);
        }

        return res;
    }

    // read(Element, DataModelObject)
    //
    // This function allows the initialization of the element's attributes
    //    from the XML document
    // Source xmlEl : Source XML DOM Element
    // Source parent: Source DataModelObject of the xmlEl element
    @Override
    public void read(Element xmlEl, DataModelObject parent){
        // getAttribute gives an empty string for a missing attribute, so apName is never null
        // after a read.
        this.setApName(xmlEl.getAttribute("apName"));
        super.read(xmlEl, parent);
    }

    // setElementAttributes()
    //
    // Set the element's attributes with the object's parameters values
    @Override
    protected void setElementAttributes(){
        // The attributes of this class are written before the inherited ones, so desc is handled
        // by UnNaming afterwards.
        setOrRemoveAttribute("apName",this.getApName());
        super.setElementAttributes();
    }

    @Override
    public String getElementName() {
        return this.elementName;
    }

    // getPossibleChildren(boolean)
    //
    // Returns a ArrayList<String> containing all names of possible children
    // Source onlyMissing: Boolean defining if only one child per type is allowed
    // Return possible: ArrayList<String> of possible children's element names
    @Override
    public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
        ArrayList<String> possible = new ArrayList<>();
        // With onlyMissing set, Text is offered only while no Text child is held, because addChild
        // keeps at most one.
        if(!onlyMissing || (onlyMissing && this.childrenText == null))  possible.add("Text");
        possible.add("Private");
        return possible;
    }

    // getChildren()
    //
    // Returns an ObservableList<DataModelObject>containing all children objects
    // Return children: ObservableList<DataModelObject> of all element's children
    @Override
    public ObservableList<DataModelObject> getChildren() {
        // The inherited list is rebuilt on every call, so it always reflects the typed fields;
        // edits made directly to the returned list are lost on the next call.
        super.getChildren().clear();
        // Order is Text first, then the Private children in insertion order.
        if(this.childrenText != null)           super.getChildren().add(this.childrenText);
        super.getChildren().addAll(this.childrenPrivate);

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
        // Children are dispatched by element name, so the cast below assumes the name matches the
        // concrete class.
        if(newChild.getElementName().equals("Text")){
            // A second Text is refused, and false is returned instead of replacing the first.
            if (this.childrenText == null) {
                this.childrenText = (Text) newChild;
                isAdded = true;
            }
        }
        else if(newChild.getElementName().equals("Private")){
            this.childrenPrivate.add((Private) newChild);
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
            // Any Text clears the slot, even one that is not the held child, and true is still
            // returned.
            this.childrenText = null;
            isRemoved = true;
        }
        else if(child.getElementName().equals("Private")){
            // True is returned even when the child was not in the list.
            this.childrenPrivate.remove((Private) child);
            isRemoved = true;
        }

        return isRemoved;
    }

    // copy()
    //
    // This allows the copy of the object
    // Return el: Copy of the DataModelObject
    @Override
    public ServerAt copy() {
        ServerAt el = new ServerAt(this);
        return el;
    }
}
