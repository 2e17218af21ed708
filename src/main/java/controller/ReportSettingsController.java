/*
 * Binds a ReportSettings object to five combo boxes and one check box, leaving the shared
 * service-setting fields to a nested ServiceSettingsController. initialize fills every combo box
 * with the same schema enumeration list. updateForm copies the object's values into the controls
 * and updateObject copies them back, each passing the object to the nested controller before
 * handling its own fields.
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
import main.java.dataModel.services.ReportSettings;

/**
 * Form controller for report service settings; every combo box offers the same schema enumeration.
 */
public class ReportSettingsController implements Initializable {

    /**
     * FXMLLoader injects an included form's controller into the field named after the include's
     * fx:id plus "Controller", so this name has to match the FXML.
     */
    @FXML
    private ServiceSettingsController ServiceSettingsController;
    @FXML
    private ComboBox<String> rptIDComboBox;
    @FXML
    private ComboBox<String> optFieldsComboBox;
    @FXML
    private ComboBox<String> bufTimeComboBox;
    @FXML
    private ComboBox<String> trgOpsComboBox;
    @FXML
    private ComboBox<String> intgPdComboBox;
    @FXML
    private CheckBox resvTmsCheckBox;

    /**
     * A combo box with nothing selected passes null to its setter, while the check box always
     * gives true or false.
     */
    public void updateObject(ReportSettings reportSettings) {
        ServiceSettingsController.updateObject(reportSettings);
        reportSettings.setRptID(rptIDComboBox.getSelectionModel().getSelectedItem());
        reportSettings.setOptFields(optFieldsComboBox.getSelectionModel().getSelectedItem());
        reportSettings.setBufTime(bufTimeComboBox.getSelectionModel().getSelectedItem());
        reportSettings.setTrgOps(trgOpsComboBox.getSelectionModel().getSelectedItem());
        reportSettings.setIntgPd(intgPdComboBox.getSelectionModel().getSelectedItem());
        reportSettings.setResvTms(resvTmsCheckBox.isSelected());
    }

    public void updateForm(ReportSettings reportSettings) {
        ServiceSettingsController.updateForm(reportSettings);
        rptIDComboBox.getSelectionModel().select(reportSettings.getRptID());
        optFieldsComboBox.getSelectionModel().select(reportSettings.getOptFields());
        bufTimeComboBox.getSelectionModel().select(reportSettings.getBufTime());
        trgOpsComboBox.getSelectionModel().select(reportSettings.getTrgOps());
        intgPdComboBox.getSelectionModel().select(reportSettings.getIntgPd());
        resvTmsCheckBox.setSelected(reportSettings.isResvTms());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // One list feeds all five combo boxes, since they use the same schema enum.
        ArrayList<String> list = SCLParser.getEnumValueListFromSchema("tServiceSettingsEnum");

        // Clearing before adding leaves each box holding only the schema list, whatever items the
        // FXML put there.
        rptIDComboBox.getItems().clear();
        optFieldsComboBox.getItems().clear();
        bufTimeComboBox.getItems().clear();
        trgOpsComboBox.getItems().clear();
        intgPdComboBox.getItems().clear();

        rptIDComboBox.getItems().addAll(list);
        optFieldsComboBox.getItems().addAll(list);
        bufTimeComboBox.getItems().addAll(list);
        trgOpsComboBox.getItems().addAll(list);
        intgPdComboBox.getItems().addAll(list);
    }
}
