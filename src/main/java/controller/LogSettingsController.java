/*
 * Edits log service settings. initialize fills three combo boxes with values read from the schema,
 * updateForm selects the stored values, and updateObject writes the selections back. In both
 * directions the nested ServiceSettingsController is updated before the three log-specific
 * choices.
 */
package main.java.controller;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ComboBox;

import main.java.application.SCLParser;
import main.java.dataModel.services.LogSettings;

/**
 * Form controller for log service settings; logEna, trgOps and intgPd share one enum list.
 */
public class LogSettingsController implements Initializable{
  @FXML private ServiceSettingsController ServiceSettingsController;
  @FXML private ComboBox<String> logEnaComboBox;
  @FXML private ComboBox<String> trgOpsComboBox;
  @FXML private ComboBox<String> intgPdComboBox;

  public void updateObject(LogSettings object) {
    ServiceSettingsController.updateObject(object);
    // Each getSelectedItem returns null when the user picked nothing, and that null goes straight
    // to the setter.
    object.setLogEna(logEnaComboBox.getSelectionModel().getSelectedItem());
    object.setTrgOps(trgOpsComboBox.getSelectionModel().getSelectedItem());
    object.setIntgPd(intgPdComboBox.getSelectionModel().getSelectedItem());
  }

  /**
   * The stored values are selected in lists that initialize has already filled, because FXMLLoader
   * runs initialize while loading the form.
   */
  public void updateForm(LogSettings object) {
    ServiceSettingsController.updateForm(object);
    logEnaComboBox.getSelectionModel().select(object.getLogEna());
    trgOpsComboBox.getSelectionModel().select(object.getTrgOps());
    intgPdComboBox.getSelectionModel().select(object.getIntgPd());
  }

  @Override
  public void initialize(URL location, ResourceBundle resources) {
    // One list feeds the three combo boxes, since all use the same schema enum.
    ArrayList<String> list = SCLParser.getEnumValueListFromSchema("tServiceSettingsEnum");
    // All three boxes are cleared first so that only the schema values remain, whatever the boxes
    // held before.
    logEnaComboBox.getItems().clear();
    trgOpsComboBox.getItems().clear();
    intgPdComboBox.getItems().clear();
    logEnaComboBox.getItems().addAll(list);
    trgOpsComboBox.getItems().addAll(list);
    intgPdComboBox.getItems().addAll(list);
  }
}
