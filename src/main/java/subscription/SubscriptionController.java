package main.java.subscription;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableColumn;
import javafx.scene.control.TreeTableRow;
import javafx.scene.control.TreeTableView;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.GridPane;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import main.java.dataModel.AnyLN;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.IED;
import main.java.dataModel.LDevice;
import main.java.dataModel.Private;
import main.java.utils.ErrorAlert;
import main.java.utils.ErrorMessages;

/**
 * The controller of the subscription view window.
 *
 */
public class SubscriptionController implements Initializable {

    /**
     * Reference to the preference node.
     */
    private Preferences pref = Preferences.userRoot().node("eu.jpembedded.hedera");
    /**
     * ID of the recently used SCD file preference.
     */
    private String ID_RECENT_FILE = "RecentFile";
    /**
     * Input container for loading the SCD file and extracting data elements.
     */
    private SubscriptionInput input;
    /**
     * Reference to the private section passed to the model when loading publications.
     */
    private Private priv;
    @FXML
    private GridPane mainPane;
    @FXML
    private TextField filePathTextField;
    @FXML
    private TreeTableView<GoosePublicationNode> gooseTableTree;
    @FXML
    private TreeTableColumn<GoosePublicationNode, CheckBox> subscribeTableTreeColumn;
    @FXML
    private TreeTableColumn<GoosePublicationNode, String> descriptionTableTreeColumn;
    @FXML
    private TreeTableColumn<GoosePublicationNode, String> publicationTypeTableTreeColumn;
    @FXML
    private ChoiceBox<LNodeChoice> logicalNodeChoiceBox;
    @FXML
    private TreeTableView<InputNode> inputTableTree;
    @FXML
    private TreeTableColumn<InputNode, String> inputTableTreeColumn;
    @FXML
    private TreeTableColumn<InputNode, String> typeTableTreeColumn;
    @FXML
    private TreeTableColumn<InputNode, String> mappingTableTreeColumn;
    /**
     * Reference to the IED that is the subject of the subscription action. This field will be
     * assigned in the {@link #init(IED, Private)} method.
     */
    private IED iedParent;
    /**
     * Model of sub process containing all subscription data as well as data mapping (assignments).
     */
    private SubscriptionModel subModel;

    /**
     * Called when the {@code Browse} button is pressed.
     */
    @FXML
    public void HandleBrowse() {
        FileChooser chooser = new FileChooser();
        chooser.setTitle("Choose SCD file");

        FileChooser.ExtensionFilter ext = new FileChooser.ExtensionFilter("All files", "*.*");
        chooser.getExtensionFilters().addAll(ext);

        // When the stored path is empty or no longer exists, the chooser opens in the home
        // directory. Otherwise it opens in the parent directory of the recently used file.
        String text = pref.get(ID_RECENT_FILE, System.getProperty("user.home"));
        if (text.isEmpty() || !Files.exists(Paths.get(text))) {
            chooser.setInitialDirectory(new File(System.getProperty("user.home")));
        } else {
            Path path = Paths.get(new File(text).getParent());
            chooser.setInitialDirectory(new File(path.toString()));
        }

        Stage stage = (Stage) mainPane.getScene().getWindow();
        File file = chooser.showOpenDialog(stage);
        if (file != null) {
            filePathTextField.setText(file.getAbsolutePath());
            pref.put(ID_RECENT_FILE, filePathTextField.getText());
        }
    }

    /**
     * Called when the {@code Load} button is pressed.
     */
    @FXML
    public void HandleLoad() {
        // Got file path.
        String text = filePathTextField.getText();
        // An empty path and a nonexistent path are reported separately; neither one reaches the
        // model.
        if (text.isEmpty()) {
            ErrorAlert alert = new ErrorAlert(ErrorMessages.EMPTY_FILE_PATH);
            alert.showAndWait();
        } else if (!Files.exists(Paths.get(text))) {
            ErrorAlert alert = new ErrorAlert(ErrorMessages.INVALID_FILE_PATH);
            alert.showAndWait();
        } else {
            File file = new File(text);
            input = new SubscriptionInput(file);
            // Publications are loaded into the model before the tree is built, because
            // createPublicationTreeItems reads subModel.getPublications().
            subModel.loadPublications(input, priv);
            // Fill publication table tree.
            TreeItem<GoosePublicationNode> rootPublicationItem = new TreeItem<>(null);
            rootPublicationItem.setExpanded(true);
            createPublicationTreeItems(rootPublicationItem);
            // The old root is cleared before the new root is set, so that each load fully replaces
            // the previously shown publications.
            if (gooseTableTree.getRoot() != null) {
                gooseTableTree.setRoot(null);
            }
            gooseTableTree.setRoot(rootPublicationItem);
            // The root item has a null value and is hidden, so every visible row has a non-null
            // GoosePublicationNode.
            gooseTableTree.setShowRoot(false);
        }
    }

