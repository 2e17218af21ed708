/*
 * Models a connectivity node identified by a path name string, with children kept in typed lists
 * for one optional Text and any number of Private and LNode entries. generateOptions loads the
 * form from ConnectivityNode.fxml and keeps its controller, and updateObject and updateForm then
 * pass this object to that controller; before a form has loaded, both do nothing. pathName is read
 * from and written to the pathName attribute, ahead of the parent classes' own attributes.
 */
package main.java.dataModel.substation;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.ConnectivityNodeController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;

import org.w3c.dom.Element;

public class ConnectivityNode extends LNodeContainer {
    /**
     * Null until generateOptions succeeds; each successful load replaces it with the controller of
     * the newest form.
     */
    private ConnectivityNodeController controller;
    private String pathName;
    private final String elementName = "ConnectivityNode";
    private Text childrenText;
    private ArrayList<Private> childrenPrivate = new ArrayList<>();
    private ArrayList<LNode> childrenLNode = new ArrayList<>();

    public ConnectivityNode() {
        super();
        pathName = "";
        this.setTextValue(elementName);
    }

    /**
     * The copy takes pathName and display text but no controller and no children, so it has no
     * form until generateOptions is called on it.
     */
    public ConnectivityNode(ConnectivityNode connectivityNode) {
        super(connectivityNode);
        pathName = connectivityNode.getPathName();
        this.setTextValue(connectivityNode.getTextValue());
    }

    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    @Override
    public void updateObject() {
        // Goes to the controller alone, with no call to the parent's updateObject; without a
        // loaded form the call has no effect.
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
        FXMLLoader loader;
        Node rootNode = null;
        try {
            loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/ConnectivityNode.fxml"));
            rootNode = loader.load();
            // If loading throws, the exception is printed, null is returned and any earlier
            // controller is kept.
            controller = loader.getController();
        } catch (IOException exc) {
            System.out.println(exc);
        }
        return rootNode;
    }

    @Override
    public void read(Element element, DataModelObject parent) {
        // A missing attribute yields an empty string, which overwrites any earlier path name.
        setPathName(element.getAttribute("pathName"));
        super.read(element, parent);
    }

    @Override
    protected void setElementAttributes() {
        setOrRemoveAttribute("pathName", getPathName());
        super.setElementAttributes();
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public ObservableList<DataModelObject> getChildren() {
        // Rebuilt on each call in the order Text, Private, LNode, so direct edits to the returned
        // list are dropped the next time.
        super.getChildren().clear();
        if (childrenText != null) {
            super.getChildren().add(childrenText);
        }
        super.getChildren().addAll(childrenPrivate);
        super.getChildren().addAll(childrenLNode);
        return super.getChildren();
    }

    @Override
    public boolean addChild(DataModelObject addedItem) {
        boolean success = false;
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
        }
        return success;
    }

    @Override
    public boolean removeChild(DataModelObject removedItem) {
        boolean success = false;
        // Any Text clears the single slot, and Private or LNode report true even if the item was
        // not held.
        if (removedItem.getElementName().equals("Text")) {
            childrenText = null;
            success = true;
        } else if (removedItem.getElementName().equals("Private")) {
            childrenPrivate.remove(((Private) removedItem));
            success = true;
        } else if (removedItem.getElementName().equals("LNode")) {
            childrenLNode.remove(((LNode) removedItem));
            success = true;
        }
        return success;
    }

    @Override
    public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
        ArrayList<String> childrenNames = new ArrayList<>();
        // Only Text is limited, so with onlyMissing true and a Text present the result is Private
        // and LNode.
        if (onlyMissing) {
            if (childrenText == null) {
                childrenNames.add("Text");
            }
        } else {
            childrenNames.add("Text");
        }
        childrenNames.add("Private");
        childrenNames.add("LNode");
        return childrenNames;
    }

    @Override
    public ConnectivityNode copy() {
        return new ConnectivityNode(this);
    }
}
