/*
 * Moves an access point's name and its router and clock flags between the form and an AccessPoint,
 * with shared fields handled by UnNamingController. When the name changes, the rename is passed on
 * through SCLParser.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;

import main.java.application.SCLParser;
import main.java.dataModel.AccessPoint;

public class AccessPointController implements Initializable {

	@FXML
	private TextField nameTextField;

	@FXML
	private CheckBox routerCheckBox;

	@FXML
	private CheckBox clockCheckBox;

	@FXML
	private UnNamingController UnNamingController;

	@Override
	public void initialize(URL location, ResourceBundle resources) {

	}

	public void updateObject(AccessPoint accessPoint) {
		// The old name is read before any setter runs, because comparing it with the new name
		// afterwards is the only way a rename is detected.
		String oldAccessPointName = accessPoint.getName();

		UnNamingController.updateObject(accessPoint);

		accessPoint.setName(nameTextField.getText());
		accessPoint.setRouter(routerCheckBox.isSelected());
		accessPoint.setClock(clockCheckBox.isSelected());

		String newAccessPointName = accessPoint.getName();

		// An empty old name means the point had no name yet, so nothing is renamed; old "AP1" and
		// new "AP2" calls renameAccessPoint("AP1", "AP2"). The old name must not be null here.
		if ((!oldAccessPointName.equals("")) && (!oldAccessPointName.equals(newAccessPointName))) {
			SCLParser.renameAccessPoint(oldAccessPointName, newAccessPointName);
		}

	}

	public void updateForm(AccessPoint accessPoint) {
		UnNamingController.updateForm(accessPoint);

		nameTextField.setText(accessPoint.getName());
		routerCheckBox.setSelected(accessPoint.isRouter());
		clockCheckBox.setSelected(accessPoint.isClock());

	}

}