    /**
     * Called when the {@code OK} button is pressed.
     */
    @FXML
    public void HandleOK() {
        // Committing needs a loaded input and at least one subscription change. Otherwise an
        // information alert is shown. In both cases the window closes.
        if ((null == input) || !subModel.hasSubscriptionsToChange()) {
            ErrorAlert alert = new ErrorAlert("No subscriptions were made.");
            alert.setAlertType(Alert.AlertType.INFORMATION);
            alert.showAndWait();
        } else {
            // The file path is stored again on OK, so a path typed by hand rather than browsed is
            // remembered as well.
            pref.put(ID_RECENT_FILE, filePathTextField.getText());
            subModel.commit();
        }
        Stage stage = (Stage) mainPane.getScene().getWindow();
        stage.close();
    }

    /**
     * Called when the {@code Cancel} button is pressed.
     */
    @FXML
    public void HandleCancel() {
        Stage stage = (Stage) mainPane.getScene().getWindow();
        stage.close();
    }

    /**
     * Called when dragging from source starts (from the publications tree).
     *
     * @param event the event which occurred
     */
    @FXML
    public void DragDetected(MouseEvent event) {
        TreeItem<GoosePublicationNode> selected = gooseTableTree.getSelectionModel().getSelectedItem();
        // Only level-4 rows, the individual data set elements, can start a drag; IED, GOOSE
        // control block and data set rows never do. The dragboard carries only a marker string;
        // the drop handlers read the dragged element from the current selection of gooseTableTree,
        // not from the dragboard.
        if (selected != null && selected.getValue().getLevel() == 4) {
            Dragboard dragboard = gooseTableTree.startDragAndDrop(TransferMode.ANY);
            ClipboardContent content = new ClipboardContent();
            content.putString("kocyk");
            dragboard.setContent(content);
        }
        event.consume();
    }

