package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

import main.java.dataModel.services.ConfReportControl;

/**
 * Form that nests the max field form and adds the buffer mode and bufConf flag.
 */
public class ServiceConfReportControlController implements Initializable {

    /**
     * Injected by FXMLLoader from an fx:include whose fx:id plus "Controller" gives this field
     * name.
     */
    @FXML
    private ServiceWithMaxController ServiceWithMaxController;
    @FXML
    private ComboBox<String> bufModeComboBox;
    @FXML
    private CheckBox bufConfCheckBox;

    /**
     * The nested controller writes its own field first, then this form writes its attributes.
     */
    public void updateObject(ConfReportControl confReportControl) {
        ServiceWithMaxController.updateObject(confReportControl);
        // Null when no buffer mode is chosen.
        confReportControl.setBufMode(bufModeComboBox.getSelectionModel().getSelectedItem());
        confReportControl.setBufConf(bufConfCheckBox.isSelected());
    }

    public void updateForm(ConfReportControl confReportControl) {
        ServiceWithMaxController.updateForm(confReportControl);
        bufModeComboBox.getSelectionModel().select(confReportControl.getBufMode());
        bufConfCheckBox.setSelected(confReportControl.isBufConf());
    }

    /**
     * No items are added here, so the buffer mode box offers only what its FXML declares.
     */
    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
