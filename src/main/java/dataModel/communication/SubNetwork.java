/*
 * Models a SubNetwork element: a named node with a type attribute, one optional Text, any number
 * of Private children, one optional BitRate and any number of ConnectedAP children. addChild and
 * removeChild route children by element name, getChildren rebuilds the inherited list in a fixed
 * order, and getPossibleChildren lists what may still be added. The type passes through read and
 * setElementAttributes ahead of Naming's own handling. generateOptions must load the form before
 * updateObject or updateForm do anything.
 */
package main.java.dataModel.communication;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.SubNetworkController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.Naming;
import main.java.dataModel.Private;
import main.java.dataModel.Text;

import org.w3c.dom.Element;

/**
 * SubNetwork is used in COMMUNICATION and encapsulates communication specific information.
 */
public class SubNetwork extends Naming {

    // controller
    private SubNetworkController controller;

    // attributes
    private String type;

    // element name
    private final String elementName = "SubNetwork";

    // children
    private Text childrenText;
    /**
     * Private and ConnectedAP entries are unbounded lists; Text and BitRate are single slots where
     * null means absent.
     */
    private ArrayList<Private> childrenPrivate = new ArrayList<>();
    private ArrayList<ConnectedAP> childrenConnectedAP = new ArrayList<>();
    private BitRate childrenBitRate;

    /**
     * Creates an empty SubNetwork.
     */
    public SubNetwork() {
        setTextValue(elementName);
        type = "";
    }

    /**
     * Creates a SubNetwork with a valid type.
     *
     * @param type The type.
     */
    public SubNetwork(String type) {
        this.type = type;
        // With a type given, the label includes it, so type "T1" gives "SubNetwork - T1".
        setTextValue(elementName + " - " + getType());
    }

    /**
     * Creates a SubNetwork based on another one.
     *
     * @param network The SubNetwork to copy the values from.
     */
    public SubNetwork(SubNetwork network) {
        // Copies inherited state, type and label; the child fields start empty.
        super(network);
        setType(network.getType());
        setTextValue(network.getTextValue());
    }

    /**
     * Returns the type.
     *
     * @return The type.
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the type.
     *
     * @param type The new type.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public Node generateOptions() {

        Node root = null;
        try {
            // A load failure is printed and null is returned; controller keeps its earlier value,
            // which is null if no load has ever succeeded.
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/SubNetwork.fxml"));
            root = loader.load();
            controller = loader.getController();
        } catch (IOException e) {
            System.out.println(e);
        }
        return root;
    }

    @Override
    public ObservableList<DataModelObject> getChildren() {

        // Rebuilt on every call, in the order Text, Private entries, BitRate, ConnectedAP entries.
        super.getChildren().clear();
        if (childrenText != null) super.getChildren().add(childrenText);
        super.getChildren().addAll(childrenPrivate);
        if (childrenBitRate != null) super.getChildren().add(childrenBitRate);
        super.getChildren().addAll(childrenConnectedAP);
        return super.getChildren();
    }

    @Override
    public boolean addChild(DataModelObject child) {

        // Routing is by element name with casts that assume the matching class. Text and BitRate
        // are refused while filled, list kinds are always accepted, and unknown names give false.
        boolean done = false;

        if (child.getElementName().equals("Text")) {
            if (childrenText == null) {
                childrenText = (Text) child;
                done = true;
            }
        } else if (child.getElementName().equals("Private")) {
            childrenPrivate.add((Private) child);
            done = true;
        } else if (child.getElementName().equals("BitRate")) {
            if (childrenBitRate == null) {
                childrenBitRate = (BitRate) child;
                done = true;
            }
        } else if (child.getElementName().equals("ConnectedAP")) {
            childrenConnectedAP.add((ConnectedAP) child);
            done = true;
        }

        return done;
    }

    @Override
    public boolean removeChild(DataModelObject child) {

        boolean done = false;

        // Single slots are cleared without comparing them with the passed child, and list kinds
        // are removed by equality. Any recognised name returns true.
        if (child.getElementName().equals("Text")) {
            childrenText = null;
            done = true;
        } else if (child.getElementName().equals("Private")) {
            childrenPrivate.remove((Private) child);
            done = true;
        } else if (child.getElementName().equals("BitRate")) {
            childrenBitRate = null;
            done = true;
        } else if (child.getElementName().equals("ConnectedAP")) {
            childrenConnectedAP.remove((ConnectedAP) child);
            done = true;
        }

        return done;
    }

    @Override
    public ArrayList<String> getPossibleChildren(boolean onlyMissing) {

        ArrayList<String> results = new ArrayList<>();

        if (!onlyMissing || (onlyMissing && childrenText == null)) results.add("Text");
        results.add("Private");
        // BitRate is offered with onlyMissing set only while empty; ConnectedAP is always offered.
        if (!onlyMissing || (onlyMissing && childrenBitRate == null)) results.add("BitRate");
        results.add("ConnectedAP");

        return results;
    }

    @Override
    public void updateObject() {
        // Both sync methods do nothing until generateOptions has set controller.
        if (controller != null) controller.updateObject(this);
    }

    @Override
    public void updateForm() {
        if (controller != null) controller.updateForm(this);
    }

    @Override
    public void read(Element e, DataModelObject parent) {

        // read the attributes
        setType(e.getAttribute("type"));

        // The type attribute is read first, and the DOM getAttribute gives an empty string when it
        // is absent; Naming then reads the rest.
        super.read(e, parent);
    }

    @Override
    protected void setElementAttributes() {

        // type
        setOrRemoveAttribute("type", getType());

        // The type is written before Naming adds its own attributes.
        super.setElementAttributes();
    }

    @Override
    public String getElementName() {
        return this.elementName;
    }


    @Override
    public SubNetwork copy(){
        return new SubNetwork(this);
    }
}