    /**
     * Called when a key has been pressed (in input table tree).
     *
     * @param event the event which occurred
     */
    @FXML
    public void KeyPressed(KeyEvent event) {
        if (KeyCode.DELETE.equals(event.getCode())) {
            TreeItem<InputNode> selected = inputTableTree.getSelectionModel().getSelectedItem();
            if (null != selected) {
                InputNode node = selected.getValue();
                if (node.getLevel() == 1) {
                    // Delete works only on DA rows (level 1). Level-0 input rows are ignored,
                    // which matches the context menu action.
                    node.getData().getDa(node.getItemIdx()).removeMapping();
                }

            }
        }
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        filePathTextField.setText(pref.get(ID_RECENT_FILE, ""));
        filePathTextField.deselect();

        Tooltip tooltip = new Tooltip();
        tooltip.setText("Drag&drop data set items to create mapping.");
        gooseTableTree.setTooltip(tooltip);

        // The checkbox is bound both ways to the publication's subscribed property, so ticking it
        // and dropping a mapping act on the same flag. Only level-2 (GOOSE control block) rows get
        // a checkbox; other rows return null and show an empty cell.
        subscribeTableTreeColumn.setCellValueFactory(p -> {
            if (p.getValue().getValue().hasCheckbox()) {
                CheckBox checkBox = new CheckBox();
                checkBox.selectedProperty().bindBidirectional(p.getValue().getValue().getPublication().isSubscribed());
                return new SimpleObjectProperty<>(checkBox);
            }
            return null;
        });
        descriptionTableTreeColumn.setCellValueFactory(p -> new SimpleStringProperty(p.getValue().getValue().getValue()));
        publicationTypeTableTreeColumn.setCellValueFactory(p -> {
            GoosePublicationNode node = p.getValue().getValue();
            // A type is shown only for level-4 element rows, and only when the element has one.
            if (node.getLevel() == 4) {
                DataSetElem dataField = node.getPublication().getDataField(node.getItemIdx());
                if (null != dataField.getType()) {
                    return new SimpleStringProperty(dataField.getType());
                }
            }
            return null;
        });

        inputTableTreeColumn.setCellValueFactory(p -> p.getValue().getValue().getName());
        typeTableTreeColumn.setCellValueFactory(p -> p.getValue().getValue().getType());
        mappingTableTreeColumn.setCellValueFactory(p -> p.getValue().getValue().getMapping());

        // Each change of the selected logical node replaces the input tree with a new root built
        // from that node's inputs. Nothing is reused from the previous selection.
        logicalNodeChoiceBox.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
            TreeItem<InputNode> rootInputItem = new TreeItem<>(null);
            rootInputItem.setExpanded(true);
            createInputTreeItems(rootInputItem, subModel.getInputsFor(newValue));
            inputTableTree.setRoot(rootInputItem);
            inputTableTree.setShowRoot(false);
        });

        MenuItem mappingRemove = new MenuItem("Remove mapping");
        ContextMenu cm = new ContextMenu(mappingRemove);
        mappingRemove.setOnAction(event -> {
            TreeItem<InputNode> selected = inputTableTree.getSelectionModel().getSelectedItem();
            if (null != selected) {
                InputNode node = selected.getValue();
                if (node.getLevel() == 1) {
                    node.getData().getDa(node.getItemIdx()).removeMapping();
                }
            }
            event.consume();
        });

        inputTableTree.setRowFactory(param -> {
            final TreeTableRow<InputNode> row = new TreeTableRow<>();
            // Accepting for dragging.
            row.setOnDragOver(event -> {
                // A drop is offered only when a logical node is chosen, the row holds an input, the
                // gesture comes from gooseTableTree and the dragboard holds a string. When any of
                // these fails, no transfer mode is accepted and the row refuses the drop.
                if ((!logicalNodeChoiceBox.getSelectionModel().isEmpty()) && !row.isEmpty()
                        && (event.getGestureSource() == gooseTableTree)
                        && event.getDragboard().hasString()) {
                    TreeItem<GoosePublicationNode> dsItem = gooseTableTree.getSelectionModel().getSelectedItem();
                    GoosePublicationNode dsNode = dsItem.getValue();
                    GoosePublication publication = dsNode.getPublication();
                    DataSetElem dataSetElem = publication.getDataField(dsNode.getItemIdx());
                    InputNode inpNode = row.getItem();
                    String dsType = dataSetElem.getType();
                    String inpType = inpNode.getType().getValue();
                    // A data set item without a type is compatible with any input;
                    // otherwise its type must match the input data type.
                    boolean hasTypeMismatch = (dsType != null) && (inpType != null) && !dsType.equals(inpType);
                    if (hasTypeMismatch) {
                        return;
                    }
                    event.acceptTransferModes(TransferMode.ANY);
                }
                event.consume();
            });

            // Handling the drop.
            row.setOnDragDropped(event -> {
                TreeItem<GoosePublicationNode> dsItem = gooseTableTree.getSelectionModel().getSelectedItem();
                GoosePublicationNode dsNode = dsItem.getValue();
                GoosePublication publication = dsNode.getPublication();
                DataSetElem dataSetElem = publication.getDataField(dsNode.getItemIdx());
                InputNode inpNode = row.getItem();
                String dsType = dataSetElem.getType();
                String inpType = inpNode.getType().getValue();
                // A data set item without a type is compatible with any input;
                // otherwise its type must match the input data type.
                boolean hasTypeMismatch = (dsType != null) && (inpType != null) && !dsType.equals(inpType);
                if (hasTypeMismatch) {
                    return;
                }
                // An element with an empty DA name is mapped onto the whole external input, at
                // level 0. Otherwise it is mapped onto the DA at this row's item index. Either
                // way, the publication is marked as subscribed so that its checkbox shows the new
                // mapping.
                if (dataSetElem.getDaName().isEmpty()) {
                    inpNode.getData().setMapping(dataSetElem);
                    publication.setSubscribed(true);
                } else {
                    inpNode.getData().getDa(inpNode.getItemIdx()).setMapping(dataSetElem);
                    publication.setSubscribed(true);

                }
            });

            // Showing context menu.
            row.setOnContextMenuRequested(event -> {
                boolean removeMappingFlag = false;
                TreeItem<InputNode> selected = inputTableTree.getSelectionModel().getSelectedItem();
                if (null != selected) {
                    InputNode node = selected.getValue();
                    if (node.getLevel() == 1) {
                        // The Remove mapping item is enabled only for a selected level-1 (DA) row
                        // whose mapping text is not empty. The state is recomputed each time a
                        // context menu is requested, because a single menu is shared by all rows.
                        if (!node.getMapping().getValue().isEmpty()) {
                            removeMappingFlag = true;
                        }
                    }
                }
                mappingRemove.setDisable(!removeMappingFlag);
            });
            row.setContextMenu(cm);
            return row;
        });
    }

    /**
     * Internal (private) data structure for rendering the tree view in the {@code gooseTableTree}.
     */
    private static class GoosePublicationNode {

        private final GoosePublication publication;
        private final int level;
        private final int itemIdx;

        public GoosePublicationNode(GoosePublication publication, int level) {
            this.publication = publication;
            this.level = level;
            itemIdx = 0;
        }

        public GoosePublicationNode(GoosePublication publication, int level, int itemIdx) {
            this.publication = publication;
            this.level = level;
            this.itemIdx = itemIdx;
        }

        /**
         * Level meanings: 1 is IED, 2 is GOOSE control block, 3 is data set and 4 is data set
         * element, the only level where itemIdx matters.
         */
        public boolean hasCheckbox() {
            return ((level == 2));
        }

        public String getValue() {
            try {
                String sValue;
                switch (level) {
                    case 0:
                        sValue = "";
                        break;
                    case 1:
                        sValue = "[IED]  " + publication.getParentIed().getName();
                        break;
                    case 2:
                        sValue = "[GO]   "
                                + publication.getGseCommunication().getLdInst() + "."
                                + publication.getGseCommunication().getCbName();
                        break;
                    case 3:
                        sValue = "[DS]   " + publication.getDataSet().getName();
                        break;
                    case 4:
                        sValue = "[FCDH] " + DataSetElem.stringify(publication.getDataField(itemIdx));
                        break;
                    default:
                        sValue = "";
                        break;
                }
                return sValue;
            } catch (StringIndexOutOfBoundsException ex) {
                return "-";
            }
        }

        public GoosePublication getPublication() {
            return publication;
        }

        public int getLevel() {
            return level;
        }

        public int getItemIdx() {
            return itemIdx;
        }
    }

    /**
     * Internal (private) data structure for rendering the tree view in the
     * {@code inputTableTree}.
     */
    private static class InputNode {

        /**
         * Reference to the external input.
         */
        private final ExtRefInput data;
        /**
         * Nesting level in tree view.
         */
        private final int level;
        /**
         * Index of the associated DA node item.
         */
        private final int itemIdx;

        /**
         * Creates new instance.
         *
         * @param data external input
         * @param level nesting level in tree view
         * @param itemIdx index of associated DA node item
         */
        public InputNode(ExtRefInput data, int level, int itemIdx) {
            this.data = data;
            this.level = level;
            this.itemIdx = itemIdx;
        }

        /**
         * Name property getter.
         *
         * @return reference to the name property
         */
        public ObservableValue<String> getName() {
            // Level 0 reads the external input itself; any other level reads the DA at itemIdx.
            return (0 == level) ? data.getName() : data.getDa(itemIdx).getName();
        }

        /**
         * Type property getter.
         *
         * @return reference to the type property
         */
        public ObservableValue<String> getType() {
            return (0 == level) ? data.getType() : data.getDa(itemIdx).getType();
        }

        /**
         * Mapping property getter.
         *
         * @return reference to the mapping property
         */
        public ObservableValue<String> getMapping() {
            return (0 == level) ? data.getMapping() : data.getDa(itemIdx).getMapping();
        }

        /**
         * Level property ({@code level} field) getter.
         *
         * @return nesting level in tree view
         */
        public int getLevel() {
            return level;
        }

        /**
         * Item index property ({@code itemIdx} field) getter.
         *
         * @return index of the associated DA node
         */
        public int getItemIdx() {
            return itemIdx;
        }

        /**
         * Underlying data property ({@code data} field) getter.
         *
         * @return reference to the underlying data
         */
        public ExtRefInput getData() {
            return data;
        }
    }

    /**
     * Initializes the subscription window.
     *
     * @param iedParent the IED that the subscription concerns
     * @param priv the private section
     */
    public void init(IED iedParent, Private priv) {
        this.iedParent = iedParent;
        this.priv = priv;
        // A new model is created on every init, so each window starts with no publications and no
        // mappings.
        subModel = new SubscriptionModel();

        List<LDevice> lds = new ArrayList<>();

        for (DataModelObject sub : this.iedParent.getChildrenDeeper()) {
            // Only descendants whose element name is "LDevice" are collected. Each logical node
            // under them then becomes one choice paired with its LDevice.
            if ("LDevice".equals(sub.getElementName())) {
                lds.add((LDevice) sub);
            }
        }

        for (LDevice ld : lds) {
            for (AnyLN ln : ld.getChildrenAnyLN()) {
                logicalNodeChoiceBox.getItems().add(new LNodeChoice(ld, ln));
            }
        }
    }

    /**
     * Returns the subscription model if it has been accepted, or {@code null} otherwise.
     *
     * @return the subscription model or {@code null}
     */
    public SubscriptionModel getContent() {
        // This returns the model only after it has been accepted, for example by commit on OK.
        // Cancel leaves it unaccepted, so the caller gets null.
        if (subModel.isAccepted()) {
            return subModel;
        } else {
            return null;
        }
    }

    /**
     * Fills the publication table tree based on the knowledge of sub model.
     *
     * @param root root item of the table tree
     */
    private void createPublicationTreeItems(TreeItem<GoosePublicationNode> root) {
        // Map of IED items in order to create proper hierarchy of GOOSE items.
        Map<String, TreeItem<GoosePublicationNode>> mapIeds = new HashMap<>();

        // Iterate over publications.
        for (GoosePublication publication : subModel.getPublications()) {
            // Get IED.
            IED ied = publication.getParentIed();

            // Does IED also exist on the list?
            TreeItem<GoosePublicationNode> iedItem = mapIeds.get(ied.getName());
            // IEDs are grouped by name. Publications whose parent IEDs share a name end up under
            // one IED item, which is built from the first publication seen for that name.
            if (null == iedItem) {
                // No, so create and register new IED item in the map.
                iedItem = new TreeItem<>(new GoosePublicationNode(publication, 1));
                mapIeds.put(ied.getName(), iedItem);
                iedItem.setExpanded(true);
                root.getChildren().add(iedItem);
            }

            TreeItem<GoosePublicationNode> goItem = new TreeItem<>(new GoosePublicationNode(publication, 2));
            iedItem.getChildren().add(goItem);
            goItem.setExpanded(true);

            TreeItem<GoosePublicationNode> dsItem = new TreeItem<>(new GoosePublicationNode(publication, 3));
            goItem.getChildren().add(dsItem);
            dsItem.setExpanded(true);

            // One level-4 item is created per data set element, with index i from 0 to
            // getDataSetSize() - 1. A data set of size 0 gets no children.
            for (int i = 0; i < publication.getDataSetSize(); ++i) {
                TreeItem<GoosePublicationNode> elemItem = new TreeItem<>(new GoosePublicationNode(publication, 4, i));
                dsItem.getChildren().add(elemItem);
            }
        }
    }

    /**
     * Fills the inputs tree table based on the GSE input container.
     *
     * @param root the root item of the tree table
     * @param extInputs collection of external inputs
     */
    private void createInputTreeItems(TreeItem<InputNode> root, List<ExtRefInput> extInputs) {
        for (ExtRefInput input : extInputs) {
            TreeItem<InputNode> nodeItem = new TreeItem<>(new InputNode(input, 0, 0));
            nodeItem.setExpanded(true);
            root.getChildren().add(nodeItem);
            // Add DAs as children.
            for (int i = 0; i < input.getDaCount(); ++i) {
                TreeItem<InputNode> leaf = new TreeItem<>(new InputNode(input, 1, i));
                nodeItem.getChildren().add(leaf);
            }
        }

    }
}
