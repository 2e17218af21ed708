/*
 * Models an SCL SettingControl element with two string attributes, numOfSGs and actSG, an optional
 * single Text child and a list of Private children. read copies the two attributes from a DOM
 * element and then lets the superclass read its own; setElementAttributes writes them back through
 * setOrRemoveAttribute before the superclass adds its attributes. generateOptions loads the FXML
 * form and keeps its controller, and updateObject and updateForm do nothing until that has
 * happened. getChildren rebuilds the inherited observable list from the typed fields on every
 * call, so those fields, not the list, hold the children.
 */
package main.java.dataModel.controlBlocks;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.SettingControlController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;
import main.java.dataModel.UnNaming;

import org.w3c.dom.Element;

/**
 * Class for the SettingControl of SCL documents.
 *
 */
public class SettingControl extends UnNaming {

    /**
     * Assigned only in generateOptions, so it stays null until the form has been loaded once.
     */
    private SettingControlController controller;
    //Actual declarations
    private String numOfSGs;
    private String actSG;
    //internal use
    private final String elementName = "SettingControl";
    //Children declarations
    private Text childrenText;
    /**
     * Kept in insertion order; addChild does no duplicate check, so the same Private can appear
     * twice.
     */
    private ArrayList<Private> childrenPrivate = new ArrayList<Private>();

    /**
     * Constructor sets default textValue and sets numOfSGs and actSG empty
     */
    public SettingControl() {
        this.setTextValue(elementName);
        this.numOfSGs = "";
        this.actSG = "";
    }

    /**
     * Only textValue and the two attributes are copied here; childrenText and childrenPrivate are
     * not, so a copy starts with no Text and an empty Private list.
     */
    public SettingControl(SettingControl settingControl) {
        super(settingControl);
        setTextValue(settingControl.getTextValue());
        this.numOfSGs = settingControl.getNumOfSGs();
        this.actSG = settingControl.getActSG();
    }

    /**
     * Unlike the no-argument constructor, this one does not call setTextValue.
     */
    public SettingControl(String desc, String numOfSGs, String actSG) {
        super(desc);
        this.numOfSGs = numOfSGs;
        this.actSG = actSG;
    }

    //Getters & Setters of the actual declarations
    public String getNumOfSGs() {
        return numOfSGs;
    }

    public void setNumOfSGs(String numOfSGs) {
        this.numOfSGs = numOfSGs;
    }

    public String getActSG() {
        return actSG;
    }

    public void setActSG(String actSG) {
        this.actSG = actSG;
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
            // On IOException the error is printed, null is returned and controller keeps its
            // earlier value.
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/SettingControl.fxml"));
            node = loader.load();
            this.controller = loader.getController();

        } catch (IOException e) {
            System.out.println(e);
        }
        return node;
    }

    @Override
    public void read(Element element, DataModelObject parent) {

        // DOM getAttribute returns an empty string for an absent attribute, so a missing numOfSGs
        // or actSG becomes "" rather than null.
        setNumOfSGs(element.getAttribute("numOfSGs"));
        setActSG(element.getAttribute("actSG"));

        //Load the attributes of the parent class
        super.read(element, parent);

    }

    @Override
    protected void setElementAttributes() {

        setOrRemoveAttribute("numOfSGs", this.getNumOfSGs());
        setOrRemoveAttribute("actSG", this.getActSG());

        //Get attributes of the parent class
        super.setElementAttributes();

    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
        // Starts from the superclass list and appends this element's own child names to it.
        ArrayList<String> lstChildren = super.getPossibleChildren(onlyMissing);

        // With onlyMissing set, Text is offered only while no Text child exists, since
        // addChild keeps at most one.
        if (!onlyMissing || (onlyMissing && childrenText == null)) {
            lstChildren.add("Text");
        }
        // Private is offered in both modes because any number of them may be added.
        lstChildren.add("Private");
        return lstChildren;
    }

    @Override
    public ObservableList<DataModelObject> getChildren() {

        //Clear the list of children
        super.getChildren().clear();

        //Add the children to the parent
        if (childrenText != null) {
            // The order is always Text first, then Privates; for example a Text and two Privates
            // give [Text, P1, P2].
            super.getChildren().add(childrenText);
        }
        super.getChildren().addAll(childrenPrivate);
        return super.getChildren();
    }

    @Override
    public boolean addChild(DataModelObject child) {

        boolean added = false;

        // Dispatch is on getElementName, not the class; a second Text is refused and false is
        // returned, and an unknown name also returns false.
        if (child.getElementName().equals("Text")) {
            if (childrenText == null) {
                childrenText = (Text) child;
                added = true;
            }
        } else if (child.getElementName().equals("Private")) {
            childrenPrivate.add((Private) child);
            added = true;
        }
        return added;
    }

    @Override
    public boolean removeChild(DataModelObject child) {
        boolean removed = false;
        // Success depends only on the element name: any Text clears the field, and true is
        // returned for a Private whether or not the list held it.
        if (child.getElementName().equals("Text")) {
            childrenText = null;
            removed = true;
        } else if (child.getElementName().equals("Private")) {
            childrenPrivate.remove((Private) child);
            removed = true;
        }
        return removed;
    }

    @Override
    public SettingControl copy() {
        // Built with the copy constructor, so the copy carries no children.
        return new SettingControl(this);
    }

}
