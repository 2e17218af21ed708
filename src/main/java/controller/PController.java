package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

import main.java.application.SCLParser;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.communication.P;
import main.java.dataModel.communication.PhysConn;

/**
 * Form for a parameter: its type, chosen from the types its parent allows, and its value as text.
 */
public class PController implements Initializable {

    @FXML
    private ComboBox<String> typeComboBox;
    @FXML
    private TextField valueTextField;

    /**
     * A P under PhysConn takes the physical connection types; any other parent (Address) takes the
     * address types.
     */
    public void initTypes(DataModelObject parent) {
        // The list is cleared first, because one form may show parameters under different parents.
        typeComboBox.getItems().clear();
        // instanceof is used, so subclasses of PhysConn also get the physical connection types. A
        // null parent gets the address types.
        if (parent instanceof PhysConn) {
            typeComboBox.getItems().addAll(SCLParser.getEnumValueListFromSchema("tPredefinedPTypePhysConnEnum"));
        } else {
            typeComboBox.getItems().addAll(SCLParser.getEnumValueListFromSchema("tPredefinedPTypeEnum"));
        }
    }

    public void updateObject(P p) {
        // With nothing selected the type becomes null, which leaves the attribute as it was.
        p.setType(typeComboBox.getSelectionModel().getSelectedItem());
        // The value is stored as typed and is not checked against the chosen type.
        p.setValue(valueTextField.getText());
    }

    /**
     * A type missing from the list is still shown as the selection.
     */
    public void updateForm(P p) {
        // initTypes should run first, so the list matches this parameter's parent.
        typeComboBox.getSelectionModel().select(p.getType());
        valueTextField.setText(p.getValue());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
