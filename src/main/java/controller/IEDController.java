/*
 * Edits an IED and keeps references to it in step when it is renamed. The shared naming fields go
 * through the nested UnNamingController, and the eight IED attributes are handled here. After
 * saving, a changed name is passed to SCLParser.renameIED so other parts of the model follow.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.application.SCLParser;
import main.java.dataModel.IED;

public class IEDController implements Initializable {
	@FXML private UnNamingController UnNamingController;
	@FXML private TextField nameTextField;
	@FXML private TextField typeTextField;
	@FXML private TextField manufacturerTextField;
	@FXML private TextField configVersionTextField;
	@FXML private TextField originalSclVersionTextField;
	@FXML private TextField originalSclRevisionTextField;
	@FXML private TextField engRightTextField;
	@FXML private TextField ownerTextField;

	@Override
	public void initialize(URL location, ResourceBundle resources) {
	}

	public void updateObject(IED object) {
		// Read before the nested controller or setName can change it, so it still holds the name
		// the model refers to.
		String oldName = object.getName();
		UnNamingController.updateObject(object);
		object.setName(nameTextField.getText());
		object.setType(typeTextField.getText());
		object.setManufacturer(manufacturerTextField.getText());
		object.setConfigVersion(configVersionTextField.getText());
		object.setOriginalSclVersion(originalSclVersionTextField.getText());
		object.setOriginalSclRevision(originalSclRevisionTextField.getText());
		object.setEngRight(engRightTextField.getText());
		object.setOwner(ownerTextField.getText());
		// Read back from the object rather than the field, so the comparison uses the value the
		// setter stored.
		String newName = object.getName();
		// A blank old name means the IED was never named and has nothing to rename. Example: old
		// name IED1 with IED2 in the field gives renameIED(IED1, IED2), while an unchanged name
		// makes no call.
		if(!oldName.equals("")){
			if(!oldName.equals(newName))
				SCLParser.renameIED(oldName, newName);
		}
	}

	public void updateForm(IED object) {
		UnNamingController.updateForm(object);
		nameTextField.setText(object.getName());
		typeTextField.setText(object.getType());
		manufacturerTextField.setText(object.getManufacturer());
		configVersionTextField.setText(object.getConfigVersion());
		originalSclVersionTextField.setText(object.getOriginalSclVersion());
		originalSclRevisionTextField.setText(object.getOriginalSclRevision());
		engRightTextField.setText(object.getEngRight());
		ownerTextField.setText(object.getOwner());
	}
}
