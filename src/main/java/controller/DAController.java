/*
 * Editor form for a data attribute. updateObject passes the common attribute fields to the nested
 * AbstractDataAttributeController, then copies the dchg, qchg and dupd checkboxes and the fc text
 * into the DA. updateForm mirrors this, loading the DA's values back into the controls in the same
 * order.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;

import main.java.dataModel.dataTypeTemplates.DA;

public class DAController implements Initializable {

    @FXML
    private AbstractDataAttributeController AbstractDataAttributeController;

    @FXML
    private CheckBox dchgCheckBox;
    @FXML
    private CheckBox qchgCheckBox;
    @FXML
    private CheckBox dupdCheckBox;
    @FXML
    private TextField fcTextField;


    public void updateObject(DA object) {
        AbstractDataAttributeController.updateObject(object);
        object.setDchg(dchgCheckBox.isSelected());
        object.setQchg(qchgCheckBox.isSelected());
        object.setDupd(dupdCheckBox.isSelected());
        // The fc text is stored exactly as typed, with no check against a set of allowed values.
        object.setFc(fcTextField.getText());
    }

    public void updateForm(DA object) {
        AbstractDataAttributeController.updateForm(object);
        dchgCheckBox.setSelected(object.isDchg());
        qchgCheckBox.setSelected(object.isQchg());
        dupdCheckBox.setSelected(object.isDupd());
        fcTextField.setText(object.getFc());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
    }
}
