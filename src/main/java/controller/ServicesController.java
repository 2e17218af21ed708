/*
 * Moves a Services object's nameLength value between the model and a single text field, in
 * whichever direction the caller asks for.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.services.Services;

public class ServicesController implements Initializable {

    @FXML
    private TextField nameLengthTextField;

    public void updateObject(Services services)
    {
        // There is no parsing or validation: the raw field text, possibly empty, becomes the model
        // value.
        services.setNameLength(nameLengthTextField.getText());
    }

    public void updateForm(Services services)
    {
        nameLengthTextField.setText(services.getNameLength());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
