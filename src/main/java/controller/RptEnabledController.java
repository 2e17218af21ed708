package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.controlBlocks.RptEnabled;

/**
 * Form for the number of report instances, kept as raw text.
 */
public class RptEnabledController implements Initializable {

    @FXML
    private TextField maxTextField;

    /**
     * The typed text is stored without any numeric check.
     */
    public void updateObject(RptEnabled rptEnabled) {
        // An empty text removes the max attribute when saving.
        rptEnabled.setMax(maxTextField.getText());
    }

    public void updateForm(RptEnabled rptEnabled) {
        maxTextField.setText(rptEnabled.getMax());
    }

    /**
     * Nothing to prepare, since the form has no item list to fill.
     */
    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
