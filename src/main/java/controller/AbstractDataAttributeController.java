/*
 * Copies a data attribute's form fields into an AbstractDataAttribute and back. Both methods hand
 * the shared fields to the embedded UnNamingController first. After that, name, sAddr, bType,
 * valKind, type and count are mirrored one field at a time, with count kept as unparsed text.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.control.TextField;

import main.java.dataModel.dataTypeTemplates.AbstractDataAttribute;

public class AbstractDataAttributeController implements Initializable {

	@FXML
	private Parent UnNaming;

	/**
	 * Injected by the FXML loader from the included form whose id is UnNaming, using the id plus
	 * the Controller suffix; it must be present before either update method runs.
	 */
	@FXML
	private UnNamingController UnNamingController;

	@FXML
	private TextField nameTextField;

	@FXML
	private TextField sAddrTextField;

	@FXML
	private TextField bTypeTextField;

	@FXML
	private TextField valKindTextField;

	@FXML
	private TextField typeTextField;

	@FXML
	private TextField countTextField;

	@Override
	public void initialize(URL location, ResourceBundle resources) {

	}

	/**
	 * Every attribute is overwritten from its field, so a cleared field replaces the old value
	 * instead of keeping it.
	 */
	public void updateObject(AbstractDataAttribute abstractDataAttribute) {
		UnNamingController.updateObject(abstractDataAttribute);
		abstractDataAttribute.setName(nameTextField.getText());
		abstractDataAttribute.setsAddr(sAddrTextField.getText());
		abstractDataAttribute.setbType(bTypeTextField.getText());
		abstractDataAttribute.setValKind(valKindTextField.getText());
		abstractDataAttribute.setType(typeTextField.getText());
		abstractDataAttribute.setCount(countTextField.getText());
	}

	/**
	 * Inverse of updateObject, in the same order, so a round trip leaves the object's text values
	 * unchanged.
	 */
	public void updateForm(AbstractDataAttribute abstractDataAttribute) {
		UnNamingController.updateForm(abstractDataAttribute);
		nameTextField.setText(abstractDataAttribute.getName());
		sAddrTextField.setText(abstractDataAttribute.getsAddr());
		bTypeTextField.setText(abstractDataAttribute.getbType());
		valKindTextField.setText(abstractDataAttribute.getValKind());
		typeTextField.setText(abstractDataAttribute.getType());
		countTextField.setText(abstractDataAttribute.getCount());
	}

}
