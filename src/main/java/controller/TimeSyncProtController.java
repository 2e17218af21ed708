/*
 * Links three check boxes to boolean properties that the caller supplies, instead of copying
 * values. Edits therefore flow both ways without an update step.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.property.Property;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;

public class TimeSyncProtController implements Initializable {

    @FXML
    private CheckBox sntpCheckBox;
    @FXML
    private CheckBox c37CheckBox;
    @FXML
    private CheckBox otherCheckBox;

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }

    /**
     * The iec61850_9_3 property is taken but no check box is bound to it.
     */
    public void createBindings(Property<Boolean> sntp,
                                Property<Boolean> iec61850_9_3,
                                Property<Boolean> c37_238,
                                Property<Boolean> other
    ) {
        // A bidirectional bind first copies the property's value into the check box. The boxes
        // therefore show the model state as soon as createBindings runs.
        sntpCheckBox.selectedProperty().bindBidirectional(sntp);
        c37CheckBox.selectedProperty().bindBidirectional(c37_238);
        otherCheckBox.selectedProperty().bindBidirectional(other);
    }

}
