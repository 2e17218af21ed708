/*
 * Edits a time limit as a value plus an SI unit and a multiplier. initialize loads both choice
 * lists from schema enumerations. updateForm and updateObject then move the three parts between
 * the MinMaxTime and the form.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

import main.java.application.SCLParser;
import main.java.dataModel.communication.MinMaxTime;

/**
 * Form for MinTime and MaxTime: a text value plus unit and multiplier from schema enumerations.
 */
public class MinMaxTimeController implements Initializable {

    @FXML
    private TextField valueTextField;
    @FXML
    private ComboBox<String> unitComboBox;
    @FXML
    private ComboBox<String> multiplierComboBox;

    public void initialize(URL location, ResourceBundle resources) {
        unitComboBox.getItems().clear();
        multiplierComboBox.getItems().clear();

        // The unit and multiplier lists come from two separate schema enumerations.
        unitComboBox.getItems().addAll(SCLParser.getEnumValueListFromSchema("tSIUnitEnum"));
        multiplierComboBox.getItems().addAll(SCLParser.getEnumValueListFromSchema("tUnitMultiplierEnum"));
    }

    public void updateObject(MinMaxTime time)
    {
        time.setValue(valueTextField.getText());
        // getValue returns the combo box's current value, or null when none is set, and the
        // setters receive it unchanged.
        time.setMultiplier(multiplierComboBox.getValue());
        time.setUnit(unitComboBox.getValue());
    }

    public void updateForm(MinMaxTime time)
    {
        valueTextField.setText(time.getValue());
        // setValue shows a stored multiplier or unit even when that value is not among the enum
        // items.
        multiplierComboBox.setValue(time.getMultiplier());
        unitComboBox.setValue(time.getUnit());
    }

}
