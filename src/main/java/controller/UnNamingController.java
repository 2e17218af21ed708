/*
 * Edits the desc value of any UnNaming object through one text field. Other controllers, such as
 * those for SettingControl and Terminal, embed this form and call it first for the description.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.UnNaming;

public class UnNamingController implements Initializable {
    @FXML
    private TextField descTextField;

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }

    public void updateObject(UnNaming unNaming)
    {
        unNaming.setDesc(descTextField.getText());
    }

    public void updateForm(UnNaming unNaming) {
        descTextField.setText(unNaming.getDesc());
    }
}
