/*
 * Models an SCL BDA element: it inherits the six data attribute strings and adds an optional Text
 * child, a Private list and a Val list. The setName override keeps textValue in the form "BDA -
 * name", and because read calls setName, loading an element updates that label too. getChildren
 * rebuilds the inherited list in the order Text, Privates, Vals, which is the order
 * AbstractDataAttribute.equals walks when comparing Vals. The copy constructor copies attributes
 * and textValue, but not the child lists.
 */
package main.java.dataModel.dataTypeTemplates;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.BDAController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;
import main.java.dataModel.Val;

import org.w3c.dom.Element;

/**
 * Class for the BDA of SCL documents.
 *
 */
public class BDA extends AbstractDataAttribute {

    /**
     * Null until generateOptions loads the form; updateObject and updateForm check for that.
     */
    private BDAController controller;
    private final String elementName = "BDA";
    //Children declarations
    private Text childrenText;
    private ArrayList<Private> childrenPrivate = new ArrayList<Private>();
    /**
     * getChildrenVal returns this same list object, so changes made through it change the BDA's
     * children.
     */
    private ArrayList<Val> childrenVal = new ArrayList<Val>();

    /**
     * Constructor sets default textValue
     */
    public BDA() {
        // The superclass assigns name directly, so setName does not run here and textValue is just
        // "BDA".
        this.setTextValue(elementName);
    }

    /**
     * Copy constructor
     *
     * @param bda
     */
    public BDA(BDA bda) {
        // The superclass copies name by direct assignment, so the label is copied explicitly here;
        // the Text, Private and Val children are not copied.
        super(bda);
        this.setTextValue(bda.getTextValue());
    }

    @Override
    public void setName(String name) {
        // Example: name "q" gives textValue "BDA - q"; an empty name gives "BDA - ".
        super.setName(name);
        this.setTextValue(elementName + " - " + this.getName());
    }

    @Override
    public void updateObject() {
        if (controller != null) {
            controller.updateObject(this);
        }
    }

    @Override
    public void updateForm() {
        if (controller != null) {
            controller.updateForm(this);
        }
    }

    @Override
    public Node generateOptions() {
        Node node = null;
        try {
            // On IOException the error is printed and null is returned.
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/BDA.fxml"));
            node = loader.load();
            this.controller = loader.getController();
        } catch (IOException e) {
            System.out.println(e);
        }
        return node;
    }

    @Override
    public void read(Element element, DataModelObject parent) {
        //Load the attributes of the parent class
        super.read(element, parent);
    }

    @Override
    public ArrayList<String> getPossibleChildren(boolean onlyMissing) {

        // Starts from a new list and does not include the superclass's possible children, unlike
        // SettingControl.
        ArrayList<String> lstChildren = new ArrayList<String>();

        if (!onlyMissing || (onlyMissing && childrenText == null)) {
            lstChildren.add("Text");
        }
        lstChildren.add("Private");
        lstChildren.add("Val");

        return lstChildren;
    }

    @Override
    public ObservableList<DataModelObject> getChildren() {

        //Clear the list of children
        super.getChildren().clear();

        //Add the children to the parent
        if (childrenText != null) {
            super.getChildren().add(childrenText);
        }
        super.getChildren().addAll(childrenPrivate);
        // Vals come after every Private, so the index a Val has in this list depends on how many
        // Privates and Texts precede it.
        super.getChildren().addAll(childrenVal);
        return super.getChildren();
    }

    @Override
    public boolean addChild(DataModelObject child) {

        boolean added = false;

        // Only the first Text is kept; a later one is refused with false.
        if (child.getElementName().equals("Text")) {
            if (childrenText == null) {
                childrenText = (Text) child;
                added = true;
            }
        } else if (child.getElementName().equals("Private")) {
            childrenPrivate.add((Private) child);
            added = true;
        } else if (child.getElementName().equals("Val")) {
            childrenVal.add((Val) child);
            added = true;
        }
        return added;
    }

    @Override
    public boolean removeChild(DataModelObject child) {
        boolean removed = false;
        // Any Text clears the field, and true is returned for any Private or Val even if the list
        // did not hold it.
        if (child.getElementName().equals("Text")) {
            childrenText = null;
            removed = true;
        } else if (child.getElementName().equals("Private")) {
            childrenPrivate.remove((Private) child);
            removed = true;
        } else if (child.getElementName().equals("Val")) {
            childrenVal.remove((Val) child);
            removed = true;
        }
        return removed;
    }

    public ArrayList<Val> getChildrenVal() {
        return childrenVal;
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public String toString() {
        // Returns the bare name, which is "" for a new BDA.
        return this.getName();
    }

    public boolean equals(BDA bda) {
        // Uses the inherited comparison, so the Val children are read through this class's rebuilt
        // getChildren.
        return super.equals(bda);
    }

    @Override
    public BDA copy() {
        // The copy gets no children, because the copy constructor does not take them over.
        return new BDA(this);
    }
}
