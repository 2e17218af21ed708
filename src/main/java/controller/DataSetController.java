/*
 * Editor form for a data set. The nested UnNamingController handles the shared unnamed fields and
 * a text field holds the name. A name change is passed to SCLParser.renameDataSet with the old and
 * new names.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.control.TextField;

import main.java.application.SCLParser;
import main.java.dataModel.DataSet;

public class DataSetController implements Initializable {

    @FXML private Parent UnNaming;
    @FXML private UnNamingController UnNamingController;

    @FXML private TextField nameTextField;

    public void updateObject(DataSet object) {
        // The old name is taken before the text field overwrites it; without this, the rename
        // check below could never see a difference.
        String oldName = object.getName();
        UnNamingController.updateObject(object);
        object.setName(nameTextField.getText());

        // Check name
        String newName = object.getName();
        if (!oldName.equals("") && !oldName.equals(newName)) {
            SCLParser.renameDataSet(oldName, newName);
        }
    }

    public void updateForm(DataSet object) {
        UnNamingController.updateForm(object);
        nameTextField.setText(object.getName());
    }


    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
