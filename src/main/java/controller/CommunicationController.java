/*
 * Edits a Communication only through the embedded UnNamingController, which both methods forward
 * to unchanged; there are no fields of its own.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;

import main.java.dataModel.communication.Communication;

public class CommunicationController implements Initializable {

	@FXML
	private UnNamingController UnNamingController;

	public void updateObject(Communication communication) {
		UnNamingController.updateObject(communication);
	}

	public void updateForm(Communication communication) {
		UnNamingController.updateForm(communication);
	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {

	}

}
