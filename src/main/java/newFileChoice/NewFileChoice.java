package main.java.newFileChoice;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.Window;

import main.java.utils.ErrorAlert;
import main.java.utils.ErrorMessages;

public class NewFileChoice {

	/**
	 * Open a choice dialog
	 * @param parent The parent window
	 * @return an empty string if the user clicked "Cancel" or no file is available, otherwise the file he selected
	 */
	public static String openWindow(Window parent) {
		Stage stage = new Stage(StageStyle.UTILITY);
		stage.initOwner(parent);
		// Application-modal with an owner, so showAndWait blocks input to every window until this
		// dialog closes.
		stage.initModality(Modality.APPLICATION_MODAL);
		Parent root = null;
		String choice = "";

		try {
			FXMLLoader loader = new FXMLLoader(NewFileChoice.class.getResource("/main/resources/fxml/NewFileChoice.fxml"));
			root = loader.load();
			stage.setTitle("New file");

			NewFileChoiceController controller = loader.getController();

			// checkAvailableFiles returns the number of files
			int filesNumber = controller.checkAvailableFiles();
			// No template files at all, or a templates folder that cannot be listed, shows an
			// error and leaves the choice empty.
			if (filesNumber == 0) {
				new ErrorAlert(ErrorMessages.EMPTY_TEMPLATES_FOLDER).showAndWait();
			}
			else if (filesNumber == 1) {
				// In case there is only one file, skip the dialog and select the file
				choice = controller.getChoice();
			}
			else {
				// The scene is built only when the dialog is really shown, so the zero and one
				// file cases never open a window.
				stage.setScene(new Scene(root));
				stage.sizeToScene();
				stage.setResizable(false);
				stage.showAndWait();
				choice = controller.getChoice();
			}

		} catch (IOException e) {
			// A failed FXML load is only logged and the empty choice is returned, the same as a
			// cancel.
			System.err.println(e.toString());
		}

		return choice;
	}

}
