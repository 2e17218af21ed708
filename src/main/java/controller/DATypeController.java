/*
 * Editor form for a DA type template, with the id handled by the nested IDNamingController and
 * iedType held in a text field. When the id changes, updateObject passes the old and new ids to
 * SCLParser.renameDATypes.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

import main.java.application.SCLParser;
import main.java.dataModel.dataTypeTemplates.DAType;

public class DATypeController implements Initializable {

    @FXML private Parent IDNaming;
    @FXML private GridPane mainGridPane;
    @FXML private IDNamingController IDNamingController;

    @FXML private TextField iedTypeTextField;
    @FXML private TextField lnClassTextField;


    public void updateObject(DAType object) {
        // The old id is captured before the nested controller overwrites it; renaming is skipped
        // when the old id was empty or the id is unchanged.
        String oldID = object.getId();
        IDNamingController.updateObject(object);
        object.setIedType(iedTypeTextField.getText());

        String newID = object.getId();
        if (!oldID.equals("") && !oldID.equals(newID)) {
            SCLParser.renameDATypes(oldID, newID);
        }
    }

    public void updateForm(DAType object) {
        IDNamingController.updateForm(object);
        iedTypeTextField.setText(object.getIedType());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
