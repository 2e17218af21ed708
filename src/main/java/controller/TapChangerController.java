/*
 * Edits a TapChanger through the nested NamingController, a text field for its type and a check
 * box for its virtual flag. Both update methods call the nested controller first, then handle the
 * two local controls.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;

import main.java.dataModel.substation.TapChanger;

public class TapChangerController implements Initializable {

    @FXML
    private NamingController NamingController;
    @FXML
    private CheckBox virtualCheckBox;
    @FXML
    private TextField typeTextField;

    public void updateObject(TapChanger tapChanger)
    {
        NamingController.updateObject(tapChanger);
        // Type is stored as raw text, while the virtual flag is plain true or false.
        tapChanger.setType(typeTextField.getText());
        tapChanger.setVirtual(virtualCheckBox.isSelected());
    }

    public void updateForm(TapChanger tapChanger)
    {
        NamingController.updateForm(tapChanger);
        typeTextField.setText(tapChanger.getType());
        virtualCheckBox.setSelected(tapChanger.isVirtual());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
