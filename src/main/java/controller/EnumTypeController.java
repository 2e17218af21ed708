/*
 * Editor form for an enum type whose only editable field is its id, handled by the nested
 * IDNamingController. updateObject compares the id before and after the edit. When a non-empty old
 * id has changed, it calls SCLParser.renameEnumTypes with both ids.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.layout.GridPane;

import main.java.application.SCLParser;
import main.java.dataModel.dataTypeTemplates.EnumType;

public class EnumTypeController implements Initializable {

    @FXML private Parent IDNaming;
    @FXML private GridPane mainGridPane;
    @FXML private IDNamingController IDNamingController;


    public void updateObject(EnumType object) {
        String oldID = object.getId();
        IDNamingController.updateObject(object);
        String newID = object.getId();
        if (!oldID.equals("") && !oldID.equals(newID)) {
            SCLParser.renameEnumTypes(oldID, newID);
        }
    }

    public void updateForm(EnumType object) {
        IDNamingController.updateForm(object);
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
