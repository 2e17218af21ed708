/*
 * Edits a SubFunction by calling the nested NamingController first. It then copies the type string
 * between the object and one text field, in both directions.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.substation.SubFunction;

public class SubFunctionController implements Initializable {

    @FXML
    private NamingController NamingController;
    @FXML
    private TextField typeTextField;

    public void updateObject(SubFunction subFunction)
    {
        NamingController.updateObject(subFunction);
        // Type is free text, so whatever the field holds, empty included, is stored.
        subFunction.setType(typeTextField.getText());
    }

    public void updateForm(SubFunction subFunction)
    {
        NamingController.updateForm(subFunction);
        typeTextField.setText(subFunction.getType());
    }


    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
