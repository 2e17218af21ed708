/*
 * Editor form for a single enum value. updateObject copies the ord and description text into the
 * EnumVal and updateForm copies them back. It has no nested naming controller and does not check
 * that ord is numeric.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.dataTypeTemplates.EnumVal;

public class EnumValController implements Initializable {

    @FXML
    private TextField ordTextField;
    @FXML
    private TextField descriptionTextField;


    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }

    public void updateObject(EnumVal object) {
        object.setOrd(ordTextField.getText());
        object.setDescription(descriptionTextField.getText());
    }

    public void updateForm(EnumVal object) {
        ordTextField.setText(object.getOrd());
        descriptionTextField.setText(object.getDescription());
    }

}
