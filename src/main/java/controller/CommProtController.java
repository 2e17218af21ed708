/*
 * Exposes a single IPv6 check box whose selection is bound both ways to a property supplied by the
 * caller.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.property.Property;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;

public class CommProtController implements Initializable {

	@FXML
	private CheckBox ipv6CheckBox;

	@Override
	public void initialize(URL location, ResourceBundle resources) {

	}

	/**
	 * Must be called after the FXML has loaded; from then on, edits flow both ways with no update
	 * step.
	 */
	public void createBindings(Property<Boolean> isIPv6SupportedProperty) {
		ipv6CheckBox.selectedProperty().bindBidirectional(isIPv6SupportedProperty);
	}

}
