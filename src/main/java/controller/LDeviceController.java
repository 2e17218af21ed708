/*
 * Edits a logical device's inst and ldName plus its shared naming fields, and renames references
 * through SCLParser when inst changes.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.application.SCLParser;
import main.java.dataModel.LDevice;

public class LDeviceController  implements Initializable{
  @FXML private TextField instTextField;
  @FXML private TextField ldNameTextField;
  @FXML private UnNamingController UnNamingController;

  public void updateObject(LDevice object) {
    // inst, not ldName, is the key tracked for renaming. It is captured before any setter runs,
    // and a blank value means the device was never named. Example: inst LD0 edited to LD1 calls
    // renameLDevice(LD0, LD1).
    String oldName = object.getInst();
    UnNamingController.updateObject(object);
    object.setInst(instTextField.getText());
    object.setLdName(ldNameTextField.getText());
    String newName = object.getInst();
    if(!oldName.equals("")){
      if(!oldName.equals(newName))
        SCLParser.renameLDevice(oldName, newName);
    }
  }

  public void updateForm(LDevice object) {
    UnNamingController.updateForm(object);
    instTextField.setText(object.getInst());
    ldNameTextField.setText(object.getLdName());
  }

  @Override
  public void initialize(URL location, ResourceBundle resources) {
  }
}
