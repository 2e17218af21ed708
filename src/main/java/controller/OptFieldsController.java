/*
 * Mirrors an OptFields object in eight check boxes. updateForm sets each box from its flag, and
 * updateObject writes each box back to the same flag. No box depends on another, so the order of
 * the calls inside each method does not matter. initialize loads nothing.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;

import main.java.dataModel.controlBlocks.OptFields;

/**
 * Form mapping eight check boxes one to one onto the OptFields flags.
 */
public class OptFieldsController implements Initializable {
    /**
     * Each box pairs with the OptFields flag of the same stem; for example, seqNumCheckBox goes
     * with setSeqNum and isSeqNum.
     */
    @FXML
    private CheckBox seqNumCheckBox;
    @FXML
    private CheckBox timeStampCheckBox;
    @FXML
    private CheckBox dataSetCheckBox;
    @FXML
    private CheckBox reasonCodeCheckBox;
    @FXML
    private CheckBox dataRefCheckBox;
    @FXML
    private CheckBox entryIDCheckBox;
    @FXML
    private CheckBox configRefCheckBox;
    @FXML
    private CheckBox bufOvflCheckBox;

    /**
     * Every flag is overwritten, so a cleared box sets its flag to false rather than keeping the
     * old value.
     */
    public void updateObject(OptFields optFields) {
        optFields.setSeqNum(seqNumCheckBox.isSelected());
        optFields.setTimeStamp(timeStampCheckBox.isSelected());
        optFields.setDataSet(dataSetCheckBox.isSelected());
        optFields.setReasonCode(reasonCodeCheckBox.isSelected());
        optFields.setDataRef(dataRefCheckBox.isSelected());
        optFields.setEntryID(entryIDCheckBox.isSelected());
        optFields.setConfigRef(configRefCheckBox.isSelected());
        optFields.setBufOvfl(bufOvflCheckBox.isSelected());
    }

    /**
     * All eight boxes are set, so no state from a previously shown object remains in the form.
     */
    public void updateForm(OptFields optFields) {
        seqNumCheckBox.setSelected(optFields.isSeqNum());
        timeStampCheckBox.setSelected(optFields.isTimeStamp());
        dataSetCheckBox.setSelected(optFields.isDataSet());
        reasonCodeCheckBox.setSelected(optFields.isReasonCode());
        dataRefCheckBox.setSelected(optFields.isDataRef());
        entryIDCheckBox.setSelected(optFields.isEntryID());
        configRefCheckBox.setSelected(optFields.isConfigRef());
        bufOvflCheckBox.setSelected(optFields.isBufOvfl());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
