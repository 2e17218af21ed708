/*
 * Copies a Log's name between the model and the form after the nested UnNamingController has
 * handled its own part. updateObject and updateForm mirror each other.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.Log;

/**
 * Form that nests the description form and adds the log name.
 */
public class LogController implements Initializable {

    @FXML
    private UnNamingController UnNamingController;
    @FXML
    private TextField nameTextField;

    /**
     * The name text is passed on as typed, so an empty field gives an empty name.
     */
    public void updateObject(Log log)
    {
        UnNamingController.updateObject(log);
        log.setName(nameTextField.getText());
    }

    public void updateForm(Log log) {
        UnNamingController.updateForm(log);
        nameTextField.setText(log.getName());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
