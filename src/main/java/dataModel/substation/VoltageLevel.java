/*
 * Models a voltage-level container that keeps its child elements in separate typed fields and
 * lists, one per child kind. addChild and removeChild route each child by its getElementName
 * string, and getChildren rebuilds the inherited observable list from those fields in a fixed
 * order. getPossibleChildren offers the child kinds in that same order and hides the single-valued
 * Text and Voltage once they are set. copy() runs the copy constructor.
 */
package main.java.dataModel.substation;

import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.scene.Node;

import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;

public class VoltageLevel extends EquipmentContainer {

  /**
   * Returned by getElementName and also set as the initial text value in the no-argument
   * constructor.
   */
  private final String elementName = "VoltageLevel";
  // Children Elements
  private Text childrenText;
  private ArrayList<Private> childrenPrivate;
  /**
   * Single-valued, like childrenText: it stays null until a Voltage child is added, and
   * getChildren and getPossibleChildren both test it for null.
   */
  private Voltage childrenVoltage;
  private ArrayList<Bay> childrenBay;
  private ArrayList<Function> childrenFunction;
  private ArrayList<PowerTransformer> childrenPowerTransformer;
  private ArrayList<GeneralEquipment> childrenGeneralEquipment;
  private ArrayList<LNode> childrenLNode;

  public VoltageLevel() {
    childrenPrivate = new ArrayList<Private>();
    childrenBay = new ArrayList<Bay>();
    childrenFunction = new ArrayList<Function>();
    childrenPowerTransformer = new ArrayList<PowerTransformer>();
    childrenGeneralEquipment = new ArrayList<GeneralEquipment>();
    childrenLNode = new ArrayList<LNode>();

    this.setTextValue(elementName);
  }

  /**
   * The copy takes the superclass state and the text value, but it starts with empty child lists
   * and null Text and Voltage, so no children are carried over.
   */
  public VoltageLevel(VoltageLevel voltageLevel) {
    super(voltageLevel);
    childrenPrivate = new ArrayList<Private>();
    childrenBay = new ArrayList<Bay>();
    childrenFunction = new ArrayList<Function>();
    childrenPowerTransformer = new ArrayList<PowerTransformer>();
    childrenGeneralEquipment = new ArrayList<GeneralEquipment>();
    childrenLNode = new ArrayList<LNode>();

    this.setTextValue(voltageLevel.getTextValue());
  }

  public String getElementName() {
    return elementName;
  }

  public void updateObject() {
    super.updateObject();
  }

  public void updateForm() {
    super.updateForm();
  }

  @Override
  public Node generateOptions() {
    return super.generateOptions();
  }

  @Override
  public ObservableList<DataModelObject> getChildren() {
    // The inherited list is cleared and refilled on each call, so it mirrors the typed fields.
    // Anything put into it directly is lost on the next call.
    super.getChildren().clear();
    if(childrenText != null) {
      super.getChildren().add(childrenText);
    }
    super.getChildren().addAll(childrenPrivate);
    super.getChildren().addAll(childrenLNode);
    super.getChildren().addAll(childrenPowerTransformer);
    super.getChildren().addAll(childrenGeneralEquipment);
    if(childrenVoltage != null) {
      super.getChildren().add(childrenVoltage);
    }
    super.getChildren().addAll(childrenBay);
    super.getChildren().addAll(childrenFunction);

    return super.getChildren();
  }

  @Override
  public boolean addChild(DataModelObject child) {

    boolean result = false;

    // Dispatch uses the name string and then casts. A child whose name matches but whose class
    // differs throws ClassCastException. An unrecognised name returns false, and a second Text or
    // Voltage is refused with false while the first one is kept.
    if (child.getElementName().equals("Text")) {
      if(childrenText == null) {
        childrenText = (Text) child;
        result = true;
      }
    } else if (child.getElementName().equals("Private")) {
      childrenPrivate.add((Private) child);
      result = true;
    } else if (child.getElementName().equals("Bay")) {
      childrenBay.add((Bay) child);
      result = true;
    } else if (child.getElementName().equals("Voltage")) {
      if(childrenVoltage == null) {
        childrenVoltage = (Voltage) child;
        result = true;
      }
    } else if (child.getElementName().equals("Function")) {
      childrenFunction.add((Function) child);
      result = true;
    } else if (child.getElementName().equals("PowerTransformer")) {
      childrenPowerTransformer.add((PowerTransformer) child);
      result = true;
    } else if (child.getElementName().equals("GeneralEquipment")) {
      childrenGeneralEquipment.add((GeneralEquipment) child);
      result = true;
    } else if (child.getElementName().equals("LNode")) {
      childrenLNode.add((LNode) child);
      result = true;
    }

    return result;
  }

  @Override
  public boolean removeChild(DataModelObject child) {

    boolean result = false;

    // Text and Voltage are cleared whatever object is passed. Every recognised name returns true
    // even when the object was not held, because the list remove result is ignored. Unrecognised
    // names return false.
    if (child.getElementName().equals("Text")) {
      childrenText = null;
      result = true;
    } else if (child.getElementName().equals("Private")) {
      childrenPrivate.remove((Private) child);
      result = true;
    } else if (child.getElementName().equals("Bay")) {
      childrenBay.remove((Bay) child);
      result = true;
    } else if (child.getElementName().equals("Voltage")) {
      childrenVoltage = null;
      result = true;
    } else if (child.getElementName().equals("Function")) {
      childrenFunction.remove((Function) child);
      result = true;
    } else if (child.getElementName().equals("PowerTransformer")) {
      childrenPowerTransformer.remove((PowerTransformer) child);
      result = true;
    } else if (child.getElementName().equals("GeneralEquipment")) {
      childrenGeneralEquipment.remove((GeneralEquipment) child);
      result = true;
    } else if (child.getElementName().equals("LNode")) {
      childrenLNode.remove((LNode) child);
      result = true;
    }

    return result;
  }

  @Override
  public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
    ArrayList<String> possibleChildren = new ArrayList<>();
    // With onlyMissing true and a Text already set, Text is left out, giving seven entries
    // starting at Private. With onlyMissing false, all eight kinds are listed.
    if(!onlyMissing || (onlyMissing && childrenText == null)) {
      possibleChildren.add("Text");
    }
    possibleChildren.add("Private");
    possibleChildren.add("LNode");
    possibleChildren.add("PowerTransformer");
    possibleChildren.add("GeneralEquipment");
    if(!onlyMissing || (onlyMissing && childrenVoltage == null)) {
      possibleChildren.add("Voltage");
    }
    possibleChildren.add("Bay");
    possibleChildren.add("Function");

    return possibleChildren;
  }

  /**
   * Uses the copy constructor, so the returned object has no children.
   */
  public VoltageLevel copy() {
    return new VoltageLevel(this);
  }
}
