/*
 * Editor form for a data object instance whose name is picked from the DO names of its logical
 * node's type. initNames fills the combo box from the LNodeType looked up by the parent LN's
 * lnType. updateObject writes the form into the DOI and then calls changeName. If a DOI with
 * children got a new name and its old name was non-empty, changeName lets the user drop the
 * children, keep the new name, or restore the old one.
 */
package main.java.controller;

import java.net.URL;
import java.util.ArrayList;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

import main.java.application.SCLParser;
import main.java.dataModel.AnyLN;
import main.java.dataModel.DOI;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.dataTypeTemplates.DO;
import main.java.dataModel.dataTypeTemplates.LNodeType;
import main.java.utils.ConfirmationDialog;
import main.java.utils.ErrorMessages;

public class DOIController implements Initializable {

    @FXML
    private Parent UnNaming;
    @FXML
    private UnNamingController UnNamingController;

    @FXML
    private ComboBox<String> nameComboBox;
    @FXML
    private TextField ixTextField;
    @FXML
    private TextField accessControlTextField;


    public void updateObject(DOI object) {
        String oldName = object.getName();
        UnNamingController.updateObject(object);
        object.setName(nameComboBox.getSelectionModel().getSelectedItem());
        object.setIx(ixTextField.getText());
        object.setAccessControl(accessControlTextField.getText());
        // Unlike the DAI form, the child and name checks happen only inside changeName.
        changeName(object, oldName, object.getName());
    }

    public void updateForm(DOI object) {
        UnNamingController.updateForm(object);
        nameComboBox.getSelectionModel().select(object.getName());
        ixTextField.setText(object.getIx());
        accessControlTextField.setText(object.getAccessControl());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }

    /**
     * A null parent or an lnType that finds no LNodeType gives an empty list; otherwise each child
     * is cast to DO and listed in child order, so children Mod then Beh give entries Mod then Beh.
     */
    public void initNames(AnyLN selectedParent) {
        ArrayList<String> doNames = new ArrayList<>();
        if (selectedParent != null) {
            LNodeType lNodeType = SCLParser.getLNTypeObj(selectedParent.getLnType());
            if (lNodeType != null) {
                for (int i=0;i<lNodeType.getChildren().size();i++) {
                    doNames.add(((DO)lNodeType.getChildren().get(i)).getName());
                }
            }
        }
        // Clearing first keeps names from a previously edited DOI out of the list.
        nameComboBox.getItems().clear();
        nameComboBox.getItems().addAll(doNames);

    }

    // private methods
    private void changeName(DOI object, String oldName, String newName) {
        // Acts only for a DOI with children whose non-empty old name differs from the new one;
        // showAndWait blocks until the user answers.
        if (object.getChildren().size()>0) {
            if (!oldName.equals("") && !oldName.equals(newName)) {
                ConfirmationDialog dialog = new ConfirmationDialog("Name changed", ErrorMessages.OBJECT_NAME_CHANGED(oldName, newName));
                dialog.initializeYesNoCancelDialog("Yes","No","Discard");

                Optional<ButtonType> result = dialog.showAndWait();
                // Yes: drop the children; No: keep the new name; otherwise restore the old name
                if (result.isPresent() && result.get().getButtonData() == ButtonBar.ButtonData.YES) {
                    // A copy of the children is iterated because removeChild alters the live list;
                    // each child's element, if any, is also detached from the DOI's element.
                    for (DataModelObject obj:new ArrayList<DataModelObject>(object.getChildren())) {
                        if (obj.getElement() != null) object.getElement().removeChild(obj.getElement());
                        object.removeChild(obj);
                    }
                    SCLParser.refreshTreeView(object);
                } else if (!result.isPresent() || result.get().getButtonData() != ButtonBar.ButtonData.NO) {
                    // Any answer other than No, including closing the dialog, puts the old name
                    // back and refreshes the form.
                    object.setName(oldName);
                    updateForm(object);
                }
            }
        }
    }
}
