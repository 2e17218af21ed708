/*
 * Edits a SettingControl. The nested UnNaming form handles its description, and numOfSGs and actSG
 * each map to their own text field. updateObject and updateForm both run the nested controller
 * before the local fields.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.controlBlocks.SettingControl;

public class SettingControlController implements Initializable {

    /**
     * The FXML loader fills this in under this exact name, so renaming the field leaves it null.
     */
    @FXML
    private UnNamingController UnNamingController;
    @FXML
    private TextField numOfSGsTextField;
    @FXML
    private TextField actSGTextField;

    public void updateObject(SettingControl settingControl)
    {
        UnNamingController.updateObject(settingControl);
        settingControl.setNumOfSGs(numOfSGsTextField.getText());
        settingControl.setActSG(actSGTextField.getText());
    }

    public void updateForm(SettingControl settingControl) {
        UnNamingController.updateForm(settingControl);
        numOfSGsTextField.setText(settingControl.getNumOfSGs());
        actSGTextField.setText(settingControl.getActSG());
    }


    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
