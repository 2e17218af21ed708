/*
 * Edits a BDA by handing it whole to the embedded AbstractDataAttributeController, which owns all
 * of this form's fields; nothing is added for BDA itself.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;

import main.java.dataModel.dataTypeTemplates.BDA;

public class BDAController implements Initializable {

	@FXML
	private AbstractDataAttributeController AbstractDataAttributeController;

	public void updateObject(BDA bda) {
		AbstractDataAttributeController.updateObject(bda);

	}

	public void updateForm(BDA bda) {
		AbstractDataAttributeController.updateForm(bda);
	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {

	}

}
