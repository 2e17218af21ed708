/*
 * Edits the LN0 logical node: the class and instance are handled here, and the rest goes through
 * the nested AnyLNController.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

import main.java.dataModel.LN0;
import main.java.utils.Constants;

public class LN0Controller implements Initializable{
  @FXML private AnyLNController AnyLNController;
  @FXML private ComboBox<String> lnClassComboBox;
  @FXML private TextField instTextField;

  public void updateObject(LN0 object) {
    AnyLNController.updateObject(object);
    object.setLnClass(lnClassComboBox.getSelectionModel().getSelectedItem());
    object.setInst(instTextField.getText());
  }

  /**
   * The node's class and current type go to setlnTypes before AnyLNController.updateForm runs, so
   * the shared form is filled only after it has received them.
   */
  public void updateForm(LN0 object) {
    lnClassComboBox.getSelectionModel().select(object.getLnClass());
    instTextField.setText(object.getInst());
    AnyLNController.setlnTypes(object.getLnClass(), object.getLnType());
    AnyLNController.updateForm(object);
  }

  @Override
  public void initialize(URL location, ResourceBundle resources) {
    // Adds the LN0 class constant to the choices without clearing, so any items declared in the
    // view stay.
    lnClassComboBox.getItems().add(Constants.LN0_CLASS);
  }
}
