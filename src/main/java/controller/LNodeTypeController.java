package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.control.TextField;

import main.java.dataModel.dataTypeTemplates.LNodeType;

/**
 * Form controller for an LNodeType; its id is edited through IDNamingController.
 */
public class LNodeTypeController implements Initializable {

    @FXML private Parent IDNaming;
    @FXML private IDNamingController IDNamingController;

    @FXML private TextField iedTypeTextField;
    @FXML private TextField lnClassTextField;


    public void updateObject(LNodeType object) {
        IDNamingController.updateObject(object);
        object.setIedType(iedTypeTextField.getText());
        object.setLnClass(lnClassTextField.getText());
    }

    public void updateForm(LNodeType object) {
        IDNamingController.updateForm(object);
        iedTypeTextField.setText(object.getIedType());
        lnClassTextField.setText(object.getLnClass());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
