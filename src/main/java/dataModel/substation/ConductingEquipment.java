/*
 * Models a piece of conducting equipment with a free-text type and children kept in typed lists:
 * at most one Text, any number of Private and SubEquipment, and at most two Terminal entries. The
 * type is read from and written to the type attribute before the parent classes handle theirs.
 * getChildren rebuilds the inherited list from the typed lists on each call, and
 * getPossibleChildren reports the kinds that may be added, applying the same Text and Terminal
 * limits.
 */
package main.java.dataModel.substation;

import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.scene.Node;

import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;

import org.w3c.dom.Element;

public class ConductingEquipment extends AbstractConductionEquipment {
    private final String elementName = "ConductingEquipment";
    private String type;
    private Text childrenText;
    private ArrayList<Private> childrenPrivate = new ArrayList<>();
    private ArrayList<Terminal> childrenTerminal = new ArrayList<>();
    private ArrayList<SubEquipment> childrenSubEquipment = new ArrayList<>();

    public ConductingEquipment() {
        super();
        this.setTextValue(elementName);
        // Starts empty rather than null, so getType returns a string for a new object.
        type = "";
    }

    /**
     * Only type and display text are added here; the copy's typed child lists start empty.
     */
    public ConductingEquipment(ConductingEquipment conductingEquipment) {
        super(conductingEquipment);
        this.setTextValue(conductingEquipment.getTextValue());
        type = conductingEquipment.getType();
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public void updateObject() {
        super.updateObject();
    }

    @Override
    public void updateForm() {
        super.updateForm();
    }

    @Override
    public Node generateOptions() {
        return super.generateOptions();
    }

    @Override
    public void read(Element element, DataModelObject parent) {
        // A missing type attribute reads as an empty string, which replaces any earlier type.
        setType(element.getAttribute("type"));
        super.read(element, parent);
    }

    @Override
    protected void setElementAttributes() {
        // Type is handled before the inherited attributes, which include virtual from Equipment.
        setOrRemoveAttribute("type", getType());
        super.setElementAttributes();
    }

    @Override
    public ObservableList<DataModelObject> getChildren() {
        // The rebuilt list runs Text, Private, Terminal, SubEquipment, whatever order the children
        // were added in.
        super.getChildren().clear();
        if (childrenText != null) {
            super.getChildren().add(childrenText);
        }
        super.getChildren().addAll(childrenPrivate);
        super.getChildren().addAll(childrenTerminal);
        super.getChildren().addAll(childrenSubEquipment);
        return super.getChildren();
    }

    @Override
    public boolean addChild(DataModelObject addedItem) {
        boolean success = false;
        // A second Text or a third Terminal returns false and is not stored; names other than the
        // four handled here also return false.
        if (addedItem.getElementName().equals("Text")) {
            if (childrenText == null) {
                childrenText = ((Text) addedItem);
                success = true;
            }
        } else if (addedItem.getElementName().equals("Private")) {
            childrenPrivate.add(((Private) addedItem));
            success = true;
        } else if (addedItem.getElementName().equals("SubEquipment")) {
            childrenSubEquipment.add(((SubEquipment) addedItem));
            success = true;
        } else if (addedItem.getElementName().equals("Terminal")) {
            // At most two terminals are allowed
            if (childrenTerminal.size() < 2) {
                childrenTerminal.add(((Terminal) addedItem));
                success = true;
            }
        }
        return success;
    }

    @Override
    public boolean removeChild(DataModelObject removedItem) {
        boolean success = false;
        if (removedItem.getElementName().equals("Text")) {
            childrenText = null;
            success = true;
        } else if (removedItem.getElementName().equals("Private")) {
            childrenPrivate.remove(((Private) removedItem));
            success = true;
        } else if (removedItem.getElementName().equals("SubEquipment")) {
            childrenSubEquipment.remove(((SubEquipment) removedItem));
            success = true;
        } else if (removedItem.getElementName().equals("Terminal")) {
            // Returns true once the name is recognized, even when the given Terminal was not in
            // the list; freeing a slot lets addChild accept a Terminal again.
            childrenTerminal.remove(((Terminal) removedItem));
            success = true;
        }
        return success;
    }

    @Override
    public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
        ArrayList<String> childrenNames = new ArrayList<>();
        if (onlyMissing) {
            if (childrenText == null) {
                childrenNames.add("Text");
            }
        } else {
            childrenNames.add("Text");
        }
        childrenNames.add("Private");
        // With onlyMissing true and two terminals held, Terminal is left out, so an object with a
        // Text and two terminals yields only Private and SubEquipment.
        if (onlyMissing) {
            if (childrenTerminal.size() < 2) {
                childrenNames.add("Terminal");
            }
        } else {
            childrenNames.add("Terminal");
        }

        childrenNames.add("SubEquipment");
        return childrenNames;
    }

    @Override
    public ConductingEquipment copy() {
        return new ConductingEquipment(this);
    }
}
