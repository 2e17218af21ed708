/*
 * Maps ClientServices flags to check boxes. Six flags map directly. supportsLdName is optional, so
 * an extra addSLD box decides whether that attribute exists at all. A listener set up in
 * initialize keeps the supportsLdName box visible and enabled only while addSLD is ticked.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;

import main.java.dataModel.services.ClientServices;

public class ClientServicesController implements Initializable {

	@FXML
	private CheckBox gooseCheckBox;

	@FXML
	private CheckBox gsseCheckBox;

	@FXML
	private CheckBox bufReportCheckBox;

	@FXML
	private CheckBox unbufReportCheckBox;

	@FXML
	private CheckBox readLogCheckBox;

	@FXML
	private CheckBox svCheckBox;

	@FXML
	private CheckBox addSLDCheckBox;

	@FXML
	private CheckBox supportsLdNameCheckBox;

	public void updateObject(ClientServices clientServices) {
		clientServices.setGoose(gooseCheckBox.isSelected());

		clientServices.setGsse(gsseCheckBox.isSelected());

		clientServices.setBufReport(bufReportCheckBox.isSelected());

		clientServices.setUnbufReport(unbufReportCheckBox.isSelected());

		clientServices.setReadLog(readLogCheckBox.isSelected());

		clientServices.setSv(svCheckBox.isSelected());

		// With addSLD unticked the attribute is removed rather than written false, so absent and
		// false stay distinct.
		if (addSLDCheckBox.isSelected()) {
			clientServices.setSupportsLdName(supportsLdNameCheckBox.isSelected());
		} else {
			clientServices.removeSupportsLdName();
		}

	}

	public void updateForm(ClientServices clientServices) {
		gooseCheckBox.setSelected(clientServices.isGoose());

		gsseCheckBox.setSelected(clientServices.isGsse());

		bufReportCheckBox.setSelected(clientServices.isBufReport());

		unbufReportCheckBox.setSelected(clientServices.isUnbufReport());

		readLogCheckBox.setSelected(clientServices.isReadLog());

		svCheckBox.setSelected(clientServices.isSv());

		// Whether the attribute exists, not its value, picks the layout: present and false shows a
		// visible, unticked box, while absent hides and disables it.
		if (clientServices.hasAttribute("supportsLdName")) {
			supportsLdNameCheckBox.setDisable(false);
			supportsLdNameCheckBox.setVisible(true);
			addSLDCheckBox.setSelected(true);
			supportsLdNameCheckBox.setSelected(clientServices.isSupportsLdName());
		} else {
			// The box is cleared before hiding, so ticking addSLD later and saving stores false
			// rather than a stale tick.
			supportsLdNameCheckBox.setSelected(false);
			supportsLdNameCheckBox.setVisible(false);
			supportsLdNameCheckBox.setDisable(true);
			addSLDCheckBox.setSelected(false);
		}

	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		// updateForm also sets these states directly, because selecting addSLD when it is already
		// ticked fires no change and the listener would not run.
		addSLDCheckBox.selectedProperty().addListener(new ChangeListener<Boolean>() {

			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				supportsLdNameCheckBox.setDisable(!newValue);
				supportsLdNameCheckBox.setVisible(newValue);
			}
		});
	}

}
