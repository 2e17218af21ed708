/*
 * Edits a ServiceSettings object through two drop-downs, cbName and datSet, whose choices both
 * come from the schema enumeration tServiceSettingsEnum. initialize fills the choices once when
 * the form loads. updateForm copies the object's two values into the selections, and updateObject
 * writes the current selections back.
 */
package main.java.controller;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ComboBox;

import main.java.application.SCLParser;
import main.java.dataModel.services.ServiceSettings;

public class ServiceSettingsController implements Initializable {

    @FXML
    private ComboBox<String> cbNameComboBox;
    @FXML
    private ComboBox<String> datSetComboBox;

    public void updateObject(ServiceSettings serviceSettings)
    {
        // When nothing is selected, getSelectedItem returns null, and that null is stored as it
        // is.
        serviceSettings.setCbName(cbNameComboBox.getSelectionModel().getSelectedItem());
        serviceSettings.setDatSet(datSetComboBox.getSelectionModel().getSelectedItem());
    }

    public void updateForm(ServiceSettings serviceSettings) {
        cbNameComboBox.getSelectionModel().select(serviceSettings.getCbName());
        datSetComboBox.getSelectionModel().select(serviceSettings.getDatSet());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

        // One list feeds both boxes, so they always offer the same values.
        ArrayList<String> list = SCLParser.getEnumValueListFromSchema("tServiceSettingsEnum");

        // Clearing first leaves only schema values in each box and drops any items already
        // present.
        cbNameComboBox.getItems().clear();
        datSetComboBox.getItems().clear();

        cbNameComboBox.getItems().addAll(list);
        datSetComboBox.getItems().addAll(list);

    }
}
