/*
 * Models a GeneralEquipment element as a tree node built on Equipment, adding a type attribute and
 * Text, Private and LNode children. read and setElementAttributes move the type between the DOM
 * element and the object and then defer to Equipment. getChildren rebuilds the inherited
 * observable list from the typed fields on each call, and form handling is left to Equipment.
 */
package main.java.dataModel.substation;

import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.scene.Node;

import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;

import org.w3c.dom.Element;

public class GeneralEquipment extends Equipment {
  // ---------------------------------------------------------------------------
  // Atributs
  // ---------------------------------------------------------------------------
  private final String elementName = "GeneralEquipment";
  /**
   * Stored here through the overridden Equipment accessors; it is empty for a new object.
   */
  private String type;

  // <Text> 0..1 : Text
  private Text childrenText;

  // <Private> 0..n : Private[]
  private ArrayList<Private> childrenPrivate = new ArrayList<Private>();

  // <LNode> 0..n : LNode[]
  private ArrayList<LNode> childrenLNode = new ArrayList<LNode>();

  // ---------------------------------------------------------------------------
  // Constructeurs
  // ---------------------------------------------------------------------------
  public GeneralEquipment() {
    super();
  
    // Runs after the parent constructors, so this element name is the text value a new object ends
    // with.
    setTextValue(elementName);

    this.type = "";
  }

  public GeneralEquipment(GeneralEquipment generalEquipment) {
    // Copies the type and the text value; this constructor adds none of the source's children.
    super(generalEquipment);
  
    this.type = generalEquipment.getType();

    setTextValue(generalEquipment.getTextValue());
  }

  // ---------------------------------------------------------------------------
  // Getteurs & Setteurs
  // ---------------------------------------------------------------------------
  @Override
  public String getType() {
    return this.type;
  }

  @Override
  public void setType(String type) {
    this.type = type;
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
    // Passes straight to Equipment, and updateForm and generateOptions below do the same.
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
  public void read(Element element, DataModelObject dataModelParent) {
    // An absent attribute reads as an empty string under DOM getAttribute; the value is stored
    // before Equipment's read runs.
    setType(element.getAttribute("type"));

    super.read(element, dataModelParent);
  }

  @Override
  protected void setElementAttributes() {
    // Writes this class's attribute first, then Equipment's.
    setOrRemoveAttribute("type", this.getType());

    super.setElementAttributes();
  }

  @Override
  public ObservableList<DataModelObject> getChildren() {
    // Cleared and refilled on each call in the order Text, Private, LNode, so the typed fields are
    // the real store.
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

    // Dispatch is on the element name. A second Text returns false and leaves the first in place,
    // and unknown names return false.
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

    // Returns true for any handled name, and any Text passed clears the Text slot;
    // ArrayList.remove leaves a list unchanged when the object is absent.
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
  
    // Text is listed unless onlyMissing is true and a Text is already held.
    if(!onlyMissing || (onlyMissing && this.childrenText == null)) {
      possibleChildren.add("Text");
    }
    
    // For example, onlyMissing true with a Text held gives only Private and LNode.
    possibleChildren.add("Private");
    possibleChildren.add("LNode");

    return possibleChildren;
  }

  @Override
  public GeneralEquipment copy() {
    // Copies through the copy constructor, without children.
    return new GeneralEquipment(this);
  }
}
