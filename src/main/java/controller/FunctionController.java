/*
 * Edits a substation Function in both directions: the naming fields go through the nested
 * NamingController, and the type field is handled here.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.substation.Function;

public class FunctionController implements Initializable {
    /**
     * FXMLLoader fills this from a nested include whose id, plus the Controller suffix, equals
     * this field name.
     */
    @FXML private NamingController NamingController;
    @FXML private TextField typeTextField;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
    }

    public void updateObject(Function object) {
        NamingController.updateObject(object);
        object.setType(typeTextField.getText());
    }

    public void updateForm(Function object) {
        NamingController.updateForm(object);
        typeTextField.setText(object.getType());
    }
}
