package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.SCL;

/**
 * Form for the root SCL element: schema version, revision and release, copied as plain text.
 */
public class SCLController implements Initializable {

    @FXML
    private TextField versionTextField;
    @FXML
    private TextField revisionTextField;
    @FXML
    private TextField releaseTextField;

    /**
     * Empty fields remove their attribute when saving.
     */
    public void updateObject(SCL scl) {
        // The three values are stored as typed, with no format check.
        scl.setVersion(versionTextField.getText());
        scl.setRevision(revisionTextField.getText());
        scl.setRelease(releaseTextField.getText());
    }

    /**
     * This mirrors updateObject field for field; a field added to one must be added to the other.
     */
    public void updateForm(SCL scl) {
        versionTextField.setText(scl.getVersion());
        revisionTextField.setText(scl.getRevision());
        releaseTextField.setText(scl.getRelease());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
