package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;

import main.java.dataModel.services.ConfDataSet;

/**
 * Form that nests the max field form and adds max attributes and the modify flag.
 */
public class ServiceForConfDataSetController implements Initializable {

    /**
     * Injected by FXMLLoader from an fx:include whose fx:id plus "Controller" gives this field
     * name.
     */
    @FXML
    private ServiceWithMaxController ServiceWithMaxController;
    @FXML
    private TextField maxAttributesTextField;
    @FXML
    private CheckBox modifyCheckBox;

    /**
     * The nested controller writes its own field first, then this form writes its attributes.
     */
    public void updateObject(ConfDataSet confDataSet) {
        ServiceWithMaxController.updateObject(confDataSet);
        // Stored as typed text, with no numeric check.
        confDataSet.setMaxAttributes(maxAttributesTextField.getText());
        confDataSet.setModify(modifyCheckBox.isSelected());
    }

    public void updateForm(ConfDataSet confDataSet) {
        ServiceWithMaxController.updateForm(confDataSet);
        maxAttributesTextField.setText(confDataSet.getMaxAttributes());
        // Mirrors updateObject field for field.
        modifyCheckBox.setSelected(confDataSet.isModify());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
