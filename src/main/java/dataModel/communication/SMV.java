/*
 * Models an SMV element with the GSE layout minus the timing slots: one optional Text, any number
 * of Private children and one optional Address. addChild and removeChild route children by element
 * name, and getChildren rebuilds the inherited list from the fields. Form handling, updates and
 * XML reading are passed straight to ControlBlock. addKinds builds a default Address holding
 * VLAN-ID, VLAN-PRIORITY, MAC-Address and APPID parameters.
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
 * SMV is used in COM. Encapsulates general information
 * about a Sampled Measured Values (SMV) Control Block
 * to initialise the respective SMV Control Block receive
 * process at a subscriber.
 */
public class SMV extends ControlBlock {

    // element name
    private final String elementName = "SMV";

    // children
    private Text childrenText;
    /**
     * Private entries are unbounded and kept in a list; Text and Address are single slots where
     * null means absent.
     */
    private ArrayList<Private> childrenPrivate = new ArrayList<>();
    private Address childrenAddress;

    /**
     * Creates an empty SMV.
     */
    public SMV() {
        setTextValue(elementName);
    }

    /**
     * Creates a SMV based on another one.
     *
     * @param smv The SMV to copy the values from.
     */
    public SMV(SMV smv){
        // Copies inherited state and the label; the new object's child fields start empty.
        super(smv);
        setTextValue(smv.getTextValue());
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

        // Cleared and refilled on every call, giving Text, then the Private entries, then Address.
        super.getChildren().clear();
        if (childrenText != null) super.getChildren().add(childrenText);
        super.getChildren().addAll(childrenPrivate);
        if (childrenAddress != null) super.getChildren().add(childrenAddress);
        return super.getChildren();
    }

    @Override
    public boolean addChild(DataModelObject child) {

        // Routing is by element name with casts that assume the matching class. A second Text or
        // Address is refused while its slot is filled, and unknown names give false.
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
        }

        return done;
    }

    @Override
    public boolean removeChild(DataModelObject child) {

        boolean done = false;

        // Text and Address are cleared without comparing them with the passed child, and Private
        // entries are removed by equality. Any recognised name returns true.
        if (child.getElementName().equals("Text")) {
            childrenText = null;
            done = true;
        } else if (child.getElementName().equals("Private")) {
            childrenPrivate.remove((Private) child);
            done = true;
        } else if (child.getElementName().equals("Address")) {
            childrenAddress = null;
            done = true;
        }

        return done;
    }

    @Override
    public ArrayList<String> getPossibleChildren(boolean onlyMissing) {

        ArrayList<String> results = new ArrayList<>();

        if (!onlyMissing || (onlyMissing && childrenText == null)) results.add("Text");
        results.add("Private");
        // Address is offered with onlyMissing set only while the slot is empty.
        if (!onlyMissing || (onlyMissing && childrenAddress == null)) results.add("Address");

        return results;
    }

    @Override
    public String getElementName() {
        return this.elementName;
    }

    @Override
    public SMV copy(){
        return new SMV(this);
    }

    /**
     * Uses the same default layout as GSE.addKinds apart from the MAC-Address value. Each P is
     * given its parent before being added, and its label follows the last setter, for example "P -
     * VLAN-PRIORITY: 4".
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
        macAddress.setValue("01-0C-CD-04-00-00");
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
