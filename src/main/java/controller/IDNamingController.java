/*
 * Copies the id and description of an IDNaming object between two text fields, in either
 * direction.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.IDNaming;

public class IDNamingController implements Initializable{
  @FXML private TextField descriptionTextField;
  @FXML private TextField idTextField;

  /**
   * Both values are replaced from the fields, whether or not they were edited.
   */
  public void updateObject(IDNaming object) {
    object.setId(idTextField.getText());
    object.setDesc(descriptionTextField.getText());
  }

  public void updateForm(IDNaming object) {
    idTextField.setText(object.getId());
    descriptionTextField.setText(object.getDesc());
  }

  @Override
  public void initialize(URL location, ResourceBundle resources) {
  }

}
