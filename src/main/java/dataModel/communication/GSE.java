/*
 * Models a GSE element in the data tree, holding at most one Text, Address, MinTime and MaxTime
 * child plus any number of Private children. addChild and removeChild route a child into those
 * fields by its element name. getChildren rebuilds the inherited observable list from the fields,
 * and getPossibleChildren tells callers which kinds may still be added. Form handling, updates and
 * XML reading are passed straight to ControlBlock. addKinds fills a fresh Address with four
 * default P parameters.
 */
package main.java.dataModel.communication;

import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.scene.Node;

import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;

import org.w3c.dom.Element;

/**
 * GSE is used in COM. Encapsulates general information.
 */
public class GSE extends ControlBlock {

    // element name
    private final String elementName = "GSE";

    // children
    private Text childrenText;
    /**
     * Private entries are unbounded and so kept in a list; the other kinds are single slots where
     * null means absent.
     */
    private ArrayList<Private> childrenPrivate = new ArrayList<>();
    private Address childrenAddress;
    private MinTime childrenMinTime;
    private MaxTime childrenMaxTime;

    /**
     * Creates an empty GSE.
     */
    public GSE() {
        // Field initialisers run before this body, so elementName already holds "GSE" and the
        // label starts as the bare element name.
        setTextValue(elementName);
    }

    /**
     * Creates a GSE based on another one.
     *
     * @param gse The GSE to copy the values from.
     */
    public GSE(GSE gse) {
        // Only inherited state and the label are copied; the new object's child fields start as
        // their initialisers leave them, empty.
        super(gse);
        setTextValue(gse.getTextValue());
    }

    /**
     * This and the next three overrides only delegate to ControlBlock.
     */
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
    public void read(Element e, DataModelObject parent) {
        super.read(e, parent);
    }

    @Override
    public ObservableList<DataModelObject> getChildren() {

        // The inherited list is cleared and refilled from the fields on every call, so it mirrors
        // them in the order Text, Private entries, Address, MinTime, MaxTime.
        super.getChildren().clear();
        if (childrenText != null) super.getChildren().add(childrenText);
        super.getChildren().addAll(childrenPrivate);
        if (childrenAddress != null) super.getChildren().add(childrenAddress);
        if (childrenMinTime != null) super.getChildren().add(childrenMinTime);
        if (childrenMaxTime != null) super.getChildren().add(childrenMaxTime);
        return super.getChildren();
    }

    @Override
    public boolean addChild(DataModelObject child) {

        // Routing is by element name, and each cast assumes the child is of the matching class. A
        // second Text, Address, MinTime or MaxTime is refused with false while its slot is filled,
        // and an unknown name also gives false.
        boolean done = false;

        if (child.getElementName().equals("Text")) {
            if (childrenText == null) {
                childrenText = (Text) child;
                done = true;
            }
        } else if (child.getElementName().equals("Private")) {
            childrenPrivate.add((Private) child);
            done = true;
        } else if (child.getElementName().equals("Address")) {
            if (childrenAddress == null) {
                childrenAddress = (Address) child;
                done = true;
            }
        } else if (child.getElementName().equals("MinTime")) {
            if (childrenMinTime == null) {
                childrenMinTime = (MinTime) child;
                done = true;
            }
        } else if (child.getElementName().equals("MaxTime")) {
            if (childrenMaxTime == null) {
                childrenMaxTime = (MaxTime) child;
                done = true;
            }
        }

        return done;
    }

    @Override
    public boolean removeChild(DataModelObject child) {

        boolean done = false;

        // Single slots are cleared by nulling the field without comparing it with the passed
        // child, and Private entries are removed from their list by equality. Any recognised name
        // returns true.
        if (child.getElementName().equals("Text")) {
            childrenText = null;
            done = true;
        } else if (child.getElementName().equals("Private")) {
            childrenPrivate.remove((Private) child);
            done = true;
        } else if (child.getElementName().equals("Address")) {
            childrenAddress = null;
            done = true;
        } else if (child.getElementName().equals("MinTime")) {
            childrenMinTime = null;
            done = true;
        } else if (child.getElementName().equals("MaxTime")) {
            childrenMaxTime = null;
            done = true;
        }
        return done;
    }

    @Override
    public ArrayList<String> getPossibleChildren(boolean onlyMissing) {

        ArrayList<String> results = new ArrayList<>();

        // With onlyMissing set, single slots are offered only while empty; Private is always
        // offered because it is unbounded.
        if (!onlyMissing || (onlyMissing && childrenText == null)) results.add("Text");
        results.add("Private");
        if (!onlyMissing || (onlyMissing && childrenAddress == null)) results.add("Address");
        if (!onlyMissing || (onlyMissing && childrenMinTime == null)) results.add("MinTime");
        if (!onlyMissing || (onlyMissing && childrenMaxTime == null)) results.add("MaxTime");
        return results;
    }

    @Override
    public String getElementName() {
        return this.elementName;
    }


    /**
     * Returns the children address.
     *
     * @return The children address.
     */
    public Address getChildrenAddress() {
        return childrenAddress;
    }

    @Override
    public GSE copy() {
        return new GSE(this);
    }

    /**
     * Each P gets its parent before it is added to the Address, and every setType or setValue call
     * rebuilds its label, so the first parameter ends labelled "P - VLAN-ID: 000".
     */
    @Override
    public void addKinds() {

        // Address
        Address address = new Address();
        this.addChild(address);
        address.setParent(this);

        // VLAN-ID
        P vlanId = new P();
        vlanId.setType("VLAN-ID");
        vlanId.setValue("000");
        vlanId.setParent(address);
        address.addChild(vlanId);

        // VLAN-PRIORITY
        P vlanPriority = new P();
        vlanPriority.setType("VLAN-PRIORITY");
        vlanPriority.setValue("4");
        vlanPriority.setParent(address);
        address.addChild(vlanPriority);

        // MAC-ADDRESS
        P macAddress = new P();
        macAddress.setType("MAC-Address");
        macAddress.setValue("01-0C-CD-01-00-00");
        macAddress.setParent(address);
        address.addChild(macAddress);

        // APPID
        P appId = new P();
        appId.setType("APPID");
        appId.setValue("000");
        appId.setParent(address);
        address.addChild(appId);
    }

}
