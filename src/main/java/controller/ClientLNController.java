/*
 * Copies the seven text attributes of a ClientLN between matching text fields and the object, in
 * both directions.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.controlBlocks.ClientLN;

public class ClientLNController implements Initializable {

	@FXML
	private TextField apRefTextField;

	@FXML
	private TextField descTextField;

	@FXML
	private TextField iedNameTextField;

	@FXML
	private TextField ldInstTextField;

	@FXML
	private TextField lnClassTextField;

	@FXML
	private TextField lnInstTextField;

	@FXML
	private TextField prefixTextField;

	/**
	 * Every attribute is overwritten from its field, and none is checked, so an empty prefix or
	 * lnInst is stored as is.
	 */
	public void updateObject(ClientLN clientLN) {
		clientLN.setApRef(apRefTextField.getText());
		clientLN.setDesc(descTextField.getText());
		clientLN.setIedName(iedNameTextField.getText());
		clientLN.setLdInst(ldInstTextField.getText());
		clientLN.setLnClass(lnClassTextField.getText());
		clientLN.setLnInst(lnInstTextField.getText());
		clientLN.setPrefix(prefixTextField.getText());
	}

	/**
	 * Inverse of updateObject; no naming controller is used, so desc lives in its own field here.
	 */
	public void updateForm(ClientLN clientLN) {
		apRefTextField.setText(clientLN.getApRef());
		descTextField.setText(clientLN.getDesc());
		iedNameTextField.setText(clientLN.getIedName());
		ldInstTextField.setText(clientLN.getLdInst());
		lnClassTextField.setText(clientLN.getLnClass());
		lnInstTextField.setText(clientLN.getLnInst());
		prefixTextField.setText(clientLN.getPrefix());
	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {

	}

}
