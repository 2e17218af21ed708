/*
 * Models a PowerTransformer element as a tree node built on Equipment, with a type attribute and
 * Text, Private and TransformerWinding children. read and setElementAttributes carry the type
 * between the DOM element and the object before deferring to Equipment. getChildren rebuilds the
 * inherited observable list from the typed fields on each call, and form handling is left to
 * Equipment.
 */
package main.java.dataModel.substation;

import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.scene.Node;

import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;

import org.w3c.dom.Element;

public class PowerTransformer extends Equipment {
  // ---------------------------------------------------------------------------
  // Atributs
  // ---------------------------------------------------------------------------
  private final String elementName = "PowerTransformer";
  /**
   * PTR for a new object, empty after read if the element has no type attribute, and copied by the
   * copy constructor.
   */
  private String type;

  // <Text> 0..1 : Text
  private Text childrenText;

  // <Private> 0..n : Private[]
  private ArrayList<Private> childrenPrivate = new ArrayList<Private>();

  // <TransformerWinding> 0..n : TransformerWinding[]
  private ArrayList<TransformerWinding> childrenTransformerWinding = new ArrayList<TransformerWinding>();

  // ---------------------------------------------------------------------------
  // Constructeurs
  // ---------------------------------------------------------------------------
  public PowerTransformer() {
    super();

    // Runs after the parent constructors, so this name is the text value a new object keeps.
    setTextValue(this.elementName);

    this.type = "PTR";
  }

  public PowerTransformer(PowerTransformer powerTransformer) {
    // Copies the text value and the type; this constructor adds none of the source's children.
    super(powerTransformer);

    setTextValue(powerTransformer.getTextValue());

    this.type = powerTransformer.getType();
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
    // Delegates to Equipment unchanged, and updateForm and generateOptions do the same.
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
    // The PTR default is overwritten even when the attribute is missing, because DOM getAttribute
    // then returns an empty string.
    setType(element.getAttribute("type"));

    super.read(element, dataModelParent);
  }

  protected void setElementAttributes() {
    // Writes this class's attribute first, then Equipment's.
    setOrRemoveAttribute("type", this.getType());

    super.setElementAttributes();
  }

  @Override
  public ObservableList<DataModelObject> getChildren() {
    // Cleared and refilled on every call in the order Text, Private, TransformerWinding.
    super.getChildren().clear();

    if (this.childrenText != null) {
      super.getChildren().add(this.childrenText);
    }

    super.getChildren().addAll(this.childrenPrivate);
    super.getChildren().addAll(this.childrenTransformerWinding);

    return super.getChildren();
  }

  @Override
  public boolean addChild(DataModelObject child) {
    boolean added = false;

    // A second Text returns false and keeps the first, windings and Private entries accept
    // duplicates, and any other name returns false.
    if (child.getElementName().equals("Text")) {
      if (this.childrenText == null) {
        this.childrenText = (Text) child;

        added = true;
      }
    } else if (child.getElementName().equals("Private")) {
      this.childrenPrivate.add((Private) child);

      added = true;
    } else if (child.getElementName().equals("TransformerWinding")) {
      this.childrenTransformerWinding.add((TransformerWinding) child);

      added = true;
    }

    return added;
  }

  @Override
  public boolean removeChild(DataModelObject child) {
    boolean removed = false;

    // Returns true for any handled name, and any Text passed clears the Text slot;
    // ArrayList.remove leaves a list unchanged when the object is absent.
    if (child.getElementName().equals("Text")) {
      this.childrenText = null;

      removed = true;
    } else if (child.getElementName().equals("Private")) {
      this.childrenPrivate.remove((Private) child);

      removed = true;
    } else if (child.getElementName().equals("TransformerWinding")) {
      this.childrenTransformerWinding.remove((TransformerWinding) child);

      removed = true;
    }

    return removed;
  }

  @Override
  public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
    ArrayList<String> possibleChildren = new ArrayList<String>();

    // Text is listed unless onlyMissing is true and a Text is already held.
    if (!onlyMissing || (onlyMissing && this.childrenText == null)) {
      possibleChildren.add("Text");
    }

    // For example, onlyMissing true with a Text held yields Private and TransformerWinding.
    possibleChildren.add("Private");
    possibleChildren.add("TransformerWinding");

    return possibleChildren;
  }

  @Override
  public PowerTransformer copy() {
    // Copies through the copy constructor, without children.
    return new PowerTransformer(this);
  }
}
