/*
 * Editor form for a DO type template, with the id handled by the nested IDNamingController plus
 * iedType and cdc text fields. updateObject records the old id first, then writes all fields. If a
 * non-empty old id changed, it calls SCLParser.renameDOTypes with both ids.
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
import main.java.dataModel.dataTypeTemplates.DOType;

public class DOTypeController implements Initializable {

    @FXML private Parent IDNaming;
    @FXML private GridPane mainGridPane;
    @FXML private IDNamingController IDNamingController;

    @FXML private TextField iedTypeTextField;
    @FXML private TextField cdcTextField;


    public void updateObject(DOType object) {
        String oldID = object.getId();
        IDNamingController.updateObject(object);
        object.setIedType(iedTypeTextField.getText());
        object.setCdc(cdcTextField.getText());

        String newID = object.getId();
        // An empty old id or an unchanged id skips renaming; changing the id from A to B calls
        // renameDOTypes(A, B) once.
        if (!oldID.equals("") && !oldID.equals(newID)) {
            SCLParser.renameDOTypes(oldID, newID);
        }
    }

    public void updateForm(DOType object) {
        IDNamingController.updateForm(object);
        iedTypeTextField.setText(object.getIedType());
        cdcTextField.setText(object.getCdc());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
