/*
 * Copies a server's timeout between a text field and the object as plain text, after the nested
 * UnNamingController has handled the shared naming fields in each direction.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.Server;

/**
 * Form controller for a server's timeout.
 */
public class ServerController implements Initializable {

	@FXML
	private TextField timeoutTextField;

	@FXML
	private UnNamingController UnNamingController;

	@Override
	public void initialize(URL location, ResourceBundle resources) {

	}

	public void updateObject(Server server) {
		UnNamingController.updateObject(server);

		// The timeout is stored as typed text.
		server.setTimeout(timeoutTextField.getText());
	}

	public void updateForm(Server server) {
		UnNamingController.updateForm(server);

		timeoutTextField.setText(server.getTimeout());
	}

}
