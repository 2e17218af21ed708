/*
 * Copies a ProtNs type and value between the model and two text fields in both directions. There
 * is no list to load and no checking of the text.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.dataTypeTemplates.ProtNs;

/**
 * Form for a protocol namespace: the type attribute and the namespace written as element text.
 */
public class ProtNsController implements Initializable {

    @FXML
    private TextField typeTextField;
    @FXML
    private TextField valueTextField;

    /**
     * Both texts are passed on as typed, so an empty field gives an empty type or namespace.
     */
    public void updateObject(ProtNs protNs) {
        protNs.setType(typeTextField.getText());
        protNs.setValue(valueTextField.getText());
    }

    public void updateForm(ProtNs protNs) {
        typeTextField.setText(protNs.getType());
        valueTextField.setText(protNs.getValue());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
