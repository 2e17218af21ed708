/*
 * Models an LNode element as a tree node that names a logical node through six string attributes:
 * iedName, ldInst, prefix, lnClass, lnInst and lnType. read fills them from a DOM element, where
 * an absent attribute becomes an empty string, and setElementAttributes writes them back through
 * setOrRemoveAttribute before the parent's attributes. Its only children are an optional Text and
 * any number of Private entries, kept in typed fields and copied into the inherited observable
 * list by getChildren. generateOptions sets the form controller, and updateObject and updateForm
 * do nothing until it has.
 */
package main.java.dataModel.substation;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.LNodeController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;
import main.java.dataModel.UnNaming;

import org.w3c.dom.Element;

public class LNode extends UnNaming{
  // ---------------------------------------------------------------------------
  // Atributs
  // ---------------------------------------------------------------------------
  private LNodeController controller;

  /**
   * All six attributes start as empty strings, and the copy constructor copies them one by one.
   */
  private String iedName;
  private String ldInst;
  private String prefix;
  private String lnClass;
  private String lnInst;
  private String lnType;

  private final String elementName = "LNode";

  // <Text> 0..1 : Text
  private Text childrenText;

  // <Private> 0..n : Private[]
  private ArrayList<Private> childrenPrivate = new ArrayList<Private>();

  // ---------------------------------------------------------------------------
  // Constructeurs
  // ---------------------------------------------------------------------------
  public LNode() {
    super();

    // Runs after UnNaming's constructor, so this element name is the final text value.
    setTextValue(elementName);

    this.iedName = "";
    this.ldInst = "";
    this.prefix = "";
    this.lnClass = "";
    this.lnInst = "";
    this.lnType = "";
  }

  public LNode(LNode LNode) {
    // Copies the text value and the six attributes; this constructor adds none of the source's
    // children.
    super(LNode);

    setTextValue(LNode.getTextValue());

    this.iedName = LNode.getIedName();
    this.ldInst = LNode.getLdInst();
    this.prefix = LNode.getPrefix();
    this.lnClass = LNode.getLnClass();
    this.lnInst = LNode.getLnInst();
    this.lnType = LNode.getLnType();
  }

  // ---------------------------------------------------------------------------
  // Getteurs & Setteurs
  // ---------------------------------------------------------------------------
  public String getIedName() {
    return iedName;
  }

  public void setIedName(String iedName) {
    this.iedName = iedName;
  }

  public String getLdInst() {
    return ldInst;
  }

  public void setLdInst(String ldInst) {
    this.ldInst = ldInst;
  }

  public String getPrefix() {
    return prefix;
  }

  public void setPrefix(String prefix) {
    this.prefix = prefix;
  }

  public String getLnClass() {
    return lnClass;
  }

  public void setLnClass(String lnClass) {
    this.lnClass = lnClass;
  }

  public String getLnInst() {
    return lnInst;
  }

  public void setLnInst(String lnInst) {
    this.lnInst = lnInst;
  }

  public String getLnType() {
    return lnType;
  }

  public void setLnType(String lnType) {
    this.lnType = lnType;
  }

  // ---------------------------------------------------------------------------
  // Autres fonctions
  // ---------------------------------------------------------------------------
  @Override
  public void updateObject() {
    // Does nothing until generateOptions has stored a controller, and updateForm below behaves the
    // same way.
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
      // Each call loads a new form, and its controller replaces the previous one.
      FXMLLoader fxmlLoader = new FXMLLoader(
        getClass().getResource("/main/resources/fxml/LNode.fxml"));

      node = fxmlLoader.load();

      this.controller = fxmlLoader.getController();
    } catch (IOException e) {
      // A load failure is printed and null is returned, and the earlier controller, if any, is
      // kept.
      System.out.println(e);
    }

    return node;
  }

  @Override
  public void read(Element element, DataModelObject dataModelParent) {
    // Each getAttribute yields an empty string when the attribute is missing, so no field becomes
    // null; all six are stored before the parent's read runs.
    setIedName(element.getAttribute("iedName"));
    setLdInst(element.getAttribute("ldInst"));
    setPrefix(element.getAttribute("prefix"));
    setLnClass(element.getAttribute("lnClass"));
    setLnInst(element.getAttribute("lnInst"));
    setLnType(element.getAttribute("lnType"));

    super.read(element, dataModelParent);
  }

  protected void setElementAttributes() {
    // Written in a fixed order, and the parent's attributes follow.
    setOrRemoveAttribute("iedName", this.getIedName());
    setOrRemoveAttribute("ldInst", this.getLdInst());
    setOrRemoveAttribute("prefix", this.getPrefix());
    setOrRemoveAttribute("lnClass", this.getLnClass());
    setOrRemoveAttribute("lnInst", this.getLnInst());
    setOrRemoveAttribute("lnType", this.getLnType());    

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
  public ArrayList<String> getPossibleChildren(boolean onlyMissing) {  
    ArrayList<String> possibleChildren = new ArrayList<String>();
  
    // Text is offered when onlyMissing is false, or when no Text child is held.
    if(!onlyMissing || (onlyMissing && this.childrenText == null)) {
      possibleChildren.add("Text");
    }
    
    // Private is always offered. For example, onlyMissing true with a Text held gives only
    // Private.
    possibleChildren.add("Private");

    return possibleChildren;
  }

  @Override
  public ObservableList<DataModelObject> getChildren() {
    // Rebuilt from the typed fields on every call, with the Text first if one is held, then the
    // Private entries.
    super.getChildren().clear();
    
    if(this.childrenText != null) {
      super.getChildren().add(this.childrenText);
    }    

    super.getChildren().addAll(this.childrenPrivate);

    return super.getChildren();
  }

  @Override
  public boolean addChild(DataModelObject child) {
    boolean added = false;

    // A second Text is refused with false, and names other than Text and Private also return
    // false.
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

    return added;
  }

  @Override
  public boolean removeChild(DataModelObject child) {
    boolean removed = false;

    // Returns true for either handled name, whether or not the object was held; any Text passed
    // clears the Text slot.
    if(child.getElementName().equals("Text"))  {
      this.childrenText = null;

      removed = true;
    }
    else if(child.getElementName().equals("Private")) {
      this.childrenPrivate.remove((Private) child);

      removed = true;
    }

    return removed;
  }

  @Override
  public LNode copy() {
    // Copies through the copy constructor, without children.
    return new LNode(this);
  }
}
