package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

import main.java.application.SCLLibrary;
import main.java.dataModel.LN;

/**
 * Form controller for LN; the class is chosen from the library's logical node classes, and
 * choosing one lists the LN types defined for it.
 */
public class LNController implements Initializable{
  @FXML private AnyLNController AnyLNController;
  @FXML private TextField prefixTextField;
  @FXML private ComboBox<String> lnClassComboBox;
  @FXML private TextField instTextField;

  /**
   * The nested AnyLNController writes its fields first. The class is the combo box selection,
   * which is null when nothing is chosen.
   */
  public void updateObject(LN object) {
    AnyLNController.updateObject(object);
    object.setPrefix(prefixTextField.getText());
    object.setLnClass(lnClassComboBox.getSelectionModel().getSelectedItem());
    object.setInst(instTextField.getText());
  }

  /**
   * The class is selected before the type list is set for it, and the type list is set before
   * AnyLNController selects the current type.
   */
  public void updateForm(LN object) {
    prefixTextField.setText(object.getPrefix());
    // If this changes the selection, the listener runs and resets the type list with no type
    // chosen. The setlnTypes call below then restores this object's own type.
    lnClassComboBox.getSelectionModel().select(object.getLnClass());
    instTextField.setText(object.getInst());
    AnyLNController.setlnTypes(object.getLnClass(), object.getLnType());
    AnyLNController.updateForm(object);
  }

  @Override
  public void initialize(URL location, ResourceBundle resources) {
    // The class list is filled once here. updateForm only selects from it.
    lnClassComboBox.getItems().addAll(SCLLibrary.getInstance().getAllPossibleLNClass());

    // A new class lists its own types, with none chosen yet.
    lnClassComboBox.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
      // A cleared selection gives null, which leaves the type list as it was.
      if (newValue != null) {
        AnyLNController.setlnTypes(newValue, null);
      }
    });
  }
}
