/*
 * Edits a Voltage as a text value plus unit and multiplier drop-downs, whose choices come from the
 * schema enumerations tSIUnitEnum and tUnitMultiplierEnum. initialize loads the choices once.
 * updateForm and updateObject then copy the value, multiplier and unit in each direction.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

import main.java.application.SCLParser;
import main.java.dataModel.substation.Voltage;

public class VoltageController implements Initializable {

    @FXML
    private TextField valueTextField;
    @FXML
    private ComboBox<String> unitComboBox;
    @FXML
    private ComboBox<String> multiplierComboBox;

    public void initialize(URL location, ResourceBundle resources) {
        // Clearing both boxes first leaves only schema values as choices.
        unitComboBox.getItems().clear();
        multiplierComboBox.getItems().clear();

        unitComboBox.getItems().addAll(SCLParser.getEnumValueListFromSchema("tSIUnitEnum"));
        multiplierComboBox.getItems().addAll(SCLParser.getEnumValueListFromSchema("tUnitMultiplierEnum"));
    }

    public void updateObject(Voltage voltage)
    {
        voltage.setValue(valueTextField.getText());
        // An empty drop-down gives null, and that null is stored for the attribute.
        voltage.setMultiplier(multiplierComboBox.getValue());
        voltage.setUnit(unitComboBox.getValue());
    }

    public void updateForm(Voltage voltage)
    {
        valueTextField.setText(voltage.getValue());
        multiplierComboBox.setValue(voltage.getMultiplier());
        unitComboBox.setValue(voltage.getUnit());
    }

}
