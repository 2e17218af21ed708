/*
 * Binds a form of fifteen inputs to an ExtRef object in both directions. initialize fills the
 * service-type choices from the schema's tServiceType enumeration. updateForm copies each getter
 * into its field, and updateObject writes each field back through the matching setter. A caller
 * loads with updateForm, lets the user edit, then saves with updateObject. Both methods touch the
 * same fields in the same order, so a field added to one needs its twin in the other.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

import main.java.application.SCLParser;
import main.java.dataModel.ExtRef;

public class ExtRefController implements Initializable {
  /**
   * FXMLLoader injects each field by matching its name to an fx:id in the view.
   */
  @FXML private TextField descTextField;
  @FXML private TextField iedNameTextField;
  @FXML private TextField ldInstTextField;
  @FXML private TextField prefixTextField;
  @FXML private TextField lnClassTextField;
  @FXML private TextField lnInstTextField;
  @FXML private TextField doNameTextField;
  @FXML private TextField daNameTextField;
  @FXML private TextField intAddrTextField;
  @FXML private ComboBox<String> serviceTypeComboBox;
  @FXML private TextField srcLDInstTextField;
  @FXML private TextField srcPrefixTextField;
  @FXML private TextField srcLNClassTextField;
  @FXML private TextField srcLNInstTextField;
  @FXML private TextField srcCBNameTextField;

  @FXML
  @Override
  public void initialize(URL location, ResourceBundle resources) {
    // Clearing first drops any items the view declared, so the list holds exactly the schema
    // values.
    serviceTypeComboBox.getItems().clear();
    serviceTypeComboBox.getItems().addAll(SCLParser.getEnumValueListFromSchema("tServiceType"));
  }

  /**
   * Overwrites every property with the field contents, whether or not the user changed it. The
   * service type comes from the combo's value, which is null while nothing is chosen.
   */
  public void updateObject(ExtRef object) {
    object.setDesc(descTextField.getText());
    object.setIedName(iedNameTextField.getText());
    object.setLdInst(ldInstTextField.getText());
    object.setPrefix(prefixTextField.getText());
    object.setLnClass(lnClassTextField.getText());
    object.setLnInst(lnInstTextField.getText());
    object.setDoName(doNameTextField.getText());
    object.setDaName(daNameTextField.getText());
    object.setIntAddr(intAddrTextField.getText());
    object.setServiceType(serviceTypeComboBox.getValue());
    object.setSrcLDInst(srcLDInstTextField.getText());
    object.setSrcPrefix(srcPrefixTextField.getText());
    object.setSrcLNClass(srcLNClassTextField.getText());
    object.setSrcLNInst(srcLNInstTextField.getText());
    object.setSrcCBName(srcCBNameTextField.getText());
  }

  public void updateForm(ExtRef object) {
    descTextField.setText(object.getDesc());
    iedNameTextField.setText(object.getIedName());
    ldInstTextField.setText(object.getLdInst());
    prefixTextField.setText(object.getPrefix());
    lnClassTextField.setText(object.getLnClass());
    lnInstTextField.setText(object.getLnInst());
    doNameTextField.setText(object.getDoName());
    daNameTextField.setText(object.getDaName());
    intAddrTextField.setText(object.getIntAddr());
    serviceTypeComboBox.setValue(object.getServiceType());
    srcLDInstTextField.setText(object.getSrcLDInst());
    srcPrefixTextField.setText(object.getSrcPrefix());
    srcLNClassTextField.setText(object.getSrcLNClass());
    srcLNInstTextField.setText(object.getSrcLNInst());
    srcCBNameTextField.setText(object.getSrcCBName());
  }
}
