/*
 * Models a Function element of a substation description as an editable tree node. read takes its
 * type attribute from a DOM element and setElementAttributes writes it back, while the child
 * methods keep typed lists of Text, Private, LNode, SubFunction, GeneralEquipment and
 * ConductingEquipment children. getChildren rebuilds the inherited observable list from those
 * typed fields on every call, so addChild and removeChild change the fields, not that list.
 * generateOptions must run before updateObject or updateForm do anything, as it is the only place
 * the controller is set.
 */
package main.java.dataModel.substation;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.FunctionController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;

import org.w3c.dom.Element;

public class Function extends PowerSystemResource {
  // ---------------------------------------------------------------------------
  // Atributs
  // ---------------------------------------------------------------------------
  private FunctionController controller;

  private final String elementName = "Function";
  /**
   * Empty for a new object; read fills it from the type attribute and the copy constructor copies
   * it.
   */
  private String type;

  // <Text> 0..1 : Text
  private Text childrenText;

  // <Private> 0..n : Private[]
  private ArrayList<Private> childrenPrivate = new ArrayList<Private>();

  // <LNode> 0..n : LNode[]
  private ArrayList<LNode> childrenLNode = new ArrayList<LNode>();

  // <SubFunction> 0..n : SubFunction[]
  private ArrayList<SubFunction> childrenSubFunction = new ArrayList<SubFunction>();

  // <GeneralEquipment> 0..n : GeneralEquipment[]
  private ArrayList<GeneralEquipment> childrenGeneralEquipment = new ArrayList<GeneralEquipment>();

  // <ConductingEquipment> 0..n : ConductingEquipment[]
  private ArrayList<ConductingEquipment> childrenConductingEquipment = new ArrayList<ConductingEquipment>();

  // ---------------------------------------------------------------------------
  // Constructeurs
  // ---------------------------------------------------------------------------
  public Function() {
    super();

    this.type = "";

    // Each constructor in the chain sets the text value to its own element name, and this call
    // runs last. For example, new Function() passes through LNodeContainer, then
    // PowerSystemResource, then Function, and ends with Function.
    setTextValue(elementName);
  }

  public Function(Function function) {
    // Copies the type and the text value only; this constructor adds none of the source's
    // children.
    super(function);

    this.type = function.getType();

    setTextValue(function.getTextValue());
  }

  // ---------------------------------------------------------------------------
  // Getteurs & Setteurs
  // ---------------------------------------------------------------------------
  public String getType() {
    return this.type;
  }

  public void setType(String type) {
    this.type = type;
  }

  // ---------------------------------------------------------------------------
  // Autres fonctions
  // ---------------------------------------------------------------------------
  public void read(Element element, DataModelObject dataModelParent) {
    // DOM getAttribute returns an empty string when the attribute is absent, so type becomes empty
    // rather than null; it is stored before the parent's read runs.
    setType(element.getAttribute("type"));

    super.read(element, dataModelParent);
  }

  protected void setElementAttributes() {
    // Writes this class's attribute first, then lets the parent add its own.
    setOrRemoveAttribute("type", this.getType());

    super.setElementAttributes();
  }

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
    // Null until generateOptions has run, so before that this call does nothing; updateForm below
    // behaves the same way.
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
      // A fresh form is loaded on every call, and the controller from that load replaces any
      // earlier one, so later updates go to the most recent form.
      FXMLLoader fxmlLoader = new FXMLLoader(
        getClass().getResource("/main/resources/fxml/Function.fxml"));

      node = fxmlLoader.load();

      this.controller = fxmlLoader.getController();
    } catch (IOException e) {
      // On a load failure the error is printed and null is returned, and the controller stays as
      // it was.
      System.out.println(e);
    }

    return node;
  }

  @Override
  public ObservableList<DataModelObject> getChildren() {
    // The inherited list is cleared and refilled on every call in the order Text, Private, LNode,
    // SubFunction, GeneralEquipment, ConductingEquipment, so edits made straight to the returned
    // list are lost at the next call.
    super.getChildren().clear();

    if (this.childrenText != null) {
      super.getChildren().add(this.childrenText);
    }

    super.getChildren().addAll(this.childrenPrivate);
    super.getChildren().addAll(this.childrenLNode);
    super.getChildren().addAll(this.childrenSubFunction);
    super.getChildren().addAll(this.childrenGeneralEquipment);
    super.getChildren().addAll(this.childrenConductingEquipment);

    return super.getChildren();
  }

  @Override
  public boolean addChild(DataModelObject child) {
    boolean added = false;

    // Dispatch is on the element name, and each cast assumes the object's class matches that name.
    // A second Text is refused with false, any name not listed also returns false, and the list
    // kinds accept duplicates.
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
    else if(child.getElementName().equals("GeneralEquipment")) {
      this.childrenGeneralEquipment.add((GeneralEquipment) child);

      added = true;
    }
    else if(child.getElementName().equals("SubFunction")) {
      this.childrenSubFunction.add((SubFunction) child);

      added = true;
    }
    else if(child.getElementName().equals("ConductingEquipment")) {
      this.childrenConductingEquipment.add((ConductingEquipment) child);

      added = true;
    }

    return added;
  }

  @Override
  public boolean removeChild(DataModelObject child) {
    boolean removed = false;

    // Returns true whenever the element name is one of the handled kinds; ArrayList.remove leaves
    // a list unchanged if the object is not in it, and any Text passed clears the Text slot.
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
    else if(child.getElementName().equals("SubFunction")) {
      this.childrenSubFunction.remove((SubFunction) child);

      removed = true;
    }
    else if(child.getElementName().equals("ConductingEquipment")) {
      this.childrenConductingEquipment.remove((ConductingEquipment) child);

      removed = true;
    }
    else if(child.getElementName().equals("GeneralEquipment")) {
      this.childrenGeneralEquipment.remove((GeneralEquipment) child);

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
    
    // The list kinds are always offered. For example, with onlyMissing true and a Text held, the
    // result is Private, LNode, SubFunction, GeneralEquipment, ConductingEquipment.
    possibleChildren.add("Private");
    possibleChildren.add("LNode");
    possibleChildren.add("SubFunction");
    possibleChildren.add("GeneralEquipment");
    possibleChildren.add("ConductingEquipment");

    return possibleChildren;
  }

  @Override
  public Function copy() {
    // Goes through the copy constructor, so the type and text value carry over but no children do.
    return new Function(this);
  }
}
