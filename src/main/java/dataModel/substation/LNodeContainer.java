/*
 * Abstract base that adds only a default text value and an element name on top of Naming; its
 * update and form methods pass straight through to Naming.
 */
package main.java.dataModel.substation;

import javafx.scene.Node;

import main.java.dataModel.Naming;

public abstract class LNodeContainer extends Naming {
  // ---------------------------------------------------------------------------
  // Atributs
  // ---------------------------------------------------------------------------
  private final String elementName = "LNodeContainer";
  
  // ---------------------------------------------------------------------------
  // Constructeurs
  // ---------------------------------------------------------------------------
  public LNodeContainer() {
    super();
  
    // PowerSystemResource calls setTextValue again after this constructor, so its name replaces
    // this one for objects built through it.
    setTextValue(elementName);
  }

  /**
   * Constructeur par copie
   * 
   * @param LNodeContainer LNodeContainer à copier.
   */
  public LNodeContainer(LNodeContainer LNodeContainer) {
    super(LNodeContainer);
    setTextValue(LNodeContainer.getTextValue());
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
    // Overridden in PowerSystemResource and its subclasses here, so those objects report their own
    // name rather than this one.
    return this.elementName;
  }

  @Override
  public void updateObject() {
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
}
