/*
 * Maps the fixPrefix and fixLnInst flags of a ConfLNs object to two check boxes and back.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;

import main.java.dataModel.services.ConfLNs;

public class ConfLNsController implements Initializable {

	@FXML
	private CheckBox fixPrefixCheckBox;

	@FXML
	private CheckBox fixLnInstCheckBox;

	/**
	 * Both flags are always written, so an unticked box stores false rather than removing the
	 * attribute.
	 */
	public void updateObject(ConfLNs confLNs) {
		confLNs.setFixPrefix(fixPrefixCheckBox.isSelected());
		confLNs.setFixLnInst(fixLnInstCheckBox.isSelected());
	}

	public void updateForm(ConfLNs confLNs) {
		fixPrefixCheckBox.setSelected(confLNs.isFixPrefix());
		fixLnInstCheckBox.setSelected(confLNs.isFixLnInst());
	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {

	}

}
