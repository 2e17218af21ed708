package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.Naming;

/**
 * Form for the name and description fields, shared by other controllers through nesting.
 */
public class NamingController implements Initializable {
    @FXML
    private TextField nameTextField;
    @FXML
    private TextField descTextField;

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }

    /**
     * This form is shared: every controller that nests it writes name and desc through this
     * method.
     */
    public void updateObject(Naming naming)
    {
        // Both texts are stored as typed.
        naming.setName(nameTextField.getText());
        naming.setDesc(descTextField.getText());
    }

    /**
     * This is the reverse of updateObject, field for field.
     */
    public void updateForm(Naming naming) {
        nameTextField.setText(naming.getName());
        descTextField.setText(naming.getDesc());
    }
}
