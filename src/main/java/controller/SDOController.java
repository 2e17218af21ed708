/*
 * Copies an SDO template entry's name and type between two text fields and the object as plain
 * text. In both directions the object first goes to the nested UnNamingController for the shared
 * naming fields.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.dataTypeTemplates.SDO;

/**
 * Form controller for an SDO template entry; all fields are copied one to one.
 */
public class SDOController implements Initializable {

    @FXML
    private UnNamingController UnNamingController;

    @FXML
    private TextField nameTextField;
    @FXML
    private TextField typeTextField;


    public void updateObject(SDO object) {
        UnNamingController.updateObject(object);
        object.setName(nameTextField.getText());
        object.setType(typeTextField.getText());
    }

    public void updateForm(SDO object) {
        UnNamingController.updateForm(object);
        nameTextField.setText(object.getName());
        typeTextField.setText(object.getType());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
