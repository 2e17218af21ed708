/*
 * Editor form for substation equipment, with naming fields in the nested NamingController, a
 * virtual checkbox and a type combo box. initType fills the combo box with enumeration values from
 * a schema type chosen by the equipment's exact class. It makes the box editable when no values
 * are found. updateObject and updateForm copy the virtual flag and type between the form and the
 * object.
 */
package main.java.controller;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

import main.java.application.SCLParser;
import main.java.dataModel.substation.ConductingEquipment;
import main.java.dataModel.substation.Equipment;
import main.java.dataModel.substation.GeneralEquipment;
import main.java.dataModel.substation.PowerTransformer;
import main.java.dataModel.substation.TransformerWinding;

public class EquipmentController implements Initializable {

    @FXML private NamingController NamingController;

    @FXML private CheckBox virtualCheckBox;
    @FXML private ComboBox<String> typeComboBox;

    public void updateObject(Equipment object) {
        NamingController.updateObject(object);
        object.setVirtual(virtualCheckBox.isSelected());
        // getValue returns the selected item or, in an editable box, the committed typed text, so
        // a type outside the list can be stored.
        object.setType(typeComboBox.getValue());
    }

    public void updateForm(Equipment object) {
        NamingController.updateForm(object);
        virtualCheckBox.setSelected(object.isVirtual());
        typeComboBox.setValue(object.getType());
    }


    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }

    public void initType(Equipment object) {
        ArrayList<String> values = new ArrayList<>();
        if (object.getClass().equals(GeneralEquipment.class)) {
            values = SCLParser.getEnumValueListFromSchema("tPredefinedGeneralEquipmentEnum");
        } else if (object.getClass().equals(PowerTransformer.class)) {
            values = SCLParser.getEnumValueListFromSchema("tPowerTransformerEnum");
        } else if (object.getClass().equals(TransformerWinding.class)) {
            values = SCLParser.getEnumValueListFromSchema("tTransformerWindingEnum");
        } else if (object.getClass().equals(ConductingEquipment.class)) {
            values = SCLParser.getEnumValueListFromSchema("tPredefinedCommonConductingEquipmentEnum");
        }

        // An unmatched class or an empty schema list leaves values empty and makes the box
        // editable for free typing; nothing here sets it back to non-editable once a later call
        // finds values.
        if (values.isEmpty()) typeComboBox.setEditable(true);
        typeComboBox.getItems().clear();
        typeComboBox.getItems().addAll(values);
    }
}
