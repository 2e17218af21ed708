/*
 * Mirrors an IEDName entry between six text fields and the object: its access-point reference, its
 * logical-node address parts and its element value.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.controlBlocks.IEDName;

public class IEDNameController  implements Initializable{
  @FXML private TextField apRefTextField;
  @FXML private TextField ldInstTextField;
  @FXML private TextField prefixTextField;
  @FXML private TextField lnClassTextField;
  @FXML private TextField lnInstTextField;
  @FXML private TextField valueTextField;


  /**
   * Writes all six properties from the fields, edited or not, so the object ends up as the form
   * shows it.
   */
  public void updateObject(IEDName object) {
    object.setApRef(apRefTextField.getText());
    object.setLdInst(ldInstTextField.getText());
    object.setPrefix(prefixTextField.getText());
    object.setLnClass(lnClassTextField.getText());
    object.setLnInst(lnInstTextField.getText());
    object.setValue(valueTextField.getText());
  }

  /**
   * Loads each property into its field. Call this before editing so updateObject does not write
   * the blank form back.
   */
  public void updateForm(IEDName object) {
    apRefTextField.setText(object.getApRef());
    ldInstTextField.setText(object.getLdInst());
    prefixTextField.setText(object.getPrefix());
    lnClassTextField.setText(object.getLnClass());
    lnInstTextField.setText(object.getLnInst());
    valueTextField.setText(object.getValue());
  }

  @Override
  public void initialize(URL location, ResourceBundle resources) {
  }
}
