/*
 * Models a PhysConn element: a type attribute plus one optional Text, any number of Private
 * children and any number of P parameters. addChild and removeChild route children into these
 * fields by element name, getChildren rebuilds the inherited list from them, and
 * getPossibleChildren lists the kinds that can be added. The type is read from and written to an
 * XML attribute ahead of UnNaming's own handling. A PhysConnController edits the object once
 * generateOptions has loaded its form.
 */
package main.java.dataModel.communication;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.PhysConnController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;
import main.java.dataModel.UnNaming;

import org.w3c.dom.Element;

/**
 * PhysConn is used in ConnectedAP.
 * Represents a physical connection with an optional connection type and its parameters.
 */
public class PhysConn extends UnNaming {

    // element name
    private final String elementName = "PhysConn";

    // attributes
    private String type;

    // controller
    private PhysConnController controller;

    // children
    private Text childrenText;
    private ArrayList<Private> childrenPrivate = new ArrayList<>();
    /**
     * P parameters, like Private entries, are unbounded lists; Text is a single slot where null
     * means absent.
     */
    private ArrayList<P> childrenP = new ArrayList<>();

    /**
     * Creates an empty PhysConn.
     */
    public PhysConn() {
        type = "";
        setTextValue(elementName);
    }

    /**
     * Creates a PhysConn with a valid type.
     *
     * @param type The type.
     */
    public PhysConn(String type) {
        this.type = type;
        // The label is the bare element name here; the type does not appear in it.
        setTextValue(elementName);
    }

    /**
     * Creates a PhysConn based on another one.
     *
     * @param conn The PhysConn to copy the values from.
     */
    public PhysConn(PhysConn conn) {
        // Copies inherited state, the type and the label; the child fields start empty as their
        // initialisers leave them.
        super(conn);
        setType(conn.getType());
        setTextValue(conn.getTextValue());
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
    protected void setElementAttributes() {

        // The type attribute is handled here before the superclass writes its own attributes.
        setOrRemoveAttribute("type", getType());

        super.setElementAttributes();
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public boolean addChild(DataModelObject child) {

        // Routing is by element name with casts that assume the matching class. Only Text can be
        // refused, while its slot is filled; Private and P are always accepted, and unknown names
        // give false.
        boolean done = false;

        if (child.getElementName().equals("Text")) {
            if (childrenText == null) {
                childrenText = (Text) child;
                done = true;
            }
        } else if (child.getElementName().equals("Private")) {
            childrenPrivate.add((Private) child);
            done = true;
        } else if (child.getElementName().equals("P")) {
            childrenP.add((P) child);
            done = true;
        }

        return done;
    }

    @Override
    public boolean removeChild(DataModelObject child) {

        boolean done = false;

        // Text is cleared without comparing it with the passed child, and Private and P entries
        // are removed from their lists by equality. Any recognised name returns true.
        if (child.getElementName().equals("Text")) {
            childrenText = null;
            done = true;
        } else if (child.getElementName().equals("Private")) {
            childrenPrivate.remove((Private) child);
            done = true;
        } else if (child.getElementName().equals("P")) {
            childrenP.remove((P) child);
            done = true;
        }

        return done;
    }

    @Override
    public ObservableList<DataModelObject> getChildren() {

        // Rebuilt from the fields on each call, in the order Text, Private entries, P entries.
        super.getChildren().clear();

        if (childrenText != null) super.getChildren().add(childrenText);
        super.getChildren().addAll(childrenPrivate);
        super.getChildren().addAll(childrenP);

        return super.getChildren();
    }

    @Override
    public ArrayList<String> getPossibleChildren(boolean onlyMissing) {

        ArrayList<String> results = new ArrayList<>();

        // With onlyMissing set, Text is offered only while its slot is empty; Private and P are
        // offered every time.
        if (!onlyMissing || (onlyMissing && childrenText == null)) results.add("Text");
        results.add("Private");
        results.add("P");

        return results;
    }

    @Override
    public void updateObject() {
        // Until generateOptions has run, controller is null and both sync methods do nothing.
        if (controller != null) controller.updateObject(this);
    }

    @Override
    public void updateForm() {
        if (controller != null) controller.updateForm(this);
    }

    @Override
    public Node generateOptions() {

        Node root = null;
        try {
            // A load failure is printed and null is returned, and controller keeps its earlier
            // value.
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/PhysConn.fxml"));
            root = loader.load();
            controller = loader.getController();
        } catch (IOException e) {
            System.out.println(e);
        }
        return root;
    }

    @Override
    public PhysConn copy() {
        return new PhysConn(this);
    }

    @Override
    public void read(Element e, DataModelObject parent) {

        // read the attributes
        setType(e.getAttribute("type"));

        // The type is taken first, and the DOM getAttribute gives an empty string when the
        // attribute is absent; the superclass then reads the rest.
        super.read(e, parent);
    }

}
