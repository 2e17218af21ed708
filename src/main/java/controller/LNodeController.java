/*
 * Moves an LNode's data between the model and the form in both directions. updateObject copies the
 * form into the object, and updateForm copies the object into the form. Each method handles the
 * nested UnNamingController first and then the six text fields.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.substation.LNode;

/**
 * Form controller for an LNode; the six references to the logical node are kept as typed text.
 */
public class LNodeController implements Initializable{
  /**
   * FXMLLoader fills this field from the included form. Nested controllers are injected under
   * their fx:id followed by Controller, so the include's fx:id is UnNaming.
   */
  @FXML private UnNamingController UnNamingController;
  @FXML private TextField iedNameTextField;
  @FXML private TextField ldInstTextField;
  @FXML private TextField prefixTextField;
  @FXML private TextField lnClassTextField;
  @FXML private TextField lnInstTextField;
  @FXML private TextField lnTypeTextField;

  /**
   * Each reference is passed on exactly as typed, with no lookup of the named IED, device or type.
   */
  public void updateObject(LNode object) {
    UnNamingController.updateObject(object);
    object.setIedName(iedNameTextField.getText());
    object.setLdInst(ldInstTextField.getText());
    object.setPrefix(prefixTextField.getText());
    object.setLnClass(lnClassTextField.getText());
    object.setLnInst(lnInstTextField.getText());
    object.setLnType(lnTypeTextField.getText());
  }

  public void updateForm(LNode object) {
    UnNamingController.updateForm(object);
    iedNameTextField.setText(object.getIedName());
    ldInstTextField.setText(object.getLdInst());
    prefixTextField.setText(object.getPrefix());
    lnClassTextField.setText(object.getLnClass());
    lnInstTextField.setText(object.getLnInst());
    lnTypeTextField.setText(object.getLnType());
  }

  /**
   * There is nothing to set up, since every field is plain text with no list to fill.
   */
  @Override
  public void initialize(URL location, ResourceBundle resources) {
  }
}
