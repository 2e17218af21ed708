/*
 * Models a bay container that keeps its children in one list per accepted kind, plus at most one
 * Text. addChild and removeChild dispatch on the child's element name, getChildren rebuilds the
 * inherited observable list from those typed lists in a fixed order on every call, and
 * getPossibleChildren tells the caller which kinds may still be added. Edits must go through
 * addChild and removeChild, since changes made directly to the returned list are lost on the next
 * getChildren call.
 */
package main.java.dataModel.substation;

import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.scene.Node;

import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;

public class Bay extends EquipmentContainer {
    private final String elementName = "Bay";
    /**
     * Null means the bay has no Text child; only one can be held at a time.
     */
    private Text childrenText;
    private ArrayList<Private> childrenPrivate = new ArrayList<>();
    private ArrayList<LNode> childrenLNode = new ArrayList<>();
    private ArrayList<PowerTransformer> childrenPowerTransformer = new ArrayList<>();
    private ArrayList<GeneralEquipment> childrenGeneralEquipment = new ArrayList<>();
    private ArrayList<Function> childrenFunction = new ArrayList<>();
    private ArrayList<ConnectivityNode> childrenConnectivityNode = new ArrayList<>();
    private ArrayList<ConductingEquipment> childrenConductingEquipment = new ArrayList<>();

    public Bay() {
        super();
        this.setTextValue(elementName);
    }

    /**
     * The copy takes the parent's copied state and display text, but its typed child lists start
     * empty, so getChildren on the copy lists no children.
     */
    public Bay(Bay bay) {
        super(bay);
        this.setTextValue(bay.getTextValue());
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
    public ObservableList<DataModelObject> getChildren() {
        // Clearing first keeps the list from growing on each call; the result always runs Text,
        // Private, LNode, PowerTransformer, GeneralEquipment, ConductingEquipment,
        // ConnectivityNode, Function, which differs from the field order.
        super.getChildren().clear();
        if (childrenText != null) {
            super.getChildren().add(childrenText);
        }
        super.getChildren().addAll(childrenPrivate);
        super.getChildren().addAll(childrenLNode);
        super.getChildren().addAll(childrenPowerTransformer);
        super.getChildren().addAll(childrenGeneralEquipment);
        super.getChildren().addAll(childrenConductingEquipment);
        super.getChildren().addAll(childrenConnectivityNode);
        super.getChildren().addAll(childrenFunction);
        return super.getChildren();
    }

    @Override
    public boolean addChild(DataModelObject addedItem) {
        boolean success = false;
        // Dispatch is by element name, and the cast assumes that name matches the class; a second
        // Text is refused with false, and any unlisted name, such as "Bay", also returns false.
        if (addedItem.getElementName().equals("Text")) {
            if (childrenText == null) {
                childrenText = ((Text) addedItem);
                success = true;
            }
        } else if (addedItem.getElementName().equals("Private")) {
            childrenPrivate.add(((Private) addedItem));
            success = true;
        } else if (addedItem.getElementName().equals("LNode")) {
            childrenLNode.add(((LNode) addedItem));
            success = true;
        } else if (addedItem.getElementName().equals("PowerTransformer")) {
            childrenPowerTransformer.add(((PowerTransformer) addedItem));
            success = true;
        } else if (addedItem.getElementName().equals("GeneralEquipment")) {
            childrenGeneralEquipment.add(((GeneralEquipment) addedItem));
            success = true;
        } else if (addedItem.getElementName().equals("Function")) {
            childrenFunction.add(((Function) addedItem));
            success = true;
        } else if (addedItem.getElementName().equals("ConnectivityNode")) {
            childrenConnectivityNode.add(((ConnectivityNode) addedItem));
            success = true;
        } else if (addedItem.getElementName().equals("ConductingEquipment")) {
            childrenConductingEquipment.add(((ConductingEquipment) addedItem));
            success = true;
        }
        return success;
    }

    @Override
    public boolean removeChild(DataModelObject removedItem) {
        boolean success = false;
        // Success only means the name is known: any Text clears the slot even if it is a different
        // object, and a list item that is not present still returns true.
        if (removedItem.getElementName().equals("Text")) {
            childrenText = null;
            success = true;
        } else if (removedItem.getElementName().equals("Private")) {
            childrenPrivate.remove(((Private) removedItem));
            success = true;
        } else if (removedItem.getElementName().equals("LNode")) {
            childrenLNode.remove(((LNode) removedItem));
            success = true;
        } else if (removedItem.getElementName().equals("PowerTransformer")) {
            childrenPowerTransformer.remove(((PowerTransformer) removedItem));
            success = true;
        } else if (removedItem.getElementName().equals("GeneralEquipment")) {
            childrenGeneralEquipment.remove(((GeneralEquipment) removedItem));
            success = true;
        } else if (removedItem.getElementName().equals("Function")) {
            childrenFunction.remove(((Function) removedItem));
            success = true;
        } else if (removedItem.getElementName().equals("ConnectivityNode")) {
            childrenConnectivityNode.remove(((ConnectivityNode) removedItem));
            success = true;
        } else if (removedItem.getElementName().equals("ConductingEquipment")) {
            childrenConductingEquipment.remove(((ConductingEquipment) removedItem));
            success = true;
        }
        return success;
    }

    @Override
    public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
        ArrayList<String> childrenNames = new ArrayList<>();
        // With onlyMissing true, Text is dropped once one is held, so a bay with a Text yields
        // seven names starting at Private; every other kind is always listed since it has no
        // limit.
        if (onlyMissing) {
            if (childrenText == null) {
                childrenNames.add("Text");
            }
        } else {
            childrenNames.add("Text");
        }
        childrenNames.add("Private");
        childrenNames.add("LNode");
        childrenNames.add("PowerTransformer");
        childrenNames.add("GeneralEquipment");
        childrenNames.add("ConductingEquipment");
        childrenNames.add("ConnectivityNode");
        childrenNames.add("Function");
        return childrenNames;
    }

    @Override
    public Bay copy() {
        return new Bay(this);
    }
}
