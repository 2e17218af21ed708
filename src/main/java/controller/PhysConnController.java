/*
 * Edits a physical connection. initialize fills the type list from the schema, updateForm selects
 * the stored type, and updateObject writes the selection back. Both update methods handle the
 * nested UnNamingController first.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ComboBox;

import main.java.application.SCLParser;
import main.java.dataModel.communication.PhysConn;

/**
 * Form for a physical connection: the description form plus the connection type from the schema
 * enumeration.
 */
public class PhysConnController implements Initializable {

    @FXML
    private UnNamingController UnNamingController;
    @FXML
    private ComboBox<String> typeComboBox;

    public void updateObject(PhysConn physConn) {
        UnNamingController.updateObject(physConn);
        // setType receives null when no type is selected.
        physConn.setType(typeComboBox.getSelectionModel().getSelectedItem());
    }

    public void updateForm(PhysConn physConn) {
        UnNamingController.updateForm(physConn);
        typeComboBox.getSelectionModel().select(physConn.getType());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // The list is cleared first so it holds only the schema values.
        typeComboBox.getItems().clear();
        typeComboBox.getItems().addAll(SCLParser.getEnumValueListFromSchema("tPredefinedPhysConnTypeEnum"));
    }
}
