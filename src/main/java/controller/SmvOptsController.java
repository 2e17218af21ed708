/*
 * Maps the five boolean options of an SmvOpts object one-to-one onto five check boxes. updateForm
 * sets each box from its flag, and updateObject writes each box's state back. No text is involved,
 * so there is nothing to parse or reject.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;

import main.java.dataModel.controlBlocks.SmvOpts;

public class SmvOptsController implements Initializable {

    /**
     * Each field name must match the fx:id of its control in the form for injection to work.
     */
    @FXML
    private CheckBox refreshTimeCheckBox;
    @FXML
    private CheckBox sampleSynchronizedCheckBox;
    @FXML
    private CheckBox sampleRateCheckBox;
    @FXML
    private CheckBox securityCheckBox;
    @FXML
    private CheckBox dataSetCheckBox;

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }

    public void updateObject(SmvOpts smvOpts)
    {
        // An unchecked box stores false, so no option is left unset.
        smvOpts.setDataSet(dataSetCheckBox.isSelected());
        smvOpts.setRefreshTime(refreshTimeCheckBox.isSelected());
        smvOpts.setSampleRate(sampleRateCheckBox.isSelected());
        smvOpts.setSampleSynchronized(sampleSynchronizedCheckBox.isSelected());
        smvOpts.setSecurity(securityCheckBox.isSelected());
    }

    public void updateForm(SmvOpts smvOpts)
    {
        dataSetCheckBox.setSelected(smvOpts.isDataSet());
        refreshTimeCheckBox.setSelected(smvOpts.isRefreshTime());
        sampleRateCheckBox.setSelected(smvOpts.isSampleRate());
        sampleSynchronizedCheckBox.setSelected(smvOpts.isSampleSynchronized());
        securityCheckBox.setSelected(smvOpts.isSecurity());
    }
}
