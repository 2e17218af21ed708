/*
 * Editor form for a DO template entry. updateObject passes the shared unnamed fields to
 * UnNamingController, then copies name, type, accessControl and the transient flag into the DO.
 * updateForm loads them back in the same order. Editing the name or type here triggers no rename
 * of any other object.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;

import main.java.dataModel.dataTypeTemplates.DO;

public class DOController implements Initializable {

    @FXML
    private UnNamingController UnNamingController;

    @FXML
    private TextField nameTextField;
    @FXML
    private TextField typeTextField;
    @FXML
    private TextField accessControlTextField;
    @FXML
    private CheckBox transientCheckBox;


    public void updateObject(DO object) {
        UnNamingController.updateObject(object);
        // Name and type are free text, so a type that names no DOType is accepted exactly as
        // typed.
        object.setName(nameTextField.getText());
        object.setType(typeTextField.getText());
        object.setAccessControl(accessControlTextField.getText());
        object.setTransientFlag(transientCheckBox.isSelected());
    }

    public void updateForm(DO object) {
        UnNamingController.updateForm(object);
        nameTextField.setText(object.getName());
        typeTextField.setText(object.getType());
        accessControlTextField.setText(object.getAccessControl());
        transientCheckBox.setSelected(object.isTransientFlag());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
