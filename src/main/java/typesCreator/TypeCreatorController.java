/*
 * Lets the user build a new logical node type from a library template for a chosen LN class, and
 * adds it to the project's data type templates. Choosing a class fills a checkbox tree: LNodeType,
 * its DOs, their DAs and SDOs, and the BDAs of struct DAs. Required elements start checked and are
 * shown in bold. On OK, two recursive passes first mark required and empty branches, and then
 * findCheckedItems gathers the checked and indeterminate items in preorder into checkedItems.
 * addNewType walks that list in order to copy elements into fresh types with temporary names. It
 * then merges each type with an existing equivalent or renames it, and the main window's
 * DataTypeTemplates subtree is rebuilt. currentLnType carries the resulting id back to
 * TypeCreator.
 */
package main.java.typesCreator;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javafx.beans.binding.Bindings;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBoxTreeItem;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.control.cell.CheckBoxTreeCell;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;
import javafx.util.Callback;

import main.java.application.MainWindowController;
import main.java.application.SCLLibrary;
import main.java.application.SCLObject;
import main.java.application.SCLParser;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.SCL;
import main.java.dataModel.Val;
import main.java.dataModel.dataTypeTemplates.BDA;
import main.java.dataModel.dataTypeTemplates.DA;
import main.java.dataModel.dataTypeTemplates.DAType;
import main.java.dataModel.dataTypeTemplates.DO;
import main.java.dataModel.dataTypeTemplates.DOType;
import main.java.dataModel.dataTypeTemplates.DataTypeTemplates;
import main.java.dataModel.dataTypeTemplates.EnumType;
import main.java.dataModel.dataTypeTemplates.LNodeType;
import main.java.dataModel.dataTypeTemplates.ProtNs;
import main.java.dataModel.dataTypeTemplates.SDO;

public class TypeCreatorController implements Initializable {
  @FXML
  private AnchorPane mainAnchorPane;
  @FXML
  private TreeView<DataModelObject> typeTreeView;
  @FXML
  private Button cancelButton;
  @FXML
  private Button okButton;
  @FXML
  private ComboBox<String> typeComboBox;
  @FXML
  private GridPane formGridPane;
  @FXML
  private Label elementNameLabel;

  /**
   * This is the generated id of the new LNodeType, set only in addNewType and read through
   * getLnType after the window closes. It stays null if OK never built a type.
   */
  private String currentLnType;
  /**
   * This is filled in depth-first preorder, so that addNewType always meets a parent element
   * before its children.
   */
  ObservableList<CheckBoxTreeItem<DataModelObject>> checkedItems = FXCollections.observableArrayList();

  /**
   * Makes cells that show required elements in bold. Each non-empty cell also gets a context menu
   * that checks or unchecks the whole subtree below the tree's selected item.
   */
  private Callback<TreeView<DataModelObject>, TreeCell<DataModelObject>> typeTreeViewCellFactory = new Callback<TreeView<DataModelObject>, TreeCell<DataModelObject>>() {
    @Override
    public CheckBoxTreeCell<DataModelObject> call(TreeView<DataModelObject> p) {
      CheckBoxTreeCell<DataModelObject> cell = new CheckBoxTreeCell<DataModelObject>() {
        @Override
        public void updateItem(DataModelObject item, boolean empty) {
          super.updateItem(item, empty);
          if (!empty && item != null) {
            if (item.isRequired()) {
              this.setStyle("-fx-font-weight:bold;");
            } else {
              // Cells are reused for other items, so the bold style has to be cleared here and
              // must not be left from an earlier item.
              this.setStyle("");
            }
          }
        }
      };

      final ContextMenu menu = new ContextMenu();
      MenuItem checkAllItem = new MenuItem("Check all");
      MenuItem uncheckAllItem = new MenuItem("Uncheck all");
      menu.getItems().addAll(checkAllItem, uncheckAllItem);

      checkAllItem.setOnAction(new EventHandler<ActionEvent>() {
        @Override
        public void handle(ActionEvent e) {
          CheckBoxTreeItem<DataModelObject> currentItem = (CheckBoxTreeItem<DataModelObject>) typeTreeView
              .getSelectionModel().getSelectedItem();
          setSelectedChildren(currentItem, true);
        }
      });

      uncheckAllItem.setOnAction(new EventHandler<ActionEvent>() {
        @Override
        public void handle(ActionEvent e) {
          CheckBoxTreeItem<DataModelObject> currentItem = (CheckBoxTreeItem<DataModelObject>) typeTreeView
              .getSelectionModel().getSelectedItem();
          setSelectedChildren(currentItem, false);
        }
      });

      // Empty cells get no context menu. Otherwise "Check all" could run with nothing behind the
      // cell.
      cell.contextMenuProperty()
          .bind(Bindings.when(cell.emptyProperty()).then((ContextMenu) null).otherwise(menu));

      return cell;
    }
  };

