/*
 * Moves a ValueOnly object's value between the model and one text field. updateForm fills the
 * field, and updateObject stores its current text with no parsing or checks.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.communication.ValueOnly;

public class ValueOnlyController implements Initializable {

    @FXML
    private TextField valueTextField;

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }

    public void updateObject(ValueOnly valueOnly)
    {
        valueOnly.setValue(valueTextField.getText());
    }

    public void updateForm(ValueOnly valueOnly) {
        valueTextField.setText(valueOnly.getValue());
    }
}
