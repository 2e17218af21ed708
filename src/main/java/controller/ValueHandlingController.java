/*
 * Links one check box, setToRO, both ways to a boolean property that the caller supplies. When
 * bound, the box takes the property's value, and from then on changes on either side reach the
 * other.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.property.Property;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;

public class ValueHandlingController implements Initializable {

    @FXML
    private CheckBox setToROCheckBox;

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }

    public void createBindings(Property<Boolean> setToROProperty) {
        setToROCheckBox.selectedProperty().bindBidirectional(setToROProperty);
    }

}
