/*
 * Binds SMVSettings to three combo boxes and a check box, with the shared service-setting fields
 * handled by a nested ServiceSettingsController. initialize loads the schema enumeration into the
 * boxes. updateForm and updateObject then copy values in each direction, always running the nested
 * controller first.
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
import main.java.dataModel.services.SMVSettings;

/**
 * Form controller for SMV service settings; svID, optFields and smpRate share one enum list.
 */
public class SMVSettingsController implements Initializable {

    /**
     * The name must be the include's fx:id followed by "Controller" for FXMLLoader to inject it.
     */
    @FXML
    private ServiceSettingsController ServiceSettingsController;
    @FXML
    private ComboBox<String> svIDComboBox;
    @FXML
    private ComboBox<String> optFieldsComboBox;
    @FXML
    private ComboBox<String> smpRateComboBox;
    @FXML
    private CheckBox samplesPerSecCheckBox;

    /**
     * An empty selection passes null to svID, optFields or smpRate, while samplesPerSec always
     * takes the check box state.
     */
    public void updateObject(SMVSettings object) {
        ServiceSettingsController.updateObject(object);
        object.setSvID(svIDComboBox.getSelectionModel().getSelectedItem());
        object.setOptFields(optFieldsComboBox.getSelectionModel().getSelectedItem());
        object.setSmpRate(smpRateComboBox.getSelectionModel().getSelectedItem());
        object.setSamplesPerSec(samplesPerSecCheckBox.isSelected());
    }

    public void updateForm(SMVSettings object) {
        ServiceSettingsController.updateForm(object);
        svIDComboBox.getSelectionModel().select(object.getSvID());
        optFieldsComboBox.getSelectionModel().select(object.getOptFields());
        smpRateComboBox.getSelectionModel().select(object.getSmpRate());
        samplesPerSecCheckBox.setSelected(object.isSamplesPerSec());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // One list feeds the three combo boxes, since they use the same schema enum.
        ArrayList<String> list = SCLParser.getEnumValueListFromSchema("tServiceSettingsEnum");
        // Clearing first means each box ends up with the schema list alone, not the list added
        // after items the FXML declared.
        svIDComboBox.getItems().clear();
        optFieldsComboBox.getItems().clear();
        smpRateComboBox.getItems().clear();
        svIDComboBox.getItems().addAll(list);
        optFieldsComboBox.getItems().addAll(list);
        smpRateComboBox.getItems().addAll(list);
    }
}
