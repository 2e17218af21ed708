/*
 * Models a SubEquipment element as a tree node under PowerSystemResource, holding a phase string,
 * a virtual flag and Text, Private and LNode children. read turns the virtual attribute into a
 * boolean and stores the phase before the parent's read, and setElementAttributes writes both back
 * before the parent's attributes. getChildren rebuilds the inherited observable list from the
 * typed fields. The form controller that updateObject and updateForm use exists only after
 * generateOptions has loaded the form.
 */
package main.java.dataModel.substation;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.SubEquipmentController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;

import org.w3c.dom.Element;

public class SubEquipment extends PowerSystemResource {
  // ---------------------------------------------------------------------------
  // Atributs
  // ---------------------------------------------------------------------------
  private final String elementName = "SubEquipment";
  /**
   * Null until generateOptions succeeds, and updates are skipped while it is null.
   */
  private SubEquipmentController controller;

  /**
   * False for a new object; read sets it to true only for a case-insensitive true.
   */
  private boolean virtual;
  private String phase;

  // <Text> 0..1 : Text
  private Text childrenText;

  // <Private> 0..n : Private[]
  private ArrayList<Private> childrenPrivate = new ArrayList<Private>();

  // <LNode> 0..n : LNode[]
  private ArrayList<LNode> childrenLNode = new ArrayList<LNode>();

  // ---------------------------------------------------------------------------
  // Constructeurs
  // ---------------------------------------------------------------------------
  public SubEquipment() {
    super();

    // The last of the constructor chain's setTextValue calls, so SubEquipment is the starting text
    // value.
    setTextValue(elementName);

    this.virtual = false;
    this.phase = "";
  }

  public SubEquipment(SubEquipment subEquipment) {
    // Copies the text value, virtual and phase; this constructor adds none of the source's
    // children.
    super(subEquipment);

    setTextValue(subEquipment.getTextValue());

    this.virtual = subEquipment.isVirtual();
    this.phase = subEquipment.getPhase();
  }

  // ---------------------------------------------------------------------------
  // Getteurs & Setteurs
  // ---------------------------------------------------------------------------
  public boolean isVirtual() {
    return this.virtual;
  }

  public void setVirtual(boolean virtual) {
    this.virtual = virtual;
  }

  public String getPhase() {
    return this.phase;
  }

  public void setPhase(String phase) {
    this.phase = phase;
  }

  // ---------------------------------------------------------------------------
  // Autres fonctions
  // ---------------------------------------------------------------------------
  /**
   * Récupére le nom de cette classe
   * 
   * @return this.elementName
   */
  public String getElementName() {
    return this.elementName;
  }

  @Override
  public void updateObject() {
    if (this.controller != null) {
      this.controller.updateObject(this);
    }
  }

  @Override
  public void updateForm() {
    if (this.controller != null) {
      this.controller.updateForm(this);
    }
  }

  @Override
  public Node generateOptions() {
    Node node = null;

    try {
      // A new form is loaded on each call and its controller replaces the old one. On an
      // IOException the error is printed, null is returned and the old controller is kept.
      FXMLLoader fxmlLoader = new FXMLLoader(
        getClass().getResource("/main/resources/fxml/SubEquipment.fxml"));

      node = fxmlLoader.load();

      this.controller = fxmlLoader.getController();
    } catch (IOException e) {
      System.out.println(e);
    }

    return node;
  }

  @Override
  public void read(Element element, DataModelObject dataModelParent) {
    // A missing phase attribute reads as an empty string.
    setPhase(element.getAttribute("phase"));
    
    // For example, True or TRUE gives true after toLowerCase. An absent attribute reads as an
    // empty string and gives false, and so do yes and 1.
    if (element.getAttribute("virtual").toLowerCase().equals("true")) {
      setVirtual(true);
    } else {
      setVirtual(false);
    }

    super.read(element, dataModelParent);
  }

  protected void setElementAttributes() {
    // Phase goes through setOrRemoveAttribute; virtual is written when true, and when false an
    // attribute already on the element is set to "false" and none is added.
    setOrRemoveAttribute("phase", this.getPhase());

    if (isVirtual()) {
      this.element.setAttribute("virtual", "true");
    } else if (this.element.hasAttribute("virtual")) {
      this.element.setAttribute("virtual", "false");
    }

    super.setElementAttributes();
  }

  @Override
  public ObservableList<DataModelObject> getChildren() {
    // Rebuilt on each call in the order Text, Private, LNode.
    super.getChildren().clear();

    if (this.childrenText != null) {
      super.getChildren().add(this.childrenText);
    }

    super.getChildren().addAll(this.childrenPrivate);
    super.getChildren().addAll(this.childrenLNode);

    return super.getChildren();
  }

  @Override
  public boolean addChild(DataModelObject child) {
    boolean added = false;

    // A second Text returns false and keeps the first, and names other than the three handled
    // return false.
    if(child.getElementName().equals("Text")) {
      if(this.childrenText == null) {
        this.childrenText = (Text) child;

        added = true;
      }
    }
    else if(child.getElementName().equals("Private")) {
      this.childrenPrivate.add((Private) child);

      added = true;
    }
    else if(child.getElementName().equals("LNode")) {
      this.childrenLNode.add((LNode) child);

      added = true;
    }

    return added;
  }

  @Override
  public boolean removeChild(DataModelObject child) {
    boolean removed = false;

    // Returns true for any handled name, whether or not the object was held; any Text passed
    // clears the Text slot.
    if(child.getElementName().equals("Text")) {
      this.childrenText = null;

      removed = true;
    }
    else if(child.getElementName().equals("Private")) {
      this.childrenPrivate.remove((Private) child);

      removed = true;
    }
    else if(child.getElementName().equals("LNode")) {
      this.childrenLNode.remove((LNode) child);

      removed = true;
    }

    return removed;
  }

  @Override
  public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
    ArrayList<String> possibleChildren = new ArrayList<String>();

    // Text is offered when onlyMissing is false, or when no Text is held yet.
    if(!onlyMissing || (onlyMissing && this.childrenText == null)) {
      possibleChildren.add("Text");
    }
    
    // For example, onlyMissing true with a Text held gives Private and LNode.
    possibleChildren.add("Private");
    possibleChildren.add("LNode");

    return possibleChildren;
  }

  @Override
  public SubEquipment copy() {
    // Copies through the copy constructor, without children.
    return new SubEquipment(this);
  }
}
