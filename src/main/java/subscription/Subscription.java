package main.java.subscription;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import main.java.dataModel.IED;
import main.java.dataModel.Private;

/**
 * Runs the subscription editor and then a preview of the resulting file changes.
 */
public class Subscription {

	/**
	 * Open the Subscription dialog
	 * @return <code>true</code> if the dialog was correctly opened and the file was modified, <code>false</code> otherwise
	 */
	public static boolean openWindow(IED selectedIed, Private selectedRxControlBlock) {
		Stage stage = new Stage(StageStyle.UTILITY);
		// Neither stage has an owner, so both are modal to the whole application.
		stage.initModality(Modality.APPLICATION_MODAL);
		Parent root = null;

		try {
			/* First, open window with selectors. This window edits
			 * the basic information for all the assignments and
			 * their respective inputs */
			FXMLLoader loader = new FXMLLoader(Subscription.class.getResource("/main/resources/fxml/Subscription.fxml"));
			root = loader.load();
			
			SubscriptionController controller = loader.getController();
			controller.init(selectedIed, selectedRxControlBlock);
			
			stage.setTitle("GOOSE Subscription");
			stage.setScene(new Scene(root));
			stage.centerOnScreen();
			stage.showAndWait();
			
			// A null model means cancel; nothing has been changed yet at this point.
			SubscriptionModel model = controller.getContent();
			
			/* If user pressed cancel, or the content is null for some
			 * reason, quit doing anything. Otherwise proceed
			 * creating and modifying DataSets and connecting inputs */
			if (model == null) {
				return false;
			}
			
			FXMLLoader previewLoader = new FXMLLoader(Subscription.class.getResource("/main/resources/fxml/SubscriptionPreview.fxml"));
			root = previewLoader.load();
			
			PreviewController previewController = previewLoader.getController();
			// The model is applied to the IED here, before the preview appears, so closing the
			// preview does not undo it.
			previewController.init(selectedIed, selectedRxControlBlock, model);

			// A fresh stage is needed because a Stage's modality can only be set once, before it
			// is first shown.
			stage = new Stage(StageStyle.UTILITY);
			stage.initModality(Modality.APPLICATION_MODAL);
			stage.setTitle("GOOSE Subscription");
			stage.setScene(new Scene(root));
			stage.centerOnScreen();
			stage.showAndWait();
			return true;

		} catch (IOException e) {
			// A load failure after the preview's init may still leave the document changed while
			// false is returned.
			e.printStackTrace();
		}
		return false;
	}
}
