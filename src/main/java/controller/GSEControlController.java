/*
 * Edits a GSE control block and keeps references to it consistent when its name changes. setData
 * fills the data-set choices from the owning logical node. updateForm loads the block into the
 * form. updateObject writes it back, then asks SCLParser to rename the block across the model if
 * the name was edited.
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
import main.java.dataModel.controlBlocks.GSEControl;

public class GSEControlController implements Initializable{
  @FXML private UnNamingController UnNamingController;
  @FXML private TextField appIDTextField;
  @FXML private ComboBox<String> typeComboBox;
  @FXML private CheckBox fixedOffsCheckBox;
  @FXML private TextField nameTextField;
  @FXML private TextField confRevTextField;
  @FXML private ComboBox<String> datSetComboBox;

  @SuppressWarnings("static-access")
  @FXML
  @Override
  public void initialize(URL location, ResourceBundle resources) {
    typeComboBox.getItems().clear();
    typeComboBox.getItems().addAll(SCLParser.getEnumValueListFromSchema("tGSEControlTypeEnum"));
  }

  /**
   * Only an object whose class is exactly LN or LN0 fills the choices, using the data-set names it
   * holds. For null or any other class the list is left unchanged.
   */
  public void setData(DataModelObject object) {
    if(object != null){
      if(object.getClass().equals(LN.class) || object.getClass().equals(LN0.class)){
        datSetComboBox.getItems().clear();
        datSetComboBox.getItems().addAll(((AnyLN)object).getDataSetNames());

      }
    }
  }

  public void updateObject(GSEControl object) {
    // Captured before any setter runs, so it is the name the rest of the model still refers to.
    String oldName = object.getName();
    UnNamingController.updateObject(object);
    object.setName(nameTextField.getText());
    object.setDatSet(datSetComboBox.getSelectionModel().getSelectedItem());
    object.setConfRev(confRevTextField.getText());
    object.setAppID(appIDTextField.getText());
    object.setType(typeComboBox.getSelectionModel().getSelectedItem());
    object.setFixedOffs(fixedOffsCheckBox.isSelected());
    String newName = object.getName();
    // An empty old name marks a block that was never named, so nothing can refer to it. Otherwise
    // a changed name, such as GC1 to GC2, is passed on as renameGSEControl(GC1, GC2).
    if(!oldName.equals("")){
      if(!oldName.equals(newName))
        SCLParser.renameGSEControl(oldName, newName);
    }
  }

  public void updateForm(GSEControl object) {
    UnNamingController.updateForm(object);
    nameTextField.setText(object.getName());
    datSetComboBox.getSelectionModel().select(object.getDatSet());
    confRevTextField.setText(object.getConfRev());
    appIDTextField.setText(object.getAppID());
    typeComboBox.getSelectionModel().select(object.getType());
    fixedOffsCheckBox.setSelected(object.isFixedOffs());
  }
}
