/*
 * Edits a SubNetwork. The nested NamingController processes the object first, then the type value
 * moves between the model and a single text field.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.communication.SubNetwork;

public class SubNetworkController implements Initializable {

    @FXML
    private NamingController NamingController;
    @FXML
    private TextField typeTextField;

    public void updateObject(SubNetwork subNetwork)
    {
        NamingController.updateObject(subNetwork);
        // The field's content is stored without any validation, so an empty string becomes the
        // type.
        subNetwork.setType(typeTextField.getText());
    }

    public void updateForm(SubNetwork subNetwork)
    {
        NamingController.updateForm(subNetwork);
        typeTextField.setText(subNetwork.getType());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
