package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.property.Property;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;

/**
 * Form whose check boxes are tied both ways to the redundancy protocol properties, so it needs no
 * update methods.
 */
public class RedProtController implements Initializable {

    @FXML
    private CheckBox hsrCheckBox;
    @FXML
    private CheckBox prpCheckBox;
    @FXML
    private CheckBox rstpCheckBox;

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }

    /**
     * Call this once per set of properties. Binding again to other properties adds new links and
     * keeps the earlier ones, so one box would drive both sets.
     */
    public void createBindings(Property<Boolean> hsr,
                                Property<Boolean> prp,
                                Property<Boolean> rstp
    ) {
        // After binding, each box takes the property value and later changes flow both ways.
        hsrCheckBox.selectedProperty().bindBidirectional(hsr);
        prpCheckBox.selectedProperty().bindBidirectional(prp);
        rstpCheckBox.selectedProperty().bindBidirectional(rstp);
    }

}
