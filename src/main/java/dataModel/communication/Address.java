package main.java.dataModel.communication;

import java.util.ArrayList;

import javafx.collections.ObservableList;

import main.java.dataModel.DataModelObject;

/**
 * Data model node for an Address element that only holds P children.
 */
public class Address extends DataModelObject {

    private final String elementName = "Address";

    private ArrayList<P> childrenP             = new ArrayList<>();


    public Address(){
        super();
        this.setTextValue("Address");
    }

    // getPossibleChildren(boolean)
    //
    // Returns a ArrayList<String> containing all names of possible children
    // Source onlyMissing: Boolean defining if only one child per type is allowed
    // Return possible: ArrayList<String> of possible children's element names
    @Override
    public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
        // The onlyMissing flag is ignored; P may always be added.
        ArrayList<String> possible = new ArrayList<>();
        possible.add("P");
        return possible;
    }

    @Override
    public String getElementName() {
        return this.elementName;
    }

    // getChildren()
    //
    // Returns an ObservableList<DataModelObject>containing all children objects
    // Return children: ObservableList<DataModelObject> of all element's children
    @Override
    public ObservableList<DataModelObject> getChildren() {
        // Rebuilt from childrenP on each call, so the returned list mirrors the field.
        super.getChildren().clear();
        super.getChildren().addAll(this.childrenP);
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

        if(newChild.getElementName().equals("P")) {
            this.childrenP.add((P) newChild);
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

        if(child.getElementName().equals("P")) {
            this.childrenP.remove((P)child);
            isRemoved = true;
        }
        return isRemoved;
    }

    /**
     * Returns the value of the first P whose type matches, or an empty string if none does; later
     * duplicates are ignored.
     */
    public String getChildrenValue(String type){
        String res = "";
        for(P p: this.childrenP){
            if(p.getType().equals(type)){
                res = p.getValue();
                break;
            }
        }
        return res;
    }

    // copy()
    //
    // This allows the copy of the object
    // Return el: Copy of the DataModelObject
    @Override
    public DataModelObject copy() {
        // A new empty Address is returned; P children are not copied.
        Address el = new Address();
        return el;
    }
}
