/*
 * Abstract layer between LNodeContainer and classes such as Function and SubEquipment. It sets its
 * own default text value and element name, and otherwise passes update and form calls to
 * LNodeContainer.
 */
package main.java.dataModel.substation;

import javafx.scene.Node;

public abstract class PowerSystemResource extends LNodeContainer {
  // ---------------------------------------------------------------------------
  // Atributs
  // ---------------------------------------------------------------------------
  private final String elementName = "PowerSystemResource";
  
  // ---------------------------------------------------------------------------
  // Constructeurs
  // ---------------------------------------------------------------------------
  public PowerSystemResource() {
    super();
  
    // Replaces the LNodeContainer text value; Function and SubEquipment replace this one in turn,
    // so it is visible only while construction is under way.
    setTextValue(elementName);
  }

  /**
   * Constructeur par copie
   * 
   * @param PowerSystemResource PowerSystemResource à copier.
   */
  public PowerSystemResource(PowerSystemResource PowerSystemResource) {
    super(PowerSystemResource);
    // Takes the source's text value after the parent copy constructor has run.
    setTextValue(PowerSystemResource.getTextValue());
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
