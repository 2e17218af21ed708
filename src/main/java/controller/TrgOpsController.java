/*
 * Maps the five trigger option flags of a TrgOps object (dchg, qchg, dupd, period and gi) to five
 * check boxes. updateForm sets each box from its flag, and updateObject copies each box's state
 * back to the matching setter.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;

import main.java.dataModel.controlBlocks.TrgOps;

public class TrgOpsController implements Initializable {
    @FXML
    private CheckBox dchgCheckBox;
    @FXML
    private CheckBox qchgCheckBox;
    @FXML
    private CheckBox dupdCheckBox;
    @FXML
    private CheckBox periodCheckBox;
    @FXML
    private CheckBox giCheckBox;

    public void updateObject(TrgOps trgOps) {
        // Every flag is written on each call, so an unchecked box always stores false rather than
        // keeping the old value.
        trgOps.setDchg(dchgCheckBox.isSelected());
        trgOps.setQchg(qchgCheckBox.isSelected());
        trgOps.setDupd(dupdCheckBox.isSelected());
        trgOps.setPeriod(periodCheckBox.isSelected());
        trgOps.setGi(giCheckBox.isSelected());
    }

    public void updateForm(TrgOps trgOps) {
        dchgCheckBox.setSelected(trgOps.isDchg());
        qchgCheckBox.setSelected(trgOps.isQchg());
        dupdCheckBox.setSelected(trgOps.isDupd());
        periodCheckBox.setSelected(trgOps.isPeriod());
        giCheckBox.setSelected(trgOps.isGi());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