  @Override
  public void initialize(URL location, ResourceBundle resources) {
    typeComboBox.getItems().clear();
    // The combo box lists every LN class that the library can supply.
    typeComboBox.getItems().addAll(SCLLibrary.getInstance().getAllPossibleLNClass());

    // Picking a class throws away the current tree and builds a new one from the library's
    // LNodeType definition.
    typeComboBox.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>() {
      public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
        LNodeType lnType = SCLLibrary.getInstance().getLNTypeObjDefinition(newValue);
        CheckBoxTreeItem<DataModelObject> treeItem = new CheckBoxTreeItem<DataModelObject>(lnType);
        // The root starts as partly checked, so the OK passes and findCheckedItems treat it as
        // included even when no child is checked.
        treeItem.setIndeterminate(true);
        typeTreeView.setRoot(treeItem);

        addDataModelLNodeTypeChildren(lnType, treeItem);

        typeTreeView.getRoot().setExpanded(true);
        typeTreeView.getSelectionModel().select(typeTreeView.getRoot());

        // Checkbox events from any item bubble up to the root, so this one handler covers the
        // whole tree. It keeps at most one checked sibling per text value. For example, if
        // siblings A1 and A2 both show "X" but are different objects, checking A2 unchecks A1.
        treeItem.addEventHandler(CheckBoxTreeItem.checkBoxSelectionChangedEvent(),
            new EventHandler<CheckBoxTreeItem.TreeModificationEvent<DataModelObject>>() {
              @Override
              public void handle(CheckBoxTreeItem.TreeModificationEvent<DataModelObject> event) {
                CheckBoxTreeItem<DataModelObject> item = event.getTreeItem();
                if (item.isSelected()) {
                  // If we selected an item
                  CheckBoxTreeItem<DataModelObject> parentItem = (CheckBoxTreeItem<DataModelObject>) item.getParent();
                  if (parentItem != null) {
                    for (int i = 0; i < parentItem.getChildren().size(); i++) {
                      CheckBoxTreeItem<DataModelObject> childItem = (CheckBoxTreeItem<DataModelObject>) parentItem
                          .getChildren().get(i);
                      if (childItem.isSelected()) {
                        // If there is a child already selected
                        if (childItem.getValue().getTextValue().equals(item.getValue().getTextValue())
                            && !childItem.getValue().equals(item.getValue())) {
                          // If that child isn't the same specific item as the
                          // one that was selected
                          childItem.setSelected(false);
                        }
                      }
                    }
                  }
                }
              }
            });
      }
    });

    typeTreeView.setCellFactory(typeTreeViewCellFactory);
    // Each selection clears the form and shows the element's name and its options. When
    // generateOptions returns null the form stays empty, and any exception is printed while the
    // form is left empty.
    typeTreeView.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
      formGridPane.getChildren().clear();
      try {
        Node content = newValue.getValue().generateOptions();
        if (content != null) {
          // The form is refreshed from the element before it is shown.
          newValue.getValue().updateForm();

          elementNameLabel.setText(newValue.getValue().getTextValue());
          formGridPane.add(elementNameLabel, 0, 0);

          formGridPane.add(content, 0, 1);
        }
      } catch (Exception e) {
        System.out.println(e.getMessage());
      }
    });
  }

  /**
   * Sets the selection of every descendant recursively, but not of currentItem itself, whose
   * indeterminate flag is only cleared. A call on a leaf only clears that flag.
   */
  private void setSelectedChildren(CheckBoxTreeItem<DataModelObject> currentItem, boolean selection) {
    currentItem.setIndeterminate(false);
    for (int i = 0; i < currentItem.getChildren().size(); i++) {
      ((CheckBoxTreeItem<DataModelObject>) currentItem.getChildren().get(i)).setSelected(selection);
      setSelectedChildren(((CheckBoxTreeItem<DataModelObject>) currentItem.getChildren().get(i)), selection);
    }
  }

  /**
   * Every child of the LNodeType is cast to DO, so the method expects the LNodeType to hold only
   * DOs. Required DOs start checked, and each DO is expanded with the DOType that the library
   * finds for its type.
   */
  private void addDataModelLNodeTypeChildren(DataModelObject lnType, CheckBoxTreeItem<DataModelObject> parent) {
    for (DataModelObject child : lnType.getChildren()) {
      CheckBoxTreeItem<DataModelObject> childTreeItem = new CheckBoxTreeItem<DataModelObject>(child);
      if (childTreeItem.getValue().isRequired()) {
        childTreeItem.setSelected(true);
      }
      parent.getChildren().add(childTreeItem);

      addDataModelDOChildren(SCLLibrary.getInstance().getDoType(((DO) child).getType()), childTreeItem);
    }
  }

  /**
   * Builds one level of a DOType and recurses. Struct DAs are expanded with their DAType, and SDOs
   * are expanded with their own DOType. Any other child becomes a leaf. The exact getClass()
   * checks mean subclasses of DA or SDO are not expanded.
   */
  private void addDataModelDOChildren(DOType doType, CheckBoxTreeItem<DataModelObject> parent) {
    for (DataModelObject child : doType.getChildren()) {
      CheckBoxTreeItem<DataModelObject> childTreeItem = new CheckBoxTreeItem<DataModelObject>(child);
      // The item is added before the required check, because that check reads getParent(). A
      // required child is pre-checked only if its parent is checked.
      parent.getChildren().add(childTreeItem);
      if (childTreeItem.getValue().isRequired() && ((CheckBoxTreeItem<DataModelObject>) childTreeItem.getParent())
          .isSelected()) {
        childTreeItem.setSelected(true);
      }

      if (child.getClass().equals(DA.class)) {
        if (((DA) child).isStructType()) {
          addDataModelDAChildren(SCLLibrary.getInstance().getDaType(((DA) child).getType()), childTreeItem);
        }
      } else if (child.getClass().equals(SDO.class)) {
        addDataModelDOChildren(SCLLibrary.getInstance().getDoType(((SDO) child).getType()), childTreeItem);
      }
    }
  }

  /**
   * Adds the children of a DAType one level deep, with no further expansion. Required ones are
   * pre-checked only under a checked parent.
   */
  private void addDataModelDAChildren(DAType daType, CheckBoxTreeItem<DataModelObject> parent) {
    for (DataModelObject child : daType.getChildren()) {
      CheckBoxTreeItem<DataModelObject> childTreeItem = new CheckBoxTreeItem<DataModelObject>(child);
      parent.getChildren().add(childTreeItem);
      if (childTreeItem.getValue().isRequired() && ((CheckBoxTreeItem<DataModelObject>) childTreeItem.getParent())
          .isSelected()) {
        childTreeItem.setSelected(true);
      }
    }
  }

  /**
   * Walks depth-first in preorder and collects items that are checked or indeterminate. It still
   * descends into unchecked items, so a checked item under an unchecked parent is collected too.
   */
  private void findCheckedItems(CheckBoxTreeItem<DataModelObject> parent,
      ObservableList<CheckBoxTreeItem<DataModelObject>> allItems) {
    if (parent.isIndeterminate() || parent.isSelected()) {
      allItems.add(parent);
    }

    for (TreeItem<DataModelObject> child : parent.getChildren()) {
      findCheckedItems((CheckBoxTreeItem<DataModelObject>) child, allItems);
    }
  }

  /**
   * Closes without building anything, so getLnType keeps returning whatever currentLnType already
   * held.
   */
  @FXML
  public void HandleCancelButton(ActionEvent event) {
    ((Stage) mainAnchorPane.getScene().getWindow()).close();
  }

  @FXML
  public void HandleOkButton(ActionEvent event) {
    ((CheckBoxTreeItem<DataModelObject>) typeTreeView.getRoot()).setIndeterminate(true);
    // Required elements are filled in first, so the empty-branch pass below counts them as chosen
    // children. The tree must be complete before addNewType reads it.
    selectMissingElementsMissingRequired((CheckBoxTreeItem<DataModelObject>) typeTreeView.getRoot());
    selectMissingElementsMissingChildren((CheckBoxTreeItem<DataModelObject>) typeTreeView.getRoot());

    addNewType();
    refreshDataModelTree();

    ((Stage) mainAnchorPane.getScene().getWindow()).close();
  }

  /**
   * If an element in the tree was selected but his mandatory children where not
   * selected too. This method will add those mandatory children to the new
   * LN-Type.
   * 
   * @param item
   *          tree item that define the selected LN-Type
   */
  private void selectMissingElementsMissingRequired(CheckBoxTreeItem<DataModelObject> item) {
    // A required leaf is checked, but a required inner node is only made indeterminate, so its
    // optional children are not all pulled in. The pass runs in preorder, so a node marked here
    // makes its own required children qualify when the recursion reaches them.
    if (item.getValue().isRequired() && item.getParent() != null && (((CheckBoxTreeItem<DataModelObject>) item.getParent())
        .isSelected() || ((CheckBoxTreeItem<DataModelObject>) item.getParent()).isIndeterminate())) {
      // If the current element is required and its parent is not null, and
      // parent is checked or partially checked
      if (item.getChildren().isEmpty()) {
        // The current element is a leaf element in the tree view
        item.setSelected(true);
      } else {
        // The current element is not a leaf element in the tree view
        item.setIndeterminate(true);
      }
    }

    for (int i = 0; i < item.getChildren().size(); i++) {
      selectMissingElementsMissingRequired(((CheckBoxTreeItem<DataModelObject>) item.getChildren().get(i)));
    }
  }

  /**
   * If an element in the tree was selected but none of his children where
   * selected. This method will add at least one of his children to the new
   * LN-Type.
   * 
   * @param item
   *          tree item that define the selected LN-Type
   */
  private void selectMissingElementsMissingChildren(CheckBoxTreeItem<DataModelObject> item) {
    // For an included item with children, the loop looks for a child that is checked or
    // indeterminate. If none is found, every child is made indeterminate, which findCheckedItems
    // counts as included. The recursion then meets those children as included, so the same rule
    // cascades down a branch. For example, a checked DO with no chosen DAs gets all its DAs
    // included.
    if (!item.getChildren().isEmpty() && (item.isSelected() || item.isIndeterminate())) {
      boolean noChildSelected = true;
      int i = 0;
      while (i < item.getChildren().size() && noChildSelected) {
        CheckBoxTreeItem<DataModelObject> childItem = (CheckBoxTreeItem<DataModelObject>) item.getChildren().get(i);
        if (childItem.isSelected() || childItem.isIndeterminate()) {
          noChildSelected = false;
        }

        i++;
      }

      if (noChildSelected) {
        for (i = 0; i < item.getChildren().size(); i++) {
          ((CheckBoxTreeItem<DataModelObject>) item.getChildren().get(i)).setIndeterminate(true);
        }
      }
    }

    for (int i = 0; i < item.getChildren().size(); i++) {
      selectMissingElementsMissingChildren(((CheckBoxTreeItem<DataModelObject>) item.getChildren().get(i)));
    }
  }

  /**
   * Builds the new types from checkedItems in preorder. Temporary type names have the form prefix
   * "-" n, where n is the number of types of that kind already made. The type held in
   * currentDOType, firstDOType or currentDAType decides where each copied element goes.
   */
  private void addNewType() {
    checkedItems.clear();
    ((CheckBoxTreeItem<DataModelObject>) typeTreeView.getRoot()).setIndeterminate(true);
    findCheckedItems(((CheckBoxTreeItem<DataModelObject>) typeTreeView.getRoot()), checkedItems);

    SCL root = (SCL) SCLObject.getInstance().getRoot();
    LNodeType lnType = null;
    DAType currentDAType = null;
    DOType currentDOType = null;
    DOType firstDOType = null;
    DataTypeTemplates newTypes = new DataTypeTemplates();

    Iterator<CheckBoxTreeItem<DataModelObject>> iterator = checkedItems.iterator();
    while (iterator.hasNext()) {
      CheckBoxTreeItem<DataModelObject> currentItem = iterator.next();

      if (currentItem.getValue().getClass().equals(LNodeType.class)) {
        lnType = new LNodeType((LNodeType) currentItem.getValue());
        // The new LN type id comes from SCLParser for this LN class and is what getLnType returns.
        currentLnType = SCLParser.generateNewLnTypeName(lnType.getLnClass());
        lnType.setId(currentLnType);
        lnType.setParent(root.getChildrenDataTypeTemplates());
        newTypes.addChild(lnType);
      } else if (currentItem.getValue().getClass().equals(DO.class)) {
        // DO
        if (lnType != null) {
          // A new DO starts a new DOType, so the SDO anchor from the previous DO is cleared.
          firstDOType = null;
          DO newDOElement = new DO((DO) currentItem.getValue());
          currentDOType = new DOType(SCLLibrary.getInstance().getDoType(newDOElement.getType()));
          // For example, if two DOTypes were already created and this one's CDC is "C", the
          // temporary name is "C-2". The DO's type reference is changed to match.
          String newDOTypeName = currentDOType.getCdc() + "-" + newTypes.getChildrenDOType().size();

          newDOElement.setType(newDOTypeName);
          currentDOType.setId(newDOTypeName);
          currentDOType.setParent(root.getChildrenDataTypeTemplates());
          lnType.addChild(newDOElement);
          newDOElement.setParent(lnType);
          newTypes.addChild(currentDOType);
        }
      } else if (currentItem.getValue().getClass().equals(DA.class)) {
        // When the DA's source DOType has a different CDC from the current one, the DA belongs
        // back to the outer DOType that was active before the SDOs, so firstDOType is used again.
        if (!((DOType) currentItem.getValue().getParent()).getCdc()
            .equals(currentDOType.getCdc())) {
          currentDOType = firstDOType;
        }

        if (currentDOType != null) {
          DA newDAElement = new DA((DA) currentItem.getValue());
          currentDOType.addChild(newDAElement);
          newDAElement.setParent(currentDOType);

          // An enum type is copied from the library straight into the project templates. This
          // happens only if the project does not already define it and the library returned one
          // with an id and values.
          if (newDAElement.isEnumType()) {
            if (!root.getChildrenDataTypeTemplates().isEnumAlreadyDefined(newDAElement.getType())) {
              EnumType foundEnumType = SCLLibrary.getInstance().getEnumTypeWithValuesFromLibrary(newDAElement.getType());
              if (!foundEnumType.getId().isEmpty() && !foundEnumType.getChildren().isEmpty()) {
                root.getChildrenDataTypeTemplates().addChild(foundEnumType);
                foundEnumType.setParent(root.getChildrenDataTypeTemplates());
              }
            }
          } else if (newDAElement.isStructType()) {
            // A struct DA gets its own copied DAType with a temporary name such as "T-0". The
            // following BDA and ProtNs items attach to this DAType.
            currentDAType = new DAType(SCLLibrary.getInstance().getDaType(newDAElement.getType()));
            String newDATypeName = newDAElement.getType() + "-" + newTypes.getChildrenDAType().size();

            newDAElement.setType(newDATypeName);
            currentDAType.setId(newDATypeName);
            currentDAType.setParent(root.getChildrenDataTypeTemplates());
            newTypes.addChild(currentDAType);
          }

          // Val and ProtNs children are copied from the library element itself, because they do
          // not appear as tree items.
          if (currentItem.getValue().getChildren().size() > 0) {
            for (int i = 0; i < currentItem.getValue().getChildren().size(); i++) {
              DataModelObject currentChildItem = currentItem.getValue().getChildren().get(i);

              if (currentChildItem.getClass().equals(Val.class)) {
                Val newValElement = new Val((Val) currentChildItem);
                newDAElement.addChild(newValElement);
              } else if (currentChildItem.getClass().equals(ProtNs.class)) {
                ProtNs newProtNsElement = new ProtNs((ProtNs) currentChildItem);
                newDAElement.addChild(newProtNsElement);
              }
            }
          }
        }
      } else if (currentItem.getValue().getClass().equals(BDA.class)) {
        // Each BDA goes into the most recently created DAType. Without a struct DA before it, the
        // BDA is skipped.
        if (currentDAType != null) {
          BDA newBDAElement = new BDA((BDA) currentItem.getValue());
          currentDAType.addChild(newBDAElement);
          newBDAElement.setParent(currentDAType);

          if (newBDAElement.isEnumType()) {
            if (!root.getChildrenDataTypeTemplates().isEnumAlreadyDefined(newBDAElement.getType())) {
              EnumType foundEnumType = SCLLibrary.getInstance()
                  .getEnumTypeWithValuesFromLibrary(newBDAElement.getType());
              if (!foundEnumType.getId().isEmpty() && !foundEnumType.getChildren().isEmpty()) {
                root.getChildrenDataTypeTemplates().addChild(foundEnumType);
                foundEnumType.setParent(root.getChildrenDataTypeTemplates());
              }
            }
          }

          if (currentItem.getValue().getChildren().size() > 0) {
            for (int i = 0; i < currentItem.getValue().getChildren().size(); i++) {
              DataModelObject currentChildItem = currentItem.getValue().getChildren().get(i);

              if (currentChildItem.getClass().equals(Val.class)) {
                Val newValElement = new Val((Val) currentChildItem);
                newBDAElement.addChild(newValElement);
                newValElement.setParent(newBDAElement);
              }
            }
          }
        }
      } else if (currentItem.getValue().getClass().equals(SDO.class)) {
        if (currentDOType != null) {
          // firstDOType keeps the DOType that was current when the first SDO under the current DO
          // was met. Every SDO copied after that is added to it.
          if (firstDOType == null) {
            firstDOType = currentDOType;
          }
          SDO newSDOElement = new SDO((SDO) currentItem.getValue());
          firstDOType.addChild(newSDOElement);

          // The SDO's own DOType becomes current, so the DAs that follow attach to it until the
          // CDC check switches back.
          currentDOType = new DOType(SCLLibrary.getInstance().getDoType(newSDOElement.getType()));
          String newDOTypeName = currentDOType.getCdc() + "-" + newTypes.getChildrenDOType().size();

          newSDOElement.setType(newDOTypeName);
          currentDOType.setId(newDOTypeName);
          currentDOType.setParent(root.getChildrenDataTypeTemplates());
          newTypes.addChild(currentDOType);
        }
      } else if (currentItem.getValue().getClass().equals(ProtNs.class)) {
        // A ProtNs that appears as a tree item goes into the current DAType.
        if (currentDAType != null) {
          ProtNs newProtNsElement = new ProtNs((ProtNs) currentItem.getValue());
          currentDAType.addChild(newProtNsElement);
          newProtNsElement.setParent(currentDAType);
        }
      }
    }

    // DATypes are resolved first, so the DA references inside the new DOTypes have final names
    // before those DOTypes are compared. DOTypes are resolved before the LNodeType for the same
    // reason.
    addDATypeObjectsToDataModel(newTypes);
    addDOTypeObjectsToDataModel(newTypes);
    addLNodeTypeObjectsToDataModel(newTypes);
  }

  /**
   * The new LNodeType already has its generated id. Its DO references have been renamed by this
   * point, so it is added as it is.
   */
  private void addLNodeTypeObjectsToDataModel(DataTypeTemplates newTypes) {
    for (LNodeType lnType : newTypes.getChildrenLNodeType()) {
      SCL root = (SCL) SCLObject.getInstance().getRoot();
      lnType.setParent(root.getChildrenDataTypeTemplates());
      root.getChildrenDataTypeTemplates().addChild(lnType);
    }
  }

  /**
   * When SCLParser returns a non-empty existing name, references are pointed at that type and the
   * copy is dropped. Otherwise a new name is made from the text before the first "-", which turns
   * "T-0" back into "T", and the type is added to the project.
   */
  private void addDATypeObjectsToDataModel(DataTypeTemplates newTypes) {
    for (DAType daType : newTypes.getChildrenDAType()) {
      String possiblyExistingType = SCLParser.isDATypeAlreadyAdded(daType);
      String daOldTypeName = daType.getId();
      String simpleDAName = daOldTypeName.split("-")[0];

      if (!possiblyExistingType.isEmpty()) {
        renameDATypes(newTypes, daOldTypeName, possiblyExistingType);
      } else {
        String newDATypeName = SCLParser.generateNewDATypeName(simpleDAName);

        daType.setId(newDATypeName);
        renameDATypes(newTypes, daOldTypeName, newDATypeName);

        SCL root = (SCL) SCLObject.getInstance().getRoot();
        daType.setParent(root.getChildrenDataTypeTemplates());
        root.getChildrenDataTypeTemplates().addChild(daType);
      }
    }
  }

  /**
   * DOTypes are handled from last to first. An SDO's DOType is always created after its parent
   * DOType, so the parent's SDO references are renamed before the parent itself is compared or
   * added.
   */
  private void addDOTypeObjectsToDataModel(DataTypeTemplates newTypes) {
    ArrayList<DOType> doTypes = newTypes.getChildrenDOType();
    for (int j = doTypes.size() - 1; j >= 0; j--) {
      DOType doType = doTypes.get(j);
      String possiblyExistingType = SCLParser.isDOTypeAlreadyAdded(doType);
      String doOldTypeName = doType.getId();
      String simpleDOName = doOldTypeName.split("-")[0];

      if (!possiblyExistingType.isEmpty()) {
        renameDOTypes(newTypes, doOldTypeName, possiblyExistingType);
      } else {
        String newDOTypeName = SCLParser.generateNewDOTypeName(simpleDOName);

        doType.setId(newDOTypeName);
        renameDOTypes(newTypes, doOldTypeName, newDOTypeName);

        SCL root = (SCL) SCLObject.getInstance().getRoot();
        doType.setParent(root.getChildrenDataTypeTemplates());
        root.getChildrenDataTypeTemplates().addChild(doType);
      }
    }
  }

  /**
   * Only DA references inside the new DOTypes are renamed, and only those that exactly match
   * oldName.
   */
  private void renameDATypes(DataTypeTemplates newTypes, String oldName, String newName) {
    for (DOType doType : newTypes.getChildrenDOType()) {
      for (DataModelObject child : doType.getChildren()) {
        if (child.getClass().equals(DA.class)) {
          if (((DA) child).getType().equals(oldName)) {
            ((DA) child).setType(newName);
          }
        }
      }
    }
  }

  /**
   * DO references in the new LNodeTypes and SDO references in the new DOTypes are renamed where
   * they exactly match oldName.
   */
  private void renameDOTypes(DataTypeTemplates newTypes, String oldName, String newName) {
    for (LNodeType lnType : newTypes.getChildrenLNodeType()) {
      for (DataModelObject child : lnType.getChildren()) {
        if (child.getClass().equals(DO.class)) {
          if (((DO) child).getType().equals(oldName)) {
            ((DO) child).setType(newName);
          }
        }
      }
    }

    for (DOType doType : newTypes.getChildrenDOType()) {
      for (DataModelObject child : doType.getChildren()) {
        if (child.getClass().equals(SDO.class)) {
          if (((SDO) child).getType().equals(oldName)) {
            ((SDO) child).setType(newName);
          }
        }
      }
    }
  }

  public String getLnType() {
    return currentLnType;
  }

  private void refreshDataModelTree() {
    TreeItem<DataModelObject> rootTree = SCLObject.getInstance().getTreeRoot();
    TreeItem<DataModelObject> dataTypeTemplatesTree = null;
    // If several top-level children share the text "DataTypeTemplates", the last one wins. If none
    // matches, nothing is refreshed.
    for (TreeItem<DataModelObject> child : rootTree.getChildren()) {
      if (child.getValue().getTextValue().equals("DataTypeTemplates")) {
        dataTypeTemplatesTree = child;
      }
    }

    if (dataTypeTemplatesTree != null) {
      // The subtree is rebuilt from the model, so the newly added types appear in the main window.
      dataTypeTemplatesTree.getChildren().clear();
      MainWindowController.addDataModelChild(dataTypeTemplatesTree.getValue(),
          dataTypeTemplatesTree);
      dataTypeTemplatesTree.setExpanded(true);
    }
  }

  /**
   * This must be called after initialize has filled the combo box. A known class is selected,
   * which builds the tree, and the choice is then locked. An unknown non-empty class changes
   * nothing, and an empty string leaves the user free to choose.
   */
  public void setLnClass(String lnClass) {
    if (!lnClass.equals("")) {
      if (typeComboBox.getItems().contains(lnClass)) {
        typeComboBox.getSelectionModel().select(lnClass);
        typeComboBox.setDisable(true);
      }
    } else {
      typeComboBox.setDisable(false);
    }
  }
}
