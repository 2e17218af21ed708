package main.java.dataSetsCreator;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.CheckBoxListCell;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;
import javafx.util.Callback;

import main.java.application.SCLParser;
import main.java.controller.DataSetController;
import main.java.dataModel.AnyLN;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.DataSet;
import main.java.dataModel.FCDA;
import main.java.dataModel.LN;
import main.java.dataModel.LN0;
import main.java.dataModel.Server;
import main.java.dataModel.dataTypeTemplates.LNodeType;

public class DataSetCreatorController implements Initializable {

  @FXML
  private AnchorPane mainAnchorPane;

  @FXML
  private Button cancelButton;

  @FXML
  private Button okButton;

  @FXML
  private DataSetController DataSetController;

  @FXML
  private ListView<DataModelObject> elementsListView;

  @FXML
  private TextField searchTextField;

  private DataSet dataSet;
  private ArrayList<DataModelObject> selectedElementsList = new ArrayList<>();
  /**
   * Each cell's check state starts as true when the FCDA is picked; initDataSet picks those already
   * in the data set. Toggling it edits selectedElementsList only; the data set is not touched until OK.
   */
  private Callback<ListView<DataModelObject>, ListCell<DataModelObject>> elementsListViewCellFactory = new Callback<ListView<DataModelObject>, ListCell<DataModelObject>>() {
    @Override
    public CheckBoxListCell<DataModelObject> call(ListView<DataModelObject> param) {

      CheckBoxListCell<DataModelObject> checkBoxListCell = new CheckBoxListCell<DataModelObject>(new Callback<DataModelObject, ObservableValue<Boolean>>() {
        @Override
        public ObservableValue<Boolean> call(DataModelObject object) {
          BooleanProperty observableValue = new SimpleBooleanProperty();

          if (object != null) {
            if (selectedElementsList.contains(object)) {
              observableValue.setValue(true);
            } else {
              observableValue.setValue(false);
            }
          }

          // The listener is attached after the initial value is set, so that setup does not count
          // as a user toggle.
          observableValue.addListener((observable, oldValue, newValue) -> {
            if (!oldValue && newValue) {
              selectedElementsList.add(object);
            } else if (oldValue && !newValue) {
              removeItemFromList(object);
            }
          });
          return observableValue;
        }
      }) {
        @Override
        public void updateItem(DataModelObject item, boolean empty) {
          super.updateItem(item, empty);
          if (!empty && item != null) {
            // Assumes every list item is an FCDA and casts without a check.
            setText(((FCDA) item).getElementPath());
          }
        }
      };
      return checkBoxListCell;
    }
  };

  /**
   * Action when 'Cancel' button was clicked.
   */
  @FXML
  public void HandleCancelButton(ActionEvent event) {
    Stage stage = (Stage) mainAnchorPane.getScene().getWindow();
    stage.close();
  }

  /**
   * Action when 'OK' button was clicked.
   */
  @FXML
  public void HandleOkButton(ActionEvent event) {

    saveData();

    Stage stage = (Stage) mainAnchorPane.getScene().getWindow();
    stage.close();
  }

  /**
   * Method called during program startup.
   *
   */
  public void initialize(URL location, ResourceBundle resources) {

    selectedElementsList.clear();

    elementsListView.setCellFactory(elementsListViewCellFactory);

    // Adding listener to searchTextField properties
    searchTextField.textProperty().addListener((observable, oldVal, newVal) -> {
      ((FilteredList) elementsListView.getItems()).setPredicate(object -> {

        // An empty or null query shows every item. Otherwise the match is a case-insensitive
        // substring test on the element path.
        if (newVal == null || newVal.isEmpty()) {
          return true;
        }

        String lowercase = newVal.toLowerCase();
        return ((FCDA) object).getElementPath().toLowerCase().contains(lowercase);
      });
    });
  }

