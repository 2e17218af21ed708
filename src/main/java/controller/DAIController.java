/*
 * Editor form for a data attribute instance whose name is chosen from a combo box. initNames fills
 * that box with non-struct attribute names allowed at this place in the model. It finds them
 * through the instance's own template object or, lacking one, through its parent's template DO,
 * SDO or DA. updateObject stores the form values. When a DAI that already has children is renamed,
 * changeName asks whether to drop the children, keep the new name, or revert, and a revert reloads
 * the form through updateForm.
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
import main.java.dataModel.DAI;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.dataTypeTemplates.BDA;
import main.java.dataModel.dataTypeTemplates.DA;
import main.java.dataModel.dataTypeTemplates.DAType;
import main.java.dataModel.dataTypeTemplates.DO;
import main.java.dataModel.dataTypeTemplates.DOType;
import main.java.dataModel.dataTypeTemplates.SDO;
import main.java.utils.ConfirmationDialog;
import main.java.utils.ErrorMessages;

public class DAIController implements Initializable {

    /**
     * Root node of the included unnamed-fields form; by the JavaFX include convention its
     * controller is injected into the field below.
     */
    @FXML
    private Parent UnNaming;
    @FXML
    private UnNamingController UnNamingController;

    @FXML
    private ComboBox<String> nameComboBox;
    @FXML
    private TextField sAddrTextField;
    @FXML
    private TextField valKindTextField;
    @FXML
    private TextField ixTextField;


    public void updateObject(DAI object) {
        // The old name is read before any field is written, because the rename check below needs
        // the value from before this edit.
        String oldName = object.getName();
        UnNamingController.updateObject(object);
        // The selected item is null when nothing is chosen in the combo box.
        object.setName(nameComboBox.getSelectionModel().getSelectedItem());
        object.setsAddr(sAddrTextField.getText());
        object.setValKind(valKindTextField.getText());
        object.setIx(ixTextField.getText());

        String newName = object.getName();
        // Only a DAI with children can lose anything by a rename, and an empty or unchanged old
        // name skips the prompt; changeName repeats these same checks itself.
        if (object.getChildren().size()>0) {
            if (!oldName.equals("") && !oldName.equals(newName)) {
                changeName(object, oldName, newName);
            }
        }
    }

    public void updateForm(DAI object) {
        UnNamingController.updateForm(object);
        nameComboBox.getSelectionModel().select(object.getName());
        sAddrTextField.setText(object.getsAddr());
        valKindTextField.setText(object.getValKind());
        ixTextField.setText(object.getIx());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }

    /**
     * Builds the candidate name list for a DAI; if no branch below applies, the combo box ends up
     * empty.
     */
    public void initNames(DataModelObject object) {
        ArrayList<String> names = new ArrayList<>();
        DataModelObject dttObject = object.getDttObject();
        // With no template object of its own, the names come from the parent's template; for a
        // parent DO or SDO of type X, they are the non-struct DA children of DOType X.
        if (dttObject == null){
            if (object.getParent() != null)
            {
                DataModelObject parentDO = object.getParent().getDttObject();
                if (parentDO != null)
                {
                    // DO and SDO both carry a type naming a DOType, so they share one lookup and
                    // differ only in the cast.
                    if (parentDO.getClass().equals(DO.class) || parentDO.getClass().equals(SDO.class)){
                        String doType = "";
                        if (parentDO.getClass().equals(DO.class)) doType = ((DO)parentDO).getType();
                        else doType = ((SDO)parentDO).getType();
                        DOType doTypeObj = SCLParser.getDOTypeObj(doType);
                        // Only exact DA children count and struct-typed ones are skipped, so a
                        // DOType with three DA children, one of them a struct type, offers two
                        // names.
                        for (DataModelObject obj:doTypeObj.getChildren()) {
                            if (obj.getClass().equals(DA.class)) {
                                if (!((DA) obj).isStructType()) names.add(((DA) obj).getName());
                            }
                        }
                    } else if (parentDO.getClass().equals(DA.class)) {
                        String daType = ((DA) parentDO).getType();
                        DAType daTypeObj = SCLParser.getDATypeObj(daType);
                        for (DataModelObject obj:daTypeObj.getChildren()) {
                            if (obj.getClass().equals(BDA.class)) {
                                if (!((BDA) obj).isStructType()) names.add(((BDA) obj).getName());
                            }
                        }
                    } else {
                        // Any other parent template class only prints that class to standard
                        // output and adds no names.
                        System.out.println("DAI " + parentDO.getClass());
                    }
                }
            }
        } else {
            // With its own template object, the choices are its non-struct siblings: DA children
            // of the same DOType or BDA children of the same DAType; any other class or parent
            // adds nothing.
            if (dttObject != null) {
                if (dttObject.getClass().equals(DA.class)) {
                    if (dttObject.getParent() != null) {
                        if (dttObject.getParent().getClass().equals(DOType.class)) {
                            for (DataModelObject obj: dttObject.getParent().getChildren()) {
                                if (obj.getClass().equals(DA.class)) {
                                    if (!((DA) obj).isStructType()) names.add(((DA) obj).getName());
                                }
                            }
                        }
                    }
                } else if (dttObject.getClass().equals(BDA.class)) {
                    if (dttObject.getParent() != null) {
                        if (dttObject.getParent().getClass().equals(DAType.class)) {
                            for (DataModelObject obj: dttObject.getParent().getChildren()) {
                                if (obj.getClass().equals(BDA.class)) {
                                    if (!((BDA) obj).isStructType()) names.add(((BDA) obj).getName());
                                }
                            }
                        }
                    }
                }
            }
        }
        // Items are replaced rather than appended, so names from a previously shown DAI do not
        // linger.
        nameComboBox.getItems().clear();
        nameComboBox.getItems().addAll(names);
    }

    /**
     * Behaves like the second branch of initNames alone: only the object's own template object is
     * consulted, so an object without one gets an empty list.
     */
    public void initNames_old(DataModelObject object) {
        ArrayList<String> names = new ArrayList<>();
        DataModelObject dttObject = object.getDttObject();
        if (dttObject != null) {
            if (dttObject.getClass().equals(DA.class)) {
                if (dttObject.getParent() != null) {
                    if (dttObject.getParent().getClass().equals(DOType.class)) {
                        for (DataModelObject obj: dttObject.getParent().getChildren()) {
                            if (obj.getClass().equals(DA.class)) {
                                if (!((DA) obj).isStructType()) names.add(((DA) obj).getName());
                            }
                        }
                    }
                }
            } else if (dttObject.getClass().equals(BDA.class)) {
                if (dttObject.getParent() != null) {
                    if (dttObject.getParent().getClass().equals(DAType.class)) {
                        for (DataModelObject obj: dttObject.getParent().getChildren()) {
                            if (obj.getClass().equals(BDA.class)) {
                                if (!((BDA) obj).isStructType()) names.add(((BDA) obj).getName());
                            }
                        }
                    }
                }
            }
        }
        nameComboBox.getItems().clear();
        nameComboBox.getItems().addAll(names);
    }

    // private methods
    private void changeName(DAI object, String oldName, String newName) {
        if (object.getChildren().size()>0) {
            if (!oldName.equals("") && !oldName.equals(newName)) {
                ConfirmationDialog dialog = new ConfirmationDialog("Name changed", ErrorMessages.OBJECT_NAME_CHANGED(oldName, newName));
                dialog.initializeYesNoCancelDialog("Yes","No","Discard");

                Optional<ButtonType> result = dialog.showAndWait();
                // Yes: drop the children; No: keep the new name; otherwise restore the old name
                if (result.isPresent() && result.get().getButtonData() == ButtonBar.ButtonData.YES) {
                    // Iterates over a copy because removeChild changes the children list during
                    // the loop; each child's element, when present, is also detached from this
                    // DAI's element.
                    for (DataModelObject obj:new ArrayList<DataModelObject>(object.getChildren())) {
                        if (obj.getElement() != null) object.getElement().removeChild(obj.getElement());
                        object.removeChild(obj);
                    }
                    // The tree view is refreshed so the removed children disappear from it.
                    SCLParser.refreshTreeView(object);
                } else if (!result.isPresent() || result.get().getButtonData() != ButtonBar.ButtonData.NO) {
                    // Any answer other than No, including closing the dialog, restores the old
                    // name, and updateForm shows it again in the combo box.
                    object.setName(oldName);
                    updateForm(object);
                }
            }
        }
    }
}
