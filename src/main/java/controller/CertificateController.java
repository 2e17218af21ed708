/*
 * Edits a Certificate: the naming fields go through the embedded NamingController, while the xfer
 * and serial numbers sit in two text fields.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.Certificate;

public class CertificateController implements Initializable {

	@FXML
	private NamingController NamingController;

	@FXML
	private TextField xferNumberTextField;

	@FXML
	private TextField serialNumberTextField;

	/**
	 * Both numbers stay strings, so any text, including non-digits or an empty field, is stored
	 * unchanged after the naming fields are written.
	 */
	public void updateObject(Certificate certificate) {
		NamingController.updateObject(certificate);

		certificate.setXferNumber(xferNumberTextField.getText());
		certificate.setSerialNumber(serialNumberTextField.getText());
	}

	public void updateForm(Certificate certificate) {
		NamingController.updateForm(certificate);

		xferNumberTextField.setText(certificate.getXferNumber());
		serialNumberTextField.setText(certificate.getSerialNumber());
	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {

	}

}
