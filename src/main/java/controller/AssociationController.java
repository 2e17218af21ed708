/*
 * Copies an Association's eight text attributes between eight matching text fields and the object,
 * in both directions. No value is validated, so kind, lnInst and associationID pass through as
 * free text.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.Association;

public class AssociationController implements Initializable {

	@FXML
	private TextField descTextField;

	@FXML
	private TextField iedNameTextField;

	@FXML
	private TextField ldInstTextField;

	@FXML
	private TextField prefixTextField;

	@FXML
	private TextField lnClassTextField;

	@FXML
	private TextField lnInstTextField;

	@FXML
	private TextField kindTextField;

	@FXML
	private TextField associationIDTextField;

	/**
	 * Every attribute is overwritten from its field, so a cleared field stores empty text rather
	 * than leaving the previous value.
	 */
	public void updateObject(Association association) {

		association.setDesc(descTextField.getText());
		association.setIedName(iedNameTextField.getText());
		association.setLdInst(ldInstTextField.getText());
		association.setPrefix(prefixTextField.getText());
		association.setLnClass(lnClassTextField.getText());
		association.setLnInst(lnInstTextField.getText());
		association.setKind(kindTextField.getText());
		association.setAssociationID(associationIDTextField.getText());

	}

	/**
	 * Mirror of updateObject in the same field order; no naming controller is involved, so desc
	 * has its own field here.
	 */
	public void updateForm(Association association) {
		descTextField.setText(association.getDesc());
		iedNameTextField.setText(association.getIedName());
		ldInstTextField.setText(association.getLdInst());
		prefixTextField.setText(association.getPrefix());
		lnClassTextField.setText(association.getLnClass());
		lnInstTextField.setText(association.getLnInst());
		kindTextField.setText(association.getKind());
		associationIDTextField.setText(association.getAssociationID());
	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {

	}

}
