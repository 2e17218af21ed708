/*
 * Edits an FCDA entry through a form of seven text fields and a functional-constraint choice.
 * initialize offers every value of the schema's tFCEnum. updateForm and updateObject copy the same
 * eight properties between the object and the form, in opposite directions. initFc can later
 * narrow the choice to the constraint of a selected data attribute.
 */
package main.java.controller;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

import main.java.application.SCLParser;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.FCDA;
import main.java.dataModel.dataTypeTemplates.BDA;
import main.java.dataModel.dataTypeTemplates.DA;
import main.java.dataModel.dataTypeTemplates.DO;
import main.java.dataModel.dataTypeTemplates.SDO;

public class FCDAController implements Initializable{

  @FXML private TextField ldInstTextField;
  @FXML private TextField prefixTextField;
  @FXML private TextField lnClassTextField;
  @FXML private TextField lnInstTextField;
  @FXML private TextField doNameTextField;
  @FXML private TextField daNameTextField;
  @FXML private ComboBox<String> fcComboBox;
  @FXML private TextField ixTextField;


  @SuppressWarnings("static-access")
  @FXML
  @Override
  public void initialize(URL location, ResourceBundle resources) {
    // Clearing first drops any items the view declared.
    fcComboBox.getItems().clear();
    fcComboBox.getItems().addAll(SCLParser.getEnumValueListFromSchema("tFCEnum"));
  }

  public void updateObject(FCDA object) {
    object.setLdInst(ldInstTextField.getText());
    object.setPrefix(prefixTextField.getText());
    object.setLnClass(lnClassTextField.getText());
    object.setLnInst(lnInstTextField.getText());
    object.setDoName(doNameTextField.getText());
    object.setDaName(daNameTextField.getText());
    object.setFc(fcComboBox.getValue());
    object.setIx(ixTextField.getText());
  }

  public void updateForm(FCDA object) {
    ldInstTextField.setText(object.getLdInst());
    prefixTextField.setText(object.getPrefix());
    lnClassTextField.setText(object.getLnClass());
    lnInstTextField.setText(object.getLnInst());
    doNameTextField.setText(object.getDoName());
    daNameTextField.setText(object.getDaName());
    fcComboBox.setValue(object.getFc());
    ixTextField.setText(object.getIx());
  }

  /**
   * Narrows the fc choices using the node picked in the data model. Only an object whose class is
   * exactly DA contributes, and its own fc becomes the single option.
   */
  public void initFc(DataModelObject object) {
    if(object != null){
      ArrayList<String> list = new ArrayList<>();
      if(object.getClass().equals(DO.class)){
        System.out.println("initFC: "+object);
      }else if(object.getClass().equals(SDO.class)){
        System.out.println("initFC: "+object);
      }else if(object.getClass().equals(DA.class)){
        list.add(((DA)object).getFc());
      }else if(object.getClass().equals(BDA.class)){
        System.out.println("initFC: "+object);
      }

      // When nothing was collected, as for a null object or any class other than DA, the existing
      // choices are kept rather than emptied. Example: a DA whose fc is ST leaves ST as the only
      // item.
      if(!list.isEmpty()){
        fcComboBox.getItems().clear();
        fcComboBox.getItems().addAll(list);
      }
    }
  }

}
