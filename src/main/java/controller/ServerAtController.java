package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.ServerAt;

/**
 * Form controller for the access point name a ServerAt refers to.
 */
public class ServerAtController implements Initializable {

	@FXML
	private TextField apNameTextField;

	/**
	 * Injected by FXMLLoader from an fx:include whose fx:id plus "Controller" gives this field
	 * name.
	 */
	@FXML
	private UnNamingController UnNamingController;

	@Override
	public void initialize(URL location, ResourceBundle resources) {

	}

	public void updateObject(ServerAt serverAt) {
		// The naming fields are written before the access point name.
		UnNamingController.updateObject(serverAt);

		// The name is free text, so it is not checked against the IED's access points.
		serverAt.setApName(apNameTextField.getText());
	}

	public void updateForm(ServerAt serverAt) {
		UnNamingController.updateForm(serverAt);

		apNameTextField.setText(serverAt.getApName());
	}

}
