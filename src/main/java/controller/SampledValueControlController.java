/*
 * Edits a sampled value control block through text fields, a check box and two combo boxes, with
 * the naming fields delegated to a nested UnNamingController. initialize loads the sampling-mode
 * choices from the schema, and setData loads the data set choices from the owning logical node.
 * updateForm then selects the stored values among those entries, and updateObject copies every
 * control back into the object.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

import main.java.application.SCLParser;
import main.java.dataModel.AnyLN;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.LN;
import main.java.dataModel.LN0;
import main.java.dataModel.controlBlocks.SampledValueControl;

/**
 * Form controller for a sampled value control block.
 */
public class SampledValueControlController implements Initializable {

    @FXML
    private UnNamingController UnNamingController;
    @FXML
    private TextField nameTextField;
    @FXML
    private ComboBox<String> datSetComboBox;
    @FXML
    private TextField confRevTextField;
    @FXML
    private TextField smvIDTextField;
    @FXML
    private CheckBox multicastCheckBox;
    @FXML
    private TextField smpRateTextField;
    @FXML
    private TextField nofASDUTextField;
    @FXML
    private ComboBox<String> smpModComboBox;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        smpModComboBox.getItems().clear();
        smpModComboBox.getItems().addAll(SCLParser.getEnumValueListFromSchema("tSmpMod"));
    }

    /**
     * Only an object whose class is exactly LN or LN0 refreshes the data set list. A null or any
     * other object, subclasses included, leaves the previous entries in place.
     */
    public void setData(DataModelObject object) {
        if (object != null) {
            if (object.getClass().equals(LN.class) || object.getClass().equals(LN0.class)) {
                datSetComboBox.getItems().clear();
                datSetComboBox.getItems().addAll(((AnyLN)object).getDataSetNames());
            }
        }
    }

    public void updateObject(SampledValueControl object) {
        UnNamingController.updateObject(object);
        object.setName(nameTextField.getText());
        // The selection is null when nothing is picked, which leaves datSet as it was in the file.
        object.setDatSet(datSetComboBox.getSelectionModel().getSelectedItem());
        object.setConfRev(confRevTextField.getText());
        object.setSmvID(smvIDTextField.getText());
        // Multicast is stored as the check box state, so it is always true or false.
        object.setMulticast(multicastCheckBox.isSelected());
        object.setSmpRate(smpRateTextField.getText());
        object.setNofASDU(nofASDUTextField.getText());
        // smpMod takes the selected schema value, or null when none is selected.
        object.setSmpMod(smpModComboBox.getSelectionModel().getSelectedItem());
    }

    public void updateForm(SampledValueControl object) {
        UnNamingController.updateForm(object);
        nameTextField.setText(object.getName());
        datSetComboBox.getSelectionModel().select(object.getDatSet());
        confRevTextField.setText(object.getConfRev());
        smvIDTextField.setText(object.getSmvID());
        multicastCheckBox.setSelected(object.isMulticast());
        smpRateTextField.setText(object.getSmpRate());
        nofASDUTextField.setText(object.getNofASDU());
        smpModComboBox.getSelectionModel().select(object.getSmpMod());
    }
}
