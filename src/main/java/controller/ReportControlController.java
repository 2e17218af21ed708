/*
 * Edits a report control block. setData loads the dataset names of the owning node into the combo
 * box, updateForm fills the form from a ReportControl, and updateObject writes it back. Both
 * update methods handle the nested UnNamingController first and then the block's own fields: text
 * fields as typed and check boxes as booleans.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

import main.java.dataModel.AnyLN;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.LN;
import main.java.dataModel.LN0;
import main.java.dataModel.controlBlocks.ReportControl;

/**
 * Form controller for a report control block; the dataset choices come from the owning logical
 * node.
 */
public class ReportControlController implements Initializable {

    @FXML
    private UnNamingController UnNamingController;
    @FXML
    private TextField nameTextField;
    @FXML
    private ComboBox<String> datSetComboBox;
    @FXML
    private TextField intgPdTextField;
    @FXML
    private TextField rptIDTextField;
    @FXML
    private TextField confRevTextField;
    @FXML
    private CheckBox bufferedCheckBox;
    @FXML
    private TextField bufTimeTextField;
    @FXML
    private CheckBox indexedCheckBox;

    /**
     * Only an object whose class is exactly LN or LN0 refills the list. A null object or any other
     * class, subclasses included, leaves the old choices in place.
     */
    public void setData(DataModelObject object) {
        if (object != null) {
            if (object.getClass().equals(LN.class) || object.getClass().equals(LN0.class)) {
                // The list is cleared first so that names from a node shown earlier do not stay
                // among the choices.
                datSetComboBox.getItems().clear();
                datSetComboBox.getItems().addAll(((AnyLN) object).getDataSetNames());
            }
        }
    }

    public void updateObject(ReportControl reportControl) {
        UnNamingController.updateObject(reportControl);
        reportControl.setName(nameTextField.getText());
        // The selection is null when nothing is picked, which leaves datSet as it was in the file.
        reportControl.setDatSet(datSetComboBox.getSelectionModel().getSelectedItem());
        reportControl.setIntgPd(intgPdTextField.getText());
        reportControl.setRptID(rptIDTextField.getText());
        reportControl.setConfRev(confRevTextField.getText());
        // buffered and indexed come from check boxes, so each call sets them to true or false.
        reportControl.setBuffered(bufferedCheckBox.isSelected());
        reportControl.setBufTime(bufTimeTextField.getText());
        reportControl.setIndexed(indexedCheckBox.isSelected());
    }

    public void updateForm(ReportControl reportControl) {
        UnNamingController.updateForm(reportControl);
        nameTextField.setText(reportControl.getName());
        // Selects the stored dataset name. Calling setData beforehand gives the list the owner's
        // names to choose among.
        datSetComboBox.getSelectionModel().select(reportControl.getDatSet());
        intgPdTextField.setText(reportControl.getIntgPd());
        rptIDTextField.setText(reportControl.getRptID());
        confRevTextField.setText(reportControl.getConfRev());
        bufferedCheckBox.setSelected(reportControl.isBuffered());
        bufTimeTextField.setText(reportControl.getBufTime());
        indexedCheckBox.setSelected(reportControl.isIndexed());
    }

    /**
     * Nothing is loaded here, because the dataset list depends on the owner and arrives through
     * setData.
     */
    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
