/*
 * Edits a ConnectedAP: shared fields go through UnNamingController, and the IED and access point
 * names sit in two text fields.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.communication.ConnectedAP;

public class ConnectedAPController implements Initializable {

	@FXML
	private UnNamingController UnNamingController;

	@FXML
	private TextField iedNameTextField;

	@FXML
	private TextField apNameTextField;

	/**
	 * Only the stored names change; unlike AccessPointController, no rename is passed on to other
	 * elements here.
	 */
	public void updateObject(ConnectedAP connectedAP) {
		UnNamingController.updateObject(connectedAP);

		connectedAP.setIedName(iedNameTextField.getText());
		connectedAP.setApName(apNameTextField.getText());
	}

	public void updateForm(ConnectedAP connectedAP) {
		UnNamingController.updateForm(connectedAP);

		iedNameTextField.setText(connectedAP.getIedName());
		apNameTextField.setText(connectedAP.getApName());
	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {

	}

}
