/*
 * Edits a log control block by copying its attributes between a LogControl and the form. The
 * nested UnNamingController is handled first in each direction. setData fills the dataset list
 * from the owning node; without that call the combo box has no names to choose from. Text fields
 * are passed on as typed, and the two check boxes map directly to logEna and reasonCode.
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
import main.java.dataModel.controlBlocks.LogControl;

/**
 * Form controller for a log control block; the data set is chosen from the owning logical node,
 * and the log it writes to is named by text fields.
 */
public class LogControlController implements Initializable{
  @FXML private UnNamingController UnNamingController;
  @FXML private TextField nameTextField;
  @FXML private ComboBox<String> datSetComboBox;
  @FXML private TextField intgPdTextField;
  @FXML private TextField ldInstTextField;
  @FXML private TextField prefixTextField;
  @FXML private TextField lnClassTextField;
  @FXML private TextField lnInstTextField;
  @FXML private TextField logNameTextField;
  @FXML private CheckBox logEnaCheckBox;
  @FXML private CheckBox reasonCodeCheckBox;
  @FXML private TextField bufTimeTextField;

  @Override
  public void initialize(URL location, ResourceBundle resources) {
  }

  /**
   * Refills the dataset choices from the given owner. A null object, or any class other than
   * exactly LN or LN0, leaves the current list untouched.
   */
  public void setData(DataModelObject object) {
    if(object != null){
      // This compares exact classes, not instanceof, so a subclass of LN or LN0 does not refill
      // the list.
      if(object.getClass().equals(LN.class) || object.getClass().equals(LN0.class)){
        // The list is cleared first so that names from a node shown earlier do not remain next to
        // the new ones.
        datSetComboBox.getItems().clear();
        datSetComboBox.getItems().addAll(((AnyLN)object).getDataSetNames());
      }
    }
  }

  public void updateObject(LogControl object) {
    UnNamingController.updateObject(object);
    object.setName(nameTextField.getText());
    // getSelectedItem gives null when nothing is picked, and that null is passed to setDatSet.
    object.setDatSet(datSetComboBox.getSelectionModel().getSelectedItem());
    object.setIntgPd(intgPdTextField.getText());
    object.setLdInst(ldInstTextField.getText());
    object.setPrefix(prefixTextField.getText());
    object.setLnClass(lnClassTextField.getText());
    object.setLnInst(lnInstTextField.getText());
    object.setLogName(logNameTextField.getText());
    // Check boxes yield plain booleans, so logEna and reasonCode are set to true or false on every
    // call.
    object.setLogEna(logEnaCheckBox.isSelected());
    object.setReasonCode(reasonCodeCheckBox.isSelected());
    object.setBufTime(bufTimeTextField.getText());
  }

  public void updateForm(LogControl object) {
    UnNamingController.updateForm(object);
    nameTextField.setText(object.getName());
    datSetComboBox.getSelectionModel().select(object.getDatSet());
    intgPdTextField.setText(object.getIntgPd());
    ldInstTextField.setText(object.getLdInst());
    prefixTextField.setText(object.getPrefix());
    lnClassTextField.setText(object.getLnClass());
    lnInstTextField.setText(object.getLnInst());
    logNameTextField.setText(object.getLogName());
    logEnaCheckBox.setSelected(object.isLogEna());
    reasonCodeCheckBox.setSelected(object.isReasonCode());
    bufTimeTextField.setText(object.getBufTime());
  }
}
