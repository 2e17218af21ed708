/*
 * Mirrors the five header attributes between text fields and a Header object: updateForm copies
 * the getters into the fields, and updateObject copies the text back.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.Header;

public class HeaderController implements Initializable{
  @FXML private TextField headerIdTextField;
  @FXML private TextField headerRevisionTextField;
  @FXML private TextField headerVersionTextField;
  @FXML private TextField headerToolIdTextField;
  @FXML private TextField headerNameStructureTextField;

  @Override
  public void initialize(URL location, ResourceBundle resources) {
  }

  /**
   * Writes all five attributes from the fields in one pass, whether or not they were edited. Call
   * updateForm first, or the object takes the blank form contents.
   */
  public void updateObject(Header object) {
    object.setId(headerIdTextField.getText());
    object.setRevision(headerRevisionTextField.getText());
    object.setVersion(headerVersionTextField.getText());
    object.setToolId(headerToolIdTextField.getText());
    object.setNameStructure(headerNameStructureTextField.getText());
  }

  public void updateForm(Header object) {
    headerIdTextField.setText(object.getId());
    headerRevisionTextField.setText(object.getRevision());
    headerVersionTextField.setText(object.getVersion());
    headerToolIdTextField.setText(object.getToolId());
    headerNameStructureTextField.setText(object.getNameStructure());
  }
}
