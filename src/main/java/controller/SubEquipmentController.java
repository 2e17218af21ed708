/*
 * Edits a SubEquipment. The nested NamingController handles its part of the object, a check box
 * holds the virtual flag, and a drop-down holds the phase. The phase choices come from the schema
 * enumeration tPhaseEnum, which initialize loads.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

import main.java.application.SCLParser;
import main.java.dataModel.substation.SubEquipment;

public class SubEquipmentController implements Initializable {

    @FXML
    private NamingController NamingController;
    @FXML
    private CheckBox virtualCheckBox;
    @FXML
    private ComboBox<String> phaseComboBox;

    public void updateObject(SubEquipment subEquipment)
    {
        NamingController.updateObject(subEquipment);

        // getValue returns null when no phase is chosen, and that null is stored.
        subEquipment.setPhase(phaseComboBox.getValue());
        subEquipment.setVirtual(virtualCheckBox.isSelected());
    }

    public void updateForm(SubEquipment subEquipment)
    {
        NamingController.updateForm(subEquipment);
        phaseComboBox.setValue(subEquipment.getPhase());
        virtualCheckBox.setSelected(subEquipment.isVirtual());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // Clearing before adding keeps the list to exactly the schema values.
        phaseComboBox.getItems().clear();
        phaseComboBox.getItems().addAll(SCLParser.getEnumValueListFromSchema("tPhaseEnum"));
    }
}
