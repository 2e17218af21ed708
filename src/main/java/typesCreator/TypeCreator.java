/*
 * Opens the logical node type creator as a blocking, application-modal utility window, passes the
 * requested LN class to its controller and returns the type id that the controller produced.
 */
package main.java.typesCreator;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class TypeCreator {

  public static String openWindow(String lnClass) {
    String lnType = "";
    Stage stage = new Stage(StageStyle.UTILITY);
    stage.initModality(Modality.APPLICATION_MODAL);
    Parent root = null;
    try {
      FXMLLoader loader = new FXMLLoader(TypeCreator.class.getResource("/main/resources/fxml/TypeCreator.fxml"));
      root = loader.load();

      stage.setTitle("New Logical Node Type");

      TypeCreatorController controller = loader.getController();
      // This must come after load(), because the controller and its filled combo box exist only
      // once the FXML has been loaded.
      controller.setLnClass(lnClass);

      stage.setScene(new Scene(root));
      stage.sizeToScene();
      stage.centerOnScreen();
      stage.setResizable(false);

      // Blocks until the window closes, so getLnType reads the result only after OK or Cancel.
      stage.showAndWait();

      // This is null when the window closes without OK building a type, and the empty string is
      // returned only when loading the FXML fails.
      lnType = controller.getLnType();
    } catch (IOException ex) {
      System.err.println(ex.toString());
    }

    return lnType;
  }
}
