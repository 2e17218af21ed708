/*
 * Edits a DynDataSet by reusing the max form for its max value and adding its own text field for
 * maxAttributes. Both directions call the nested controller first, so the shared max field is
 * handled in one place.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.services.DynDataSet;

public class ServiceWithMaxAndMaxAttributesController implements Initializable {

    @FXML
    private ServiceWithMaxController ServiceWithMaxController;
    @FXML
    private TextField maxAttributesTextField;

    public void updateObject(DynDataSet dynDataSet) {
        ServiceWithMaxController.updateObject(dynDataSet);
        // The text is stored unparsed, so any string, including an empty one, is accepted.
        dynDataSet.setMaxAttributes(maxAttributesTextField.getText());
    }

    public void updateForm(DynDataSet dynDataSet) {
        ServiceWithMaxController.updateForm(dynDataSet);
        maxAttributesTextField.setText(dynDataSet.getMaxAttributes());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
