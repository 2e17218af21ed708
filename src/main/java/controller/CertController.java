/*
 * Copies a Cert's common name and ID hierarchy between two text fields and the object.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.Cert;

public class CertController implements Initializable {

	@FXML
	private TextField commonNameTextField;

	@FXML
	private TextField idHierarchyTextField;

	@Override
	public void initialize(URL location, ResourceBundle resources) {

	}

	/**
	 * Both values are stored as raw text, with no format check on the hierarchy.
	 */
	public void updateObject(Cert cert) {
		cert.setCommonName(commonNameTextField.getText());
		cert.setIdHierarchy(idHierarchyTextField.getText());
	}

	public void updateForm(Cert cert) {
		commonNameTextField.setText(cert.getCommonName());
		idHierarchyTextField.setText(cert.getIdHierarchy());
	}

}
