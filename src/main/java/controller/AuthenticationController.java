/*
 * Maps the five authentication flags of an Authentication object onto five check boxes and back.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;

import main.java.dataModel.Authentication;

public class AuthenticationController implements Initializable {

	@FXML
	private CheckBox noneCheckBox;

	@FXML
	private CheckBox passwordCheckBox;

	@FXML
	private CheckBox weakCheckBox;

	@FXML
	private CheckBox strongCheckBox;

	@FXML
	private CheckBox certificateCheckBox;

	/**
	 * Each flag is written on its own; nothing makes the boxes exclusive, so none can be stored as
	 * true alongside password or certificate.
	 */
	public void updateObject(Authentication authentication) {

		authentication.setNone(noneCheckBox.isSelected());

		authentication.setPassword(passwordCheckBox.isSelected());

		authentication.setWeak(weakCheckBox.isSelected());

		authentication.setStrong(strongCheckBox.isSelected());

		authentication.setCertificate(certificateCheckBox.isSelected());
	}

	/**
	 * Reads all five flags, so calling it right after updateObject shows exactly what was stored.
	 */
	public void updateForm(Authentication authentication) {

		noneCheckBox.setSelected(authentication.isNone());

		passwordCheckBox.setSelected(authentication.isPassword());

		weakCheckBox.setSelected(authentication.isWeak());

		strongCheckBox.setSelected(authentication.isStrong());

		certificateCheckBox.setSelected(authentication.isCertificate());

	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {

	}

}
