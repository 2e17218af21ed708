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
import main.java.dataModel.DataModelObject;
import main.java.dataModel.SDI;
import main.java.dataModel.dataTypeTemplates.BDA;
import main.java.dataModel.dataTypeTemplates.DA;
import main.java.dataModel.dataTypeTemplates.DAType;
import main.java.dataModel.dataTypeTemplates.DO;
import main.java.dataModel.dataTypeTemplates.DOType;
import main.java.dataModel.dataTypeTemplates.SDO;
import main.java.utils.ConfirmationDialog;
import main.java.utils.ErrorMessages;

/**
 * Form controller for an SDI; the name must come from the structured entries its parent's data
 * type template allows.
 */
public class SDIController implements Initializable {

    /**
     * Root node of the included naming form; its controller is injected below by the fx:id plus
     * "Controller" rule.
     */
    @FXML
    private Parent UnNaming;
    @FXML
    private UnNamingController UnNamingController;

    @FXML
    private ComboBox<String> nameComboBox;
    @FXML
    private TextField ixTextField;


    public void updateObject(SDI object) {
        // The old name is kept before any setter runs so that a rename can be detected afterwards.
        String oldName = object.getName();
        // The naming fields are written before name and ix, so a restore in changeName overrides
        // the selected name.
        UnNamingController.updateObject(object);
        // Null when no name is selected in the combo box.
        object.setName(nameComboBox.getSelectionModel().getSelectedItem());
        object.setIx(ixTextField.getText());

        // Read back from the object, so it holds whatever setName stored.
        String newName = object.getName();
        // Only an SDI that has children asks for confirmation; an empty old name means a new object.
        if (object.getChildren().size()>0) {
            // oldName is compared only when there are children, so a null name is tolerated for an
            // SDI without children.
            if (!oldName.equals("") && !oldName.equals(newName)) {
                changeName(object, oldName, newName);
            }
        }
    }

    public void updateForm(SDI object) {
        UnNamingController.updateForm(object);
        // A null name clears the selection.
        nameComboBox.getSelectionModel().select(object.getName());
        ixTextField.setText(object.getIx());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }

    /**
     * Lists the names the SDI may take, looked up through the parent's template object: a DO or
     * SDO gives the SDO and struct DA entries of its DOType, a DA gives the struct BDA entries of
     * its DAType. Without a parent template the list stays empty.
     */
    public void initNames(SDI object) {
        ArrayList<String> names = new ArrayList<>();
        if (object.getParent() != null) {
            DataModelObject parentDO = object.getParent().getDttObject();
            if (parentDO != null) {
                // Exact class comparison: subclasses of DO, SDO or DA do not match and give no
                // names.
                if (parentDO.getClass().equals(DO.class) || parentDO.getClass().equals(SDO.class)) {
                    String doType = "";
                    if (parentDO.getClass().equals(DO.class)) doType = ((DO)parentDO).getType();
                    else doType = ((SDO)parentDO).getType();
                    // An unknown type id gives null and leaves the list empty.
                    DOType doTypeObj = SCLParser.getDOTypeObj(doType);
                    if (doTypeObj != null) {
                        for (DataModelObject obj:doTypeObj.getChildren()) {
                            if (obj.getClass().equals(SDO.class)) {
                                names.add(((SDO) obj).getName());
                            } else if (obj.getClass().equals(DA.class)) {
                                // A DA of a basic type gives no name; only struct types can hold
                                // the nested entries an SDI describes.
                                if (((DA) obj).isStructType()) names.add(((DA) obj).getName());
                            }
                        }
                    }
                } else if (parentDO.getClass().equals(DA.class)) {
                    DAType daTypeObj = SCLParser.getDATypeObj(((DA) parentDO).getType());
                    if (daTypeObj != null) {
                        for (DataModelObject obj:daTypeObj.getChildren()) {
                            if (obj.getClass().equals(BDA.class)) {
                                if (((BDA) obj).isStructType()) names.add(((BDA) obj).getName());
                            }
                        }
                    }
                }
            }
        }
        // Clearing first keeps names from a previous object out of the list.
        nameComboBox.getItems().clear();
        nameComboBox.getItems().addAll(names);
    }

    // private methods
    private void changeName(SDI object, String oldName, String newName) {
        ConfirmationDialog dialog = new ConfirmationDialog("Name changed", ErrorMessages.OBJECT_NAME_CHANGED(oldName, newName));
        // Three buttons; closing the dialog any other way gives an empty result.
        dialog.initializeYesNoCancelDialog("Yes","No","Discard");

        Optional<ButtonType> result = dialog.showAndWait();
        // Yes: drop the children; No: keep the new name; otherwise restore the old name
        if (result.isPresent() && result.get().getButtonData() == ButtonBar.ButtonData.YES) {
            // The loop walks a copy so removing children cannot disturb the iteration.
            for (DataModelObject obj:new ArrayList<DataModelObject>(object.getChildren())) {
                        // A child without an XML element exists only in the model, so only the
                        // model link is removed.
                        if (obj.getElement() != null) object.getElement().removeChild(obj.getElement());
                        object.removeChild(obj);
                    }
            // The tree view is refreshed so the removed children disappear from it.
            SCLParser.refreshTreeView(object);
        } else if (!result.isPresent() || result.get().getButtonData() != ButtonBar.ButtonData.NO) {
            object.setName(oldName);
            // Puts the old name back in the combo box so form and object agree.
            updateForm(object);
        }
    }
}
