/*
 * Edits GSE service settings. The shared service fields are delegated to the nested
 * ServiceSettingsController. The appID and dataLabel choices are handled here and saved as
 * whatever item is selected.
 */
package main.java.controller;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.GridPane;

import main.java.application.SCLParser;
import main.java.dataModel.services.GSESettings;

public class GSESettingsController implements Initializable{
  @FXML private GridPane mainGridPane;
  @FXML private ServiceSettingsController ServiceSettingsController;
  @FXML private ComboBox<String> appIDComboBox;
  @FXML private ComboBox<String> dataLabelComboBox;

  public void updateObject(GSESettings object) {
    ServiceSettingsController.updateObject(object);
    object.setAppID(appIDComboBox.getSelectionModel().getSelectedItem());
    object.setDataLabel(dataLabelComboBox.getSelectionModel().getSelectedItem());
  }

  public void updateForm(GSESettings object) {
    ServiceSettingsController.updateForm(object);
    appIDComboBox.getSelectionModel().select(object.getAppID());
    dataLabelComboBox.getSelectionModel().select(object.getDataLabel());
  }

  @SuppressWarnings("static-access")
  @FXML
  @Override
  public void initialize(URL location, ResourceBundle resources) {
    // The schema list is read once and reused for both boxes, since appID and dataLabel take the
    // same tServiceSettingsEnum values. Each box is cleared first so it holds only those values.
    ArrayList<String> list = SCLParser.getEnumValueListFromSchema("tServiceSettingsEnum");
    appIDComboBox.getItems().clear();
    dataLabelComboBox.getItems().clear();
    appIDComboBox.getItems().addAll(list);
    dataLabelComboBox.getItems().addAll(list);
  }
}