  /**
   * Method used to get the list of FCDA possible to send in the data set based on the DTT elements
   *
   * @return possible FCDA as an ObservableList object
   */
  private ObservableList<DataModelObject> getPossibleFCDAObjectsListBasedOnDTT() {

    ObservableList<DataModelObject> possibleFCDAObjectsList = FXCollections.observableArrayList();

    if (dataSet != null) {

      Server server = null;
      DataModelObject parent = dataSet.getParent();
      while (parent != null) {
        if (parent.getClass().equals(Server.class)) {
          server = (Server) parent;
          break;
        }
        parent = parent.getParent();
      }

      if (server != null) {
        for (DataModelObject lDevice : server.getChildrenLDevice()) {
          for (DataModelObject ln : lDevice.getChildren()) {
            LNodeType lnType = null;
            if (ln.getClass().equals(LN.class)) {
              lnType = SCLParser.getLNTypeObj(((LN) ln).getLnType());
            } else if (ln.getClass().equals(LN0.class)) {
              lnType = SCLParser.getLNTypeObj(((LN0) ln).getLnType());
            }
            if (lnType != null) {
              LN fullLN = (LN) SCLParser.createFullLNBaseOnLNodeType(lnType, (AnyLN) ln);
              // Gives the expanded LN its LDevice parent, likely so that paths built from this
              // node include the device.
              fullLN.setParent(lDevice);
              for (DataModelObject descendant : fullLN.getChildrenDeeper()) {
                if (SCLParser.isElementToDS(descendant)) {
                  FCDA fcda = new FCDA();
                  fcda.initializeAttributesByObject(descendant);
                  possibleFCDAObjectsList.add(fcda);
                }
              }
            }
          }
        }
      }
    }
    return possibleFCDAObjectsList;
  }

  /**
   * Removal by identity is tried first. If nothing was removed, the first entry with an equal
   * element path is removed instead, because a selected FCDA can be a different instance with the
   * same path.
   */
  private void removeItemFromList(DataModelObject object) {
    if (!selectedElementsList.remove(object)) {
      for (DataModelObject dataModelObject : selectedElementsList) {
        if (((FCDA) object).getElementPath().equals(((FCDA) dataModelObject).getElementPath())) {
          selectedElementsList.remove(dataModelObject);
          break;
        }
      }
    }
  }

  /**
   * Does nothing unless the object is exactly a DataSet, not a subclass, and then the list keeps
   * no items.
   */
  public void initDataSet(DataModelObject object) {
    if (object != null) {
      if (object.getClass().equals(DataSet.class)) {

        dataSet = (DataSet) object;
        ObservableList<DataModelObject> possibleFCDAObjectsList = getPossibleFCDAObjectsListBasedOnDTT();

        // Each existing FCDA replaces the generated entry with the same path in the same position.
        // That keeps existing instances checked by identity and avoids duplicate rows. An existing
        // FCDA with no matching path is still selected but is not listed.
        for (FCDA child : dataSet.getChildrenFcda()) {
          selectedElementsList.add(child);
          int index;
          for (index = 0; index < possibleFCDAObjectsList.size(); index++) {
            if (((FCDA) possibleFCDAObjectsList.get(index)).getElementPath().equals(child.getElementPath())) {
              possibleFCDAObjectsList.remove(index);
              possibleFCDAObjectsList.add(index, child);
              break;
            }
          }
        }

        DataSetController.updateForm(dataSet);

        FilteredList<DataModelObject> filteredObjectsList = new FilteredList<>(possibleFCDAObjectsList, element -> {
          return true;
        });
        elementsListView.setItems(filteredObjectsList);
      }
    }
  }

  /**
   * Rewrites the data set's FCDAs from the current selection: the old FCDAs are removed from
   * the model and the element, then the selected FCDAs are added back and the tree view is
   * refreshed.
   */
  public void saveData() {

    if (dataSet != null) {

      DataSetController.updateObject(dataSet);

      // The model is written first, so that an FCDA made in memory (Add to Data Set, Insert, Copy)
      // has an element to remove below.
      SCLParser.generateFile();

      // A copy of the FCDAs is walked, as removeChild changes their list; Text and Private stay.
      for (DataModelObject fcda : new ArrayList<>(dataSet.getChildrenFcda())) {
        dataSet.removeChild(fcda);
        dataSet.getElement().removeChild(fcda.getElement());
      }

      for (DataModelObject fcda : selectedElementsList) {
        if (fcda.getClass().equals(FCDA.class)) {
          dataSet.addChild(fcda);
          fcda.setParent(dataSet);
        }
      }

      SCLParser.refreshTreeView(dataSet);
    }
  }
}
