/*
 * Edits a Val's sGroup and its value, where the value is entered either as free text or picked
 * from a drop-down. initValues decides which control is shown, and updateObject reads from
 * whichever one is visible. initValues must therefore run before updateObject for enum-typed data
 * to be read from the drop-down.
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
import main.java.dataModel.DAI;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.Val;
import main.java.dataModel.dataTypeTemplates.AbstractDataAttribute;
import main.java.dataModel.dataTypeTemplates.EnumVal;

public class ValController implements Initializable {
    @FXML
    private TextField sGroupTextField;
    @FXML
    private TextField valueTextField;
    @FXML
    private ComboBox<String> valueComboBox;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // By default the value is free text, until initValues finds enumeration choices.
        valueComboBox.setVisible(false);
        valueTextField.setVisible(true);
    }

    public void updateObject(Val val) {
        val.setsGroup(sGroupTextField.getText());
        // Visibility alone decides which input is read, and the hidden control's content is
        // ignored.
        if (valueTextField.isVisible())
            val.setValue(valueTextField.getText());
        else
            val.setValue(valueComboBox.getValue());
    }

    public void updateForm(Val val) {
        sGroupTextField.setText(val.getsGroup());
        valueTextField.setText(val.getValue());
        // The value goes to both controls, so it shows in whichever one initValues made visible.
        valueComboBox.setValue(val.getValue());
    }

    public void initValues(DataModelObject dataModelObject) {
        ArrayList<String> vals = new ArrayList<>();

        if (dataModelObject != null) {
            // This is an exact class match, so a DAI subclass does not qualify. Only a DAI whose
            // template attribute is an enumeration gets choices; anything else, including null,
            // leaves the list empty.
            if (dataModelObject.getClass().equals(DAI.class))
                if (dataModelObject.getDttObject() != null)
                    if (((AbstractDataAttribute)dataModelObject.getDttObject()).isEnumType()) {
                        for(EnumVal value : SCLParser.getEnumTypeObj(((AbstractDataAttribute)dataModelObject.getDttObject()).getType()).getChildrenEnumVal()) {
                            vals.add(value.getDescription());
                        }
                    }
        }

        // Enum descriptions mean the drop-down replaces the text field. With no descriptions, the
        // text field comes back.
        if (!vals.isEmpty()) {
            valueComboBox.getItems().clear();
            valueComboBox.getItems().addAll(vals);
            valueComboBox.setVisible(true);
            valueTextField.setVisible(false);
        } else {
            valueComboBox.setVisible(false);
            valueTextField.setVisible(true);
        }
    }
}
