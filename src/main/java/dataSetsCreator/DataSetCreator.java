package main.java.dataSetsCreator;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import main.java.dataModel.DataModelObject;

public class DataSetCreator {

  /**
   * Method used to create and open a window for choosing and displaying the items & display
   *
   * @param object element for which we create a window
   */
  public static void openWindow(DataModelObject object) {
    Stage stage = new Stage(StageStyle.UTILITY);
    stage.initModality(Modality.APPLICATION_MODAL);
    Parent root = null;
    try {
      FXMLLoader loader = new FXMLLoader(DataSetCreator.class.getResource("/main/resources/fxml/DataSetCreator.fxml"));
      root = loader.load();
      stage.setTitle("Data Set Edition");
      ((DataSetCreatorController) loader.getController()).initDataSet(object);
      stage.setScene(new Scene(root));
      stage.sizeToScene();
      stage.centerOnScreen();
      stage.setResizable(false);
      stage.showAndWait();
    } catch (IOException e) {
      System.err.println(e.toString());
    }
  }
}
