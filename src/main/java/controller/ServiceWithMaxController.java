/*
 * Copies a ServiceWithMax object's max value between the object and one text field. updateObject
 * reads the field into the object, and updateForm does the reverse.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.services.ServiceWithMax;

public class ServiceWithMaxController implements Initializable {

    @FXML
    private TextField maxTextField;

    public void updateObject(ServiceWithMax serviceWithMax)
    {
        // The text is passed on unchecked, so non-numeric input reaches the model.
        serviceWithMax.setMax(maxTextField.getText());
    }

    public void updateForm(ServiceWithMax serviceWithMax)
    {
        maxTextField.setText(serviceWithMax.getMax());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
