/*
 * Models the SettingGroups element as a node with two optional children, one SGEdit and one
 * ConfSG, each in its own field. addChild fills an empty slot chosen by the child's element name
 * and removeChild clears a slot by name. getChildren rebuilds the inherited list from the two
 * fields with SGEdit first, and getPossibleChildren lists both names or only the empty ones.
 */
package main.java.dataModel.services;

import java.util.ArrayList;

import javafx.collections.ObservableList;

import main.java.dataModel.DataModelObject;

public class SettingGroups extends DataModelObject {

    private final String elementName = "SettingGroups";
    private SGEdit childrenSGEdit;
    private ConfSG childrenConfSG;

    public SettingGroups() {
        super();
        this.setTextValue("SettingGroups");
    }

    /**
     * Copies the text value only; the copy starts without SGEdit or ConfSG children.
     */
    public SettingGroups(SettingGroups object) {
        super();
        this.setTextValue(object.getTextValue());
    }

    @Override
    public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
        ArrayList<String> possibleChildren = new ArrayList<>();

        // With onlyMissing true and only SGEdit set, the result is just ["ConfSG"]; with both set,
        // it is empty.
        if (!onlyMissing || (onlyMissing && this.childrenSGEdit == null)) {
            possibleChildren.add("SGEdit");
        }
        if (!onlyMissing || (onlyMissing && this.childrenConfSG == null)) {
            possibleChildren.add("ConfSG");
        }

        return possibleChildren;
    }

    @Override
    public ObservableList<DataModelObject> getChildren() {
        super.getChildren().clear();

        if (this.childrenSGEdit != null) {
            super.getChildren().add(this.childrenSGEdit);
        }
        if (this.childrenConfSG != null) {
            super.getChildren().add(this.childrenConfSG);
        }

        return super.getChildren();
    }

    /**
     * Returns false when the slot is already taken or the name is neither SGEdit nor ConfSG. A
     * matching name on an object of another class throws ClassCastException at the cast.
     */
    @Override
    public boolean addChild(DataModelObject object) {
        boolean isAdded = false;

        if (object.getElementName().equals("SGEdit")) {
            if (this.childrenSGEdit == null) {
                this.childrenSGEdit = (SGEdit) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("ConfSG")) {
            if (this.childrenConfSG == null) {
                this.childrenConfSG = (ConfSG) object;
                isAdded = true;
            }
        }

        return isAdded;
    }

    /**
     * Clears by name alone, so it returns true for either known name even if that slot was already
     * null or held a different object.
     */
    @Override
    public boolean removeChild(DataModelObject object) {
        boolean isRemoved = false;

        if (object.getElementName().equals("SGEdit")) {
            this.childrenSGEdit = null;
            isRemoved = true;
        } else if (object.getElementName().equals("ConfSG")) {
            this.childrenConfSG = null;
            isRemoved = true;
        }

        return isRemoved;
    }

    @Override
    public String getElementName() {
        return this.elementName;
    }

    @Override
    public SettingGroups copy() {
        return new SettingGroups(this);
    }
}
