/*
 * Edits an Inputs element, which carries only the shared naming fields, so both directions pass
 * straight through to the nested UnNamingController.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;

import main.java.dataModel.Inputs;

public class InputsController  implements Initializable{
  @FXML private UnNamingController UnNamingController;

  public void updateObject(Inputs object) {
    UnNamingController.updateObject(object);
  }

  public void updateForm(Inputs object) {
    UnNamingController.updateForm(object);
  }

  @Override
  public void initialize(URL location, ResourceBundle resources) {
  }
}
