package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.control.TextField;

import main.java.application.SCLParser;
import main.java.dataModel.dataTypeTemplates.LNodeType;

/**
 * Form controller for an LNodeType; its id is edited through IDNamingController.
 */
public class LNodeTypeController implements Initializable {

    @FXML private Parent IDNaming;
    @FXML private IDNamingController IDNamingController;

    @FXML private TextField iedTypeTextField;
    @FXML private TextField lnClassTextField;


    /**
     * The id must be read before IDNamingController writes the new one. Reading it after that call
     * would make every rename look like no change.
     */
    public void updateObject(LNodeType object) {
        // The old id is kept to detect a rename after the naming controller has updated the
        // object.
        String oldID = object.getId();
        IDNamingController.updateObject(object);
        object.setIedType(iedTypeTextField.getText());
        object.setLnClass(lnClassTextField.getText());

        String newID = object.getId();
        // Only a real change of a non-empty id renames the LN references, so a new type being
        // named for the first time is left alone.
        if (!oldID.equals("") && !oldID.equals(newID)) {
            // This runs only after the object already holds the new id.
            SCLParser.renameLNodeTypes(oldID, newID);
        }
    }

    /**
     * The id is shown by the nested naming form. iedType and lnClass are plain text.
     */
    public void updateForm(LNodeType object) {
        IDNamingController.updateForm(object);
        iedTypeTextField.setText(object.getIedType());
        lnClassTextField.setText(object.getLnClass());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
