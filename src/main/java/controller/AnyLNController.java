/*
 * Edits a logical node's lnType through a combo box, with shared fields handled by
 * UnNamingController. setlnTypes fills the list with the types SCLParser defines for an lnClass,
 * plus a trailing "..." entry. Choosing "..." derives the lnClass from the first listed type,
 * opens TypeCreator for it and refills the list. So setlnTypes must have run with a class before
 * "..." can create anything.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.ComboBox;

import main.java.application.SCLLibrary;
import main.java.application.SCLParser;
import main.java.dataModel.AnyLN;
import main.java.typesCreator.TypeCreator;
import main.java.utils.ErrorAlert;

public class AnyLNController implements Initializable {

	@FXML
	private Parent UnNaming;

	@FXML
	private UnNamingController UnNamingController;

	@FXML
	private ComboBox<String> lnTypeComboBox;

	public void updateObject(AnyLN anyLN) {
		UnNamingController.updateObject(anyLN);

		// A cleared selection stores null as the lnType.
		anyLN.setLnType(lnTypeComboBox.getSelectionModel().getSelectedItem());
	}

	public void updateForm(AnyLN anyLN) {
		UnNamingController.updateForm(anyLN);

		lnTypeComboBox.getSelectionModel().select(anyLN.getLnType());
	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {

		// Selecting "..." opens the type creator for the current lnClass
		lnTypeComboBox.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>() {

			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				if ((newValue != null) && (newValue.equals("..."))) {

					// A list holding only "..." has no type to derive the lnClass from, so the
					// choice is refused and the selection cleared.
					if (lnTypeComboBox.getItems().size() == 1) {
						new ErrorAlert("To define new lnType, choose lnClass first.", Alert.AlertType.WARNING).showAndWait();
						lnTypeComboBox.getSelectionModel().clearSelection();
					} else {
						// With items [T1, T2, "..."] the lnClass is looked up from T1; all listed
						// types come from one class through setlnTypes.
						String lnClass = SCLParser.getLnClassForLnType(lnTypeComboBox.getItems().get(0));

						if (!lnClass.equals("")) {

							if (SCLLibrary.getInstance().getAllPossibleLNClass().contains(lnClass)) {
								// Selecting a newly created type repopulates the list, so it can
								// be chosen at once.
								// Cancel returns null and keeps the type chosen before.
								String selectedLnType = TypeCreator.openWindow(lnClass);
								setlnTypes(lnClass, selectedLnType != null ? selectedLnType : oldValue);
							} else {
								new ErrorAlert("Logical node type is unknown.", Alert.AlertType.WARNING).showAndWait();
								// An unknown class opens no creator and restores the previous
								// choice, which may itself be null.
								lnTypeComboBox.getSelectionModel().select(oldValue);
							}

						} else {
							new ErrorAlert("Missing lnClass definition", Alert.AlertType.WARNING).showAndWait();
							lnTypeComboBox.getSelectionModel().clearSelection();
						}

					}

				}
			}

		});
	}

	/**
	 * Rebuilds the list for an lnClass and always appends "..." last, so the listener's size check
	 * and first-item lookup keep working. A null or empty selectedItem leaves nothing selected.
	 */
	public void setlnTypes(String lnClassSelectedItem, String selectedItem) {
		lnTypeComboBox.getItems().clear();
		lnTypeComboBox.getItems().addAll(SCLParser.getDefinedLNType(lnClassSelectedItem));
		lnTypeComboBox.getItems().add("...");
		if (selectedItem != null && !selectedItem.equals("")) {
			lnTypeComboBox.getSelectionModel().select(selectedItem);
		} else {
			lnTypeComboBox.getSelectionModel().clearSelection();
		}
	}

}
