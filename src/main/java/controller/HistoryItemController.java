/*
 * Mirrors a history entry's six text attributes (version, revision, when, who, what and why)
 * between the form and a HistoryItem object.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.HistoryItem;

public class HistoryItemController implements Initializable{
  @FXML private TextField hitemVersionTextField;
  @FXML private TextField hitemRevisionTextField;
  @FXML private TextField hitemWhenTextField;
  @FXML private TextField hitemWhoTextField;
  @FXML private TextField hitemWhatTextField;
  @FXML private TextField hitemWhyTextField;

  @Override
  public void initialize(URL location, ResourceBundle resources) {
  }
  /**
   * All six values are taken as plain text, including when, so no date format is checked or
   * converted here.
   */
  public void updateObject(HistoryItem object) {
    object.setVersion(hitemVersionTextField.getText());
    object.setRevision(hitemRevisionTextField.getText());
    object.setWhen(hitemWhenTextField.getText());
    object.setWho(hitemWhoTextField.getText());
    object.setWhat(hitemWhatTextField.getText());
    object.setWhy(hitemWhyTextField.getText());
  }
  /**
   * Fills each field from its getter, replacing whatever the form showed for the previous entry.
   */
  public void updateForm(HistoryItem object) {
    hitemVersionTextField.setText(object.getVersion());
    hitemRevisionTextField.setText(object.getRevision());
    hitemWhenTextField.setText(object.getWhen());
    hitemWhoTextField.setText(object.getWho());
    hitemWhatTextField.setText(object.getWhat());
    hitemWhyTextField.setText(object.getWhy());
  }
}
