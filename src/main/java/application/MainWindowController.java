/*
 * Drives the main JavaFX window of an SCL configuration editor. A file comes from one of three
 * sources: a template for a new file, a file opened from disk, or a file received by an external
 * download command. The file is parsed into the shared SCLObject singleton, and its
 * DataModelObject hierarchy is mirrored into a TreeTableView. Edits made through the per-row
 * context menu or the form pane go back into the model. After each edit the XML is regenerated
 * through SCLParser, written to a temp file and revalidated, and an error pane shows the
 * validator's text merged with a count of IED elements that lack a type definition. License state
 * and the isEditable flag decide which edits are allowed. External processes run on worker threads
 * and hand UI updates back through Platform.runLater.
 */
package main.java.application;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.function.Consumer;
import java.util.function.IntFunction;
import java.util.prefs.Preferences;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.property.SimpleStringProperty;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableCell;
import javafx.scene.control.TreeTableColumn;
import javafx.scene.control.TreeTableRow;
import javafx.scene.control.TreeTableView;
import javafx.scene.image.ImageView;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import javafx.util.Callback;

import javax.xml.parsers.ParserConfigurationException;

import main.java.dataModel.DAI;
import main.java.dataModel.DOI;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.DataSet;
import main.java.dataModel.FCDA;
import main.java.dataModel.IED;
import main.java.dataModel.LDevice;
import main.java.dataModel.LN;
import main.java.dataModel.LN0;
import main.java.dataModel.Private;
import main.java.dataModel.SCL;
import main.java.dataModel.SDI;
import main.java.dataModel.dataTypeTemplates.DataTypeTemplates;
import main.java.dataSetsCreator.DataSetCreator;
import main.java.newFileChoice.NewFileChoice;
import main.java.subscription.Subscription;
import main.java.utils.ConfirmationDialog;
import main.java.utils.Constants;
import main.java.utils.ErrorAlert;
import main.java.utils.ErrorMessages;

import org.fxmisc.flowless.VirtualizedScrollPane;
import org.fxmisc.richtext.CodeArea;
import org.fxmisc.richtext.LineNumberFactory;
import org.fxmisc.richtext.model.StyleSpans;
import org.fxmisc.richtext.model.StyleSpansBuilder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class MainWindowController implements Initializable {

	/**
	 * Parser of the currently loaded file; null until a file is created, opened or downloaded.
	 * While it is null, SaveFile returns false and generateOutputFile reports that no content
	 * exists.
	 */
	private SCLParser parser;
	/**
	 * All keys below are stored under one user-level preferences node, so paths and command
	 * settings survive restarts.
	 */
	private Preferences pref;   // Preferences of the user system
	/**
	 * Each key is read at startup or by a browse handler, and written back when the user picks a
	 * path, runs a command or closes the window.
	 */
	private String ID_RECENT_FOLDER;  // ID of the Preference variable
	private String ID_RECENT_SENDCOMMAND;  // ID of the Preference variable
	private String ID_RECENT_SENDARGUMENTS;  // ID of the Preference variable
	private String ID_RECENT_RECVCOMMAND;  // ID of the Preference variable
	private String ID_RECENT_RECVARGUMENTS;  // ID of the Preference variable
	private String ID_RECENT_DIRECTORY;  // ID of the Preference variable
	private String ID_LICENSE_DIRECTORY;  // ID of the Preference variable
	private String ID_DOWNLOAD_ENABLE;  // ID of the Preference variable
	/**
	 * Absolute path of the file last loaded or saved, or the sentinel text none for a new file;
	 * the close handler tests for this sentinel to detect a new file that has content.
	 */
	private String currentFilePath;		
	/**
	 * Set false on load when the file's identifier element does not match the license; the form
	 * pane and most context menu items are then disabled.
	 */
	private boolean isEditable;  // variable set to true if program is allowed to modify the file
	/**
	 * Rows showing a member of this list are drawn bold italic; checkCorrectnessElement adds and
	 * removes entries, and every load clears the list.
	 */
	private ArrayList<DataModelObject> invalidElements;  // list of elements that are invalid due to missing correct definitions.
	/**
	 * setErrorMessage stores type 1 messages here and type 2 messages in otherErrorMessage, then
	 * shows both. Keeping them apart lets schema revalidation replace its text without erasing the
	 * IED error count.
	 */
	private String sclErrorMessage;  // error message coming from SCL Schema validator
	private String otherErrorMessage;  // error message coming rest of validators
	/**
	 * Target of a plain Save that needs no dialog; it is null for downloaded files and before any
	 * file is opened, so saveOutputFile then asks where to write.
	 */
	private File openedFile;
	
	public MainWindowController() {
		this.pref = Preferences.userRoot().node("eu.jpembedded.hedera");
		this.ID_RECENT_FOLDER = "RecentFolder";
		this.ID_RECENT_SENDCOMMAND = "RecentSendCommand";
		this.ID_RECENT_SENDARGUMENTS = "RecentSendArgument";
		this.ID_RECENT_RECVCOMMAND = "RecentRecvCommand";
		this.ID_RECENT_RECVARGUMENTS = "RecentRecvArgument";
		this.ID_RECENT_DIRECTORY = "RecentDirectory";
		this.ID_LICENSE_DIRECTORY = "RecentLicense";
		this.ID_DOWNLOAD_ENABLE = "DownloadEnable";
		this.currentFilePath = "none";
		this.isEditable = true;
		this.invalidElements = new ArrayList<DataModelObject>();
		this.sclErrorMessage = "";
		this.otherErrorMessage = "";
		this.openedFile = null;
	}
	
	@FXML
    private ResourceBundle resources;

	@FXML
    private GridPane mainGridPane;
	
	@FXML
	private GridPane elementFormGridPane;	

	@FXML
    private URL location;

	@FXML
    private Button helpButton;

    @FXML
    private Button newButton;

    @FXML
    private Button saveButton;

    @FXML
    private Button openButton;

    @FXML
    private Button sendButton;
    
    @FXML
    private Button downloadButton;    

    @FXML
    private Button exportButton;

    @FXML
    private Button discardObjectButton;

    @FXML
    private Button saveObjectButton;

    @FXML
    private Label dataModelObjectLabel;

    @FXML
    private TreeTableView<DataModelObject> dataModelTree;

    @FXML
    private TreeTableColumn<DataModelObject, String> treeObjColumn;

    /**
     * Hidden carrier of the XML text: it is bound to the model's file content, and its text
     * listener copies every change into the highlighted CodeArea.
     */
    @FXML
    private TextArea sclTextArea;
    
    /**
     * Holds the combined error text; SaveFile treats any text here, including the IED count, as
     * validation errors and asks before writing.
     */
    @FXML
    private TextArea schemaErrorTextArea;
    
    @FXML
    private ImageView errorImageView;
    
    @FXML
    private ScrollPane sclTextPane;
    
    @FXML
    private GridPane configurationsGridPane;

    @FXML
    private TabPane mainWindowTabPane;   
    
    @FXML
    private Tab configurationNameTab;

    @FXML
    private Tab syntaxViewTab;

    @FXML
    private Label leftConfigurationLabel;
    
    @FXML
    private Label directoryLabel;
    
    @FXML
    private Label sendArgumentsLabel;
    
    @FXML
    private TextField directoryTextField;
    
    @FXML
    private Button sendDirectoryBrowseButton;
    
    @FXML
    private Label sendCommandLabel;

    @FXML
    private TextField sendCommandTextField;

    @FXML
    private Button sendLocationBrowseButton;

    @FXML
    private TextArea sendArgumentsTextArea;

    @FXML
    private Label recvCommandLabel;

    @FXML
    private CheckBox downloadCheckBox;

    @FXML
    private TextField recvCommandTextField;

    @FXML
    private Label recvArgumentsLabel;    

    @FXML
    private Button recvLocationBrowseButton;

    @FXML
    private TextArea recvArgumentsTextArea;

    /**
     * Shows both command lines, send first and receive second, as rebuilt by updateCommand.
     */
    @FXML
    private TextArea fullCommandTextArea;

    /**
     * Visible only while disableMainPane blocks the main pane during an external run.
     */
    @FXML
    private Label promptLabel;
    
    @FXML
    private TextField licenseLocationTextField;
    
    /**
     * Receives the license info text on each license load.
     */
    @FXML
    private Label licenseInfoTextArea;

    /**
     * Receives the license parameter text on each license load.
     */
    @FXML
    private Label licenseParamTextArea;    
    
    
    /**
     * Callback configuring tree table rows
     */
    private Callback<TreeTableView<DataModelObject>, TreeTableRow<DataModelObject>> dataModelTreeRowFactory = 
    		new Callback<TreeTableView<DataModelObject>, TreeTableRow<DataModelObject>>() {

		// Called by the TreeTableView for each row it creates. Rows are reused for different
		// items, so the style and the menu contents are worked out per item, not fixed here.
		@Override
		public TreeTableRow<DataModelObject> call(TreeTableView<DataModelObject> param) {
			
			TreeTableRow<DataModelObject> row = new TreeTableRow<DataModelObject>() {
	            @Override protected void updateItem(DataModelObject item, boolean empty) {
	                super.updateItem(item, empty);
	                // The style is reset to empty for valid items, because a reused row may still
	                // carry the bold italic of an item it showed earlier.
	                if (item != null && !empty) { //<== test for null item and empty parameter
	                    if (invalidElements.contains(item)) {
	                        setStyle("-fx-font-style: italic;-fx-font-weight:bold;");
	                    }
	                    else {
	                        setStyle("");
	                    }
	                }
	            }
	        };
	        
	        // Right - click object context menu ====================================================
	        ContextMenu menu = new ContextMenu();
	        // The menu items are built once per row and shared by every item the row later shows;
	        // the onShowing handler reconfigures them before each display.
	        MenuItem removeMenuItem = new MenuItem("Remove");
	        Menu insertMenu = new Menu("Insert");
	        MenuItem expandMenuItem = new MenuItem("Expand");
	        MenuItem collapseMenuItem = new MenuItem("Collapse");
	        Menu addToDataSetMenu = new Menu("Add to Data Set");
	        MenuItem editDataSetMenuItem = new MenuItem("Edit Data Set");
	        MenuItem gooseSubscriptionMenuItem = new MenuItem("GOOSE subscribe");
	        MenuItem copyMenuItem = new MenuItem("Copy");
	        Menu moveMenu = new Menu("Move");
	        MenuItem upMenuItem = new MenuItem("Up");
	        MenuItem downMenuItem = new MenuItem("Down");
	        MenuItem defineChildrenMenuItem = new MenuItem("Define children");
	        moveMenu.getItems().addAll(upMenuItem, downMenuItem);
	        
	        removeMenuItem.setOnAction(new EventHandler<ActionEvent>() {
	                @Override
	                public void handle(ActionEvent event) {
	                	// Every action reads the selection, which the onShowing handler sets to
	                	// the right-clicked row, so the action hits the clicked object.
	                	TreeItem<DataModelObject> selectedTreeItem = dataModelTree.getSelectionModel().getSelectedItem();
	                	DataModelObject selectedItem = selectedTreeItem.getValue();
	                	// The root row hides Remove, so the selected object here always has a
	                	// parent.
	                	DataModelObject parent = selectedItem.getParent();
	                	TreeItem<DataModelObject> parentTreeItem = selectedTreeItem.getParent();
	            		// The child is taken out of the DOM only when both it and its parent have
	            		// an element. The model removal then always happens, and the parent's tree
	            		// branch is rebuilt from the model.
	            		if(selectedItem.getElement() != null && parent.getElement() != null) {
	            			parent.getElement().removeChild(selectedItem.getElement());
	            		}
	            		parent.removeChild(dataModelTree.getSelectionModel().getSelectedItem().getValue());		
	            		parentTreeItem.getChildren().clear();
	            		addDataModelChild(parent, parentTreeItem);
	            		dataModelTree.getSelectionModel().select(parentTreeItem);
	            		// Removing an IED object drops it and all its descendants from
	            		// invalidElements before the recheck. Removing a type template can break
	            		// the types of IED objects that used it, so every LN and LN0 child type is
	            		// reset and all IED elements are rechecked.
	            		if(isIEDChild(selectedItem)) {
	                		invalidElements.remove(selectedItem);
	                		for(DataModelObject innerChild : selectedItem.getChildrenDeeper()) {
	                			invalidElements.remove(innerChild);
	                		}
	                		checkCorrectnessIED();
	                	}
	                	else if(isDTTChild(selectedItem)) {
	            			resetAllElementsDTTObjects();
	            			checkCorrectnessIED();
	                	}
	                }
	        });
	        
	        menu.setOnShowing(new EventHandler<WindowEvent>() {
	        	public void handle(WindowEvent e) {
	        		// Selecting first matters: the Insert, Copy and Define children actions all
	        		// work on the selection.
	        		dataModelTree.getSelectionModel().select(row.getTreeItem());
	        		// Insert entries are rebuilt on every display, because the possible children
	        		// depend on the clicked item.
	        		insertMenu.getItems().clear();
	        		
	        		ArrayList<String> possibleChildren = dataModelTree.getSelectionModel().getSelectedItem().getValue().getPossibleChildren(true);
        			for(int i=0;i<possibleChildren.size();++i) {
	        			MenuItem mapMenuItemNew = new MenuItem(possibleChildren.get(i));
	        			insertMenu.getItems().add(mapMenuItemNew);
	        			// An entry is disabled in read-only mode, or when neither a fresh object
	        			// of that name nor the clicked object passes checkIfAvailable. Outside
	        			// LIMITED state checkIfAvailable is always true, so there only isEditable
	        			// matters.
	        			if(!isEditable || !(checkIfAvailable(SCLParser.createDataModelObject(mapMenuItemNew.getText())) || (checkIfAvailable(row.getTreeItem().getValue())))) {
	        				mapMenuItemNew.setDisable(true);
	        			}
	        			else {
	        				mapMenuItemNew.setDisable(false);
	        			}

	        			// Insert Data Model objects in Right-Click -> Insert menu
	        			mapMenuItemNew.setOnAction(new EventHandler<ActionEvent>() {
	            			public void handle(ActionEvent e) {
	            				// A new object is created by element name on every click, so
	            				// inserting twice adds two separate children.
	            				DataModelObject newDataModelObject = SCLParser.createDataModelObject(mapMenuItemNew.getText());
	            				
	        					// In DEMO state an LDevice may hold at most 4 LN children. With 3
	        					// present a fourth is accepted; with 4 present the insertion is
	        					// refused with an alert, and nothing is added.
	        					if(License.getInstance().getState().equals(License.LicenseState.DEMO) && newDataModelObject.getClass().equals(LN.class)) {
	        						DataModelObject selectedDataModelObject = dataModelTree.getSelectionModel().getSelectedItem().getValue();
	                				if(selectedDataModelObject.getClass().equals(LDevice.class)) {
	                					if(((LDevice)selectedDataModelObject).getChildrenLN().size() >= 4) {	
	                						ErrorAlert alert = new ErrorAlert("The number of logical nodes instances is limited in demo version.");
	                            			alert.showAndWait();
	                            			return;
	                					}
	                				}
	        					}
	        					insertNewItem(newDataModelObject);
	        					
	        					// A new DataSet opens its editor right away; after that the form
	        					// is refreshed and the file is regenerated and revalidated so the
	        					// error pane reflects the data set.
	        					if(newDataModelObject.getClass().equals(DataSet.class)) {
	        						DataSetCreator.openWindow(newDataModelObject);
	        	            		newDataModelObject.updateForm();
	        						generateAndSaveFile(false);
	        					}
	            			}
	        			});
	        		}
	        		
	        		addToDataSetMenu.getItems().clear();
	        		
	        		// View defined data sets to which object can be added
	        		ArrayList<DataSet> dsList = SCLParser.getDefinedDataSets(row.getTreeItem().getValue());
		        	if(dsList.isEmpty()) {
		        		MenuItem item = new MenuItem("(empty)");
		        		item.setDisable(true);
		        		addToDataSetMenu.getItems().add(item);
		        	}
		        	else {
		        		for(int i=0;i<dsList.size();++i) {
		        			MenuItem dsItemNew = new MenuItem(dsList.get(i).getPath());
		        			addToDataSetMenu.getItems().add(dsItemNew);
		        			
		        			dsItemNew.setOnAction(new EventHandler<ActionEvent>() {
		            			public void handle(ActionEvent e) {		            				
		            				// Find the specific definition of the menu item and create a new FCDA in this definition
		            				DataSet dsItemFound = null;
		        					for(int j=0;j<dsList.size();++j) {
		        						if(dsList.get(j).getPath().equals(dsItemNew.getText())) {
		        							dsItemFound = dsList.get(j);
		        							break;
		        						}
		        					}
		        					if(dsItemFound != null) {
		        						// The new FCDA takes its attributes from the selected
		        						// object and is linked both ways, into the data set's
		        						// children and back through setParent, before the data
		        						// set's branch is refreshed.
		        						FCDA newFcda = new FCDA();
		                				DataModelObject selectedElement = dataModelTree.getSelectionModel().getSelectedItem().getValue();	                				
		                				newFcda.initializeAttributesByObject(selectedElement);
		        						dsItemFound.addChild(newFcda);
		        						newFcda.setParent(dsItemFound);
		        						SCLParser.refreshTreeView(dsItemFound);
		        					}
		            			}
		        			});
		        		}		        		
		        	}
		        	
	        		// Action enabling / disabling of the "Insert" menu
	                if(insertMenu.getItems().size() == 0) insertMenu.setVisible(false);
	                else insertMenu.setVisible(true);

	                // Action enabling / disabling of the "Remove" menu item
	                if(row.getTreeItem().equals(dataModelTree.getRoot())) removeMenuItem.setVisible(false);
	                else removeMenuItem.setVisible(true);

	                // Action enabling of the "Add to Data Set" menu
	                if(SCLParser.isElementToDS(row.getTreeItem().getValue())) addToDataSetMenu.setVisible(true);
	                else addToDataSetMenu.setVisible(false);
	                
	                // Action enabling of the "Edit Data Set" menu item
	                if(row.getTreeItem().getValue().getClass().equals(DataSet.class))  editDataSetMenuItem.setVisible(true);
	                else editDataSetMenuItem.setVisible(false);
	                
	                // Action enabling of the "GOOSE subscribtion" menu item
	                if(row.getTreeItem().getValue().getClass().equals(IED.class))  gooseSubscriptionMenuItem.setVisible(true);
	                else gooseSubscriptionMenuItem.setVisible(false);
	                
	                // Action enabling of the "Copy" menu item
	                if(row.getTreeItem().getParent() != null && row.getTreeItem().getValue().getParent().getPossibleChildren(true).contains(row.getTreeItem().getValue().getElementName()))  copyMenuItem.setVisible(true);
	                else copyMenuItem.setVisible(false);

	                // Action enabling "Up" menu item
	                if(row.getTreeItem().getParent() != null && row.getTreeItem().getValue().getParent().canBeMoved(row.getTreeItem().getValue(), true))  upMenuItem.setDisable(false);
	                else upMenuItem.setDisable(true);

	                // Action enabling "Down" menu item
	                if(row.getTreeItem().getParent() != null && row.getTreeItem().getValue().getParent().canBeMoved(row.getTreeItem().getValue(), false))  downMenuItem.setDisable(false);
	                else downMenuItem.setDisable(true);

	                // Action disabling sub-menu "Move" if "Up" and "Down" menu items are disabled
	                if(upMenuItem.isDisable() && downMenuItem.isDisable()) moveMenu.setVisible(false);
	                else moveMenu.setVisible(true);
	                
	                // Action enabling "Define children" menu item
	                if(checkIfDefiningChildrenIsAvailable(row.getTreeItem().getValue()))  defineChildrenMenuItem.setVisible(true);
	                else defineChildrenMenuItem.setVisible(false);
	                
	                // Action enabling / disabling menu items in read-only mode
	                if(isEditable == false) {
	                	// The Insert entries were already disabled one by one above, and Expand
	                	// and Collapse stay usable in read-only mode.
	                	addToDataSetMenu.setDisable(true);
	                	editDataSetMenuItem.setDisable(true);
	                	gooseSubscriptionMenuItem.setDisable(true);
	                	removeMenuItem.setDisable(true);
	                	moveMenu.setDisable(true);
	                	copyMenuItem.setDisable(true);
	                	defineChildrenMenuItem.setDisable(true);
	                }
	                else {
	                	// Action disabling / enabling menu items if license required
		                if(License.getInstance().getState().equals(License.LicenseState.LIMITED)) {
		                	// In LIMITED state data set editing needs the DataSet class name among
		                	// the license's editable objects. GOOSE subscription needs the
		                	// subscriptions entry. Remove and Copy need the object or an ancestor
		                	// to pass checkIfAvailable.
		                	if(!isEditable || !License.getInstance().getEditableObjects().contains(DataSet.class.getSimpleName())) {
		                		addToDataSetMenu.setDisable(true);
		                		editDataSetMenuItem.setDisable(true);
		                	}
		                	else {
		                		addToDataSetMenu.setDisable(false);
		                		editDataSetMenuItem.setDisable(false);
		                	}
		                	if(!isEditable || !License.getInstance().getEditableObjects().contains("JPESubscriptions")) gooseSubscriptionMenuItem.setDisable(true);
		                	else gooseSubscriptionMenuItem.setDisable(false);
		                	if(!isEditable || !checkIfAvailable(row.getTreeItem().getValue())) {
		                		removeMenuItem.setDisable(true);
		                		copyMenuItem.setDisable(true);
		                	}
		                	else {
		                		removeMenuItem.setDisable(false);
		                		copyMenuItem.setDisable(false);
		                	}
		                }
	                }	                
	        	}

				// Only LN, LN0 and DOI objects offer Define children; exact classes are compared,
				// so subclasses do not qualify.
				private boolean checkIfDefiningChildrenIsAvailable(DataModelObject value) {
					boolean availableFlag = false;
					if(value.getClass().equals(LN.class) ||
							value.getClass().equals(LN0.class) ||
							value.getClass().equals(DOI.class)) {
						availableFlag = true;
					}
					return availableFlag;
				}
	        });
	        
	        expandMenuItem.setOnAction(new EventHandler<ActionEvent>() {
	                @Override
	                public void handle(ActionEvent event) {
	                	// Expand and collapse recurse through the whole subtree of the selection,
	                	// not just one level.
	                	expandCollapseDataModelChild(dataModelTree.getSelectionModel().getSelectedItem(), true);
	                }
	        });
	        
	        collapseMenuItem.setOnAction(new EventHandler<ActionEvent>() {
	                @Override
	                public void handle(ActionEvent event) {
	                	expandCollapseDataModelChild(dataModelTree.getSelectionModel().getSelectedItem(), false);
	                }
	        });
	        
	        upMenuItem.setOnAction(new EventHandler<ActionEvent>() {
	                @Override
	                public void handle(ActionEvent event) {
	                	// The parent TreeItem is taken before the refresh, so the moved object can
	                	// be looked up among its children afterwards and reselected. If it is not
	                	// found, the parent itself is selected.
	                	TreeItem<DataModelObject> parentTreeItem = dataModelTree.getSelectionModel().getSelectedItem().getParent();
	                	DataModelObject selectedItem = dataModelTree.getSelectionModel().getSelectedItem().getValue();
	                	DataModelObject parent = selectedItem.getParent();
	                	if(parent != null) {    	
	                		parent.moveChild(selectedItem, true);
	                		SCLParser.refreshTreeView(parent);
	                		dataModelTree.getSelectionModel().select(findTreeElement(parentTreeItem, selectedItem));
	                	}
	                }
	        });
	        
	        downMenuItem.setOnAction(new EventHandler<ActionEvent>() {
	        	@Override
	        	public void handle(ActionEvent event) {
	        		// Mirrors the Up handler, passing false to move the object one place down.
	        		TreeItem<DataModelObject> parentTreeItem = dataModelTree.getSelectionModel().getSelectedItem().getParent();
	        		DataModelObject selectedItem = dataModelTree.getSelectionModel().getSelectedItem().getValue();
	        		DataModelObject parent = selectedItem.getParent();
	        		if(parent != null) {
	        			parent.moveChild(selectedItem, false);
	        			SCLParser.refreshTreeView(parent);
	        			dataModelTree.getSelectionModel().select(findTreeElement(parentTreeItem, selectedItem));
	        		}
	        	}
	        });
	        
	        editDataSetMenuItem.setOnAction(new EventHandler<ActionEvent>() {
        		@Override
	        	public void handle(ActionEvent event) {                				
	        		// Edits the selected DataSet in its window, then refreshes the form and
	        		// regenerates and revalidates the file so the error pane matches.
	        		DataSetCreator.openWindow(dataModelTree.getSelectionModel().getSelectedItem().getValue());
	        		dataModelTree.getSelectionModel().getSelectedItem().getValue().updateForm();
					generateAndSaveFile(false);
	        	}
			});
	        
	        gooseSubscriptionMenuItem.setOnAction(new EventHandler<ActionEvent>() {
	        	@Override
	        	public void handle(ActionEvent event) {
	        		// The cast holds because this item is visible only on IED rows.
	        		IED ied = (IED)(dataModelTree.getSelectionModel().getSelectedItem().getValue());
	        		gooseSubscribe(ied);
	        	}
			});
	        
	        copyMenuItem.setOnAction(new EventHandler<ActionEvent>() {
	        	@Override
	        	public void handle(ActionEvent event) {
	        		DataModelObject selectedItem = dataModelTree.getSelectionModel().getSelectedItem().getValue();
	        		// copy() is followed by copyChildren, which copies the whole subtree.
	        		// Selecting the parent before insertNewItem makes the copy a sibling of the
	        		// original.
	        		DataModelObject newObject = selectedItem.copy();
	        		copyChildren(selectedItem, newObject);
	        		
	        		dataModelTree.getSelectionModel().select(dataModelTree.getSelectionModel().getSelectedItem().getParent());
	        		insertNewItem(newObject);
	        	}

				// Depth first: each child is copied and attached, then its own children are copied
				// into that copy, so the structure of the original subtree is reproduced.
				private void copyChildren(DataModelObject objectFrom, DataModelObject objectTo) {
					for(DataModelObject child : objectFrom.getChildren()) {
						DataModelObject childObject = child.copy();
						objectTo.addChild(childObject);
						copyChildren(child, childObject);
					}					
				}
			});
	        
	        defineChildrenMenuItem.setOnAction(new EventHandler<ActionEvent>() {
	        	@Override
	        	public void handle(ActionEvent event) {
	        		DataModelObject selectedItem = dataModelTree.getSelectionModel().getSelectedItem().getValue();
	        		// Fills in all children of an LN, LN0 or DOI, refreshes the branch and
	        		// regenerates the XML text; this path does not revalidate against the schema.
	        		selectedItem.defineAllChildren();
	        		SCLParser.refreshTreeView(selectedItem);
	        		generateOutputFile();
	        	}
			});
	        
	        // Fixed display order of the menu; hidden items keep their places for when they are
	        // shown again.
	        menu.getItems().addAll(expandMenuItem, collapseMenuItem, insertMenu, removeMenuItem, moveMenu, copyMenuItem, addToDataSetMenu, editDataSetMenuItem, gooseSubscriptionMenuItem, defineChildrenMenuItem);
       
			// Empty rows get no context menu; the binding switches on its own as the row is filled
			// or emptied.
			row.contextMenuProperty().bind(
	                Bindings.when(row.emptyProperty())
	                .then((ContextMenu)null)
	                .otherwise(menu));

			return row;
		}
	};

	
	/**
	 * Handler to open new file with SCL description
	 */
	@FXML
    private void HandleNewButton(ActionEvent event) {
    	// Goes on only if there are no unsaved changes, or the user saved them successfully or
    	// chose to discard them.
    	if(checkIfFileSaved() == true) {
	    	// An empty string from the chooser means the user cancelled; any other name is
	    	// resolved under the templates folder.
	    	String newFilePath = NewFileChoice.openWindow(((Node)event.getSource()).getScene().getWindow());
	    	File file = null;
	    	if(!newFilePath.isEmpty()) {
	    		file = new File(Constants.TEMPLATES_PATH + newFilePath);
	    	}
	    	if(file != null) {	    		
	    		try {
					// The shared model is cleared before parsing, so the new parser fills an empty
					// SCLObject; the tree is then rebuilt from its root.
					SCLObject.getInstance().clear();
					parser = new SCLParser(file);
					parser.parse();
					parser.validate();
					// Marks the model as having no file on disk yet; the close handler checks this
					// sentinel to warn about unsaved new content.
					currentFilePath = "none";
					TreeItem<DataModelObject> dataModelTreeRoot = new TreeItem<DataModelObject>(SCLObject.getInstance().getRoot());
					SCLObject.getInstance().setTreeRoot(dataModelTreeRoot);
					dataModelTree.setRoot(dataModelTreeRoot);
					addDataModelChild(SCLObject.getInstance().getRoot(), dataModelTreeRoot);
					dataModelTreeRoot.setExpanded(true);
	            	
	            	Stage stage = (Stage)mainGridPane.getScene().getWindow();
	    			stage.setTitle(Constants.getTitle() + " (new)");     		
	    			parser.setIEDElementsTypes();
	    			// A template needs no identity check, so it is always editable, and earlier
	    			// invalid marks are dropped.
	    			isEditable = true; 
	    			invalidElements.clear();
		        	// Type 0 clears both stored messages and hides the error pane.
		        	setErrorMessage("", 0);
		        	
				} catch (SAXException | IOException | ParserConfigurationException e) {	e.printStackTrace(); }
	    	}
    	}
    }

	/**
	 * Handler to open existing files with SCL description
	 */
	@FXML
    private void HandleOpenButton(ActionEvent event) {		
		if(checkIfFileSaved() == true) {
	    	FileChooser fileChooser = new FileChooser();
	    	fileChooser.setTitle("Select SCL file to open");
	    	ExtensionFilter extFilter = new ExtensionFilter("SCL file", "*.icd", "*.cid", "*.scd");
	    	ExtensionFilter extFilterAll = new ExtensionFilter("All files", "*.*");
	    	fileChooser.getExtensionFilters().addAll(extFilter, extFilterAll);
	    	// Starts in the last used folder if it still exists, otherwise in the user's home
	    	// folder.
	    	if(Files.exists(Paths.get((pref.get(ID_RECENT_FOLDER, System.getProperty("user.home")))))) {
	    		fileChooser.setInitialDirectory(new File(pref.get(ID_RECENT_FOLDER, System.getProperty("user.home"))));
	    	}
	    	else {
	    		fileChooser.setInitialDirectory(new File(System.getProperty("user.home")));
	    	}
	    	
	    	File file = fileChooser.showOpenDialog(mainGridPane.getScene().getWindow());
	    	if(file != null) {
	    		try {
	    			// The folder is remembered before parsing, so it is kept even if the file then
	    			// fails to parse.
	    			pref.put(ID_RECENT_FOLDER, file.getParent());
	    			SCLObject.getInstance().clear();
					parser = new SCLParser(file);
					parser.parse();
					parser.validate();
					
					TreeItem<DataModelObject> dataModelTreeRoot = new TreeItem<DataModelObject>(SCLObject.getInstance().getRoot());
					SCLObject.getInstance().setTreeRoot(dataModelTreeRoot);
					dataModelTree.setRoot(dataModelTreeRoot);
					addDataModelChild(SCLObject.getInstance().getRoot(), dataModelTreeRoot);
					dataModelTreeRoot.setExpanded(true);
	            	currentFilePath = file.getAbsolutePath();
	            	parser.setIEDElementsTypes();
	            	invalidElements.clear();
	            	// After the types are linked, every IED element is checked for a missing type
	            	// definition, and the count goes into the error pane.
	            	checkCorrectnessIED();
	            	// When the license carries a manufacturer id, the file is editable only if it
	            	// contains the identifier element and the license accepts its text; a wrong id
	            	// raises an alert. A file without the element opens read-only without an
	            	// alert. Without a license id every file is editable.
	            	if(License.getInstance().getManufacturerId().isEmpty() == false) {
	            		NodeList jpeLNodes = SCLObject.getInstance().getRoot().getElement().getElementsByTagName("jpe:id");
	            		if((jpeLNodes != null) && (jpeLNodes.getLength() > 0)) {
	            			if(License.getInstance().checkManufacturerID(jpeLNodes.item(0).getTextContent())) isEditable = true;
	            			else {
	            				isEditable = false;
	            				ErrorAlert alert = new ErrorAlert("Wrong file ID. File is open in read-only mode.");
	                			alert.showAndWait();
	            			}
	            		}
	            		else isEditable = false;
	            	}
	            	else isEditable = true;
	            	
	            	Stage stage = (Stage)mainGridPane.getScene().getWindow();
	            	String windowTitle = Constants.getTitle() + " (" + file.getName() + ")";
	            	if(isEditable == false) windowTitle += " read only";
	    			stage.setTitle(windowTitle);
	    			
	    			// In DEMO state, each LDevice is trimmed to its first four LNs right after
	    			// loading.
	    			if(License.getInstance().getState().equals(License.LicenseState.DEMO)) {
	            		removeLNAboveTheLimit();
	            	}
	    			// Kept so that a later plain Save overwrites this file without a dialog.
	    			openedFile = file;

	    		}
	            catch(SAXParseException e) {
	            	String errorMessage = "";
            		if(e.getLineNumber() > 0) {
            			errorMessage = "Line number: " + e.getLineNumber();
            			if(e.getColumnNumber() > 0) {
            				errorMessage += ", Column number: " + e.getColumnNumber();
            			}	
            			errorMessage += "\n";
            		}
            		errorMessage += e.getLocalizedMessage();
            		
     			   	ErrorAlert alert = new ErrorAlert(errorMessage);
     			   	alert.showAndWait();   
     	        }
	            catch (SAXException | IOException | ParserConfigurationException e) {
	            	
	            	ErrorAlert alert = new ErrorAlert(e.getLocalizedMessage());
	            	alert.showAndWait();   
	            }
	    	}
    	}
    }
	
	/**
	 * Handler to use the download implemented in command field
	 */
	@FXML
    private void HandleDownloadButton(ActionEvent event) {
	// The receive command runs on a worker thread. This lambda is called back on the FX thread
	// with the received file, or with null after a failure or an empty file, and then loads it the
	// same way Open does.
	if(checkIfFileSaved() == true) {
    	executeRecvCommand((fileReceived) -> {
    		if(fileReceived != null) {
    			try {
                    pref.put(ID_RECENT_FOLDER, fileReceived.getParent());
    				SCLObject.getInstance().clear();
					parser = new SCLParser(fileReceived);
					parser.parse();
					parser.validate();
					
					TreeItem<DataModelObject> dataModelTreeRoot = new TreeItem<DataModelObject>(SCLObject.getInstance().getRoot());
					SCLObject.getInstance().setTreeRoot(dataModelTreeRoot);
					dataModelTree.setRoot(dataModelTreeRoot);
					addDataModelChild(SCLObject.getInstance().getRoot(), dataModelTreeRoot);
					dataModelTreeRoot.setExpanded(true);
	            	// The path points at the temp copy, so reloadFile can recognise it later.
	            	this.currentFilePath = fileReceived.getAbsolutePath();
	            	parser.setIEDElementsTypes();
	            	invalidElements.clear();
	            	checkCorrectnessIED();

	            	// Same license identity check as Open, deciding read-only mode for the
	            	// received file.
	            	if(License.getInstance().getManufacturerId().isEmpty() == false) {
	            		NodeList jpeLNodes = SCLObject.getInstance().getRoot().getElement().getElementsByTagName("jpe:id");
	            		if((jpeLNodes != null) && (jpeLNodes.getLength() > 0)) {
	            			if(License.getInstance().checkManufacturerID(jpeLNodes.item(0).getTextContent())) isEditable = true;
	            			else {
	            				isEditable = false;
	            				ErrorAlert alert = new ErrorAlert("Wrong file ID. File is open in read-only mode.");
	                			alert.showAndWait();
	            			}
	            		}
	            		else isEditable = false;
	            	}
	            	else isEditable = true;
	            	
	            	Stage stage = (Stage)mainGridPane.getScene().getWindow();
	            	
	            	String windowTitle = Constants.getTitle() + " (" + fileReceived.getName() + ")";
	            	if(isEditable == false) windowTitle += " read only";
	    			stage.setTitle(windowTitle);
	    			
	    			if(License.getInstance().getState().equals(License.LicenseState.DEMO)) {
	            		removeLNAboveTheLimit();
	    			}

	    			// The received file is a temporary copy, so Save asks where to keep the file.
	    			this.openedFile = null;
	    		}
	            catch(SAXParseException e) {
	            	String errorMessage = "";
            		if(e.getLineNumber() > 0) {
            			errorMessage = "Line number: " + e.getLineNumber();
            			if(e.getColumnNumber() > 0) {
            				errorMessage += ", Column number: " + e.getColumnNumber();
            			}	
            			errorMessage += "\n";
            		}
            		errorMessage += e.getLocalizedMessage();
            		
					ErrorAlert alert = new ErrorAlert(errorMessage);
					alert.showAndWait();
					
	            }
	    		catch (SAXException | IOException | ParserConfigurationException e) {
					ErrorAlert alert = new ErrorAlert(e.getLocalizedMessage());
					alert.showAndWait();    
				} 
    		}
    	});    	
    }}
	
	// Removes LN objects above number limited in demo version from data model 
	private void removeLNAboveTheLimit() {
		// Each LDevice found in the model is trimmed to at most four LN children.
		ArrayList<DataModelObject> listOfLDevices = new ArrayList<DataModelObject>();
		SCLParser.findAllElementsWithGivenType(SCLObject.getInstance().getRoot(), new LDevice(), listOfLDevices);
		boolean infoDisplayed = false;
		for(DataModelObject lDevice : listOfLDevices) {
			if(lDevice.getClass().equals(LDevice.class)) {
				// Keeps the first 4 LN children and removes the rest from the DOM. Example: 6 LNs
				// leave indices 0 to 3, removing 4 and 5.
				if(((LDevice)lDevice).getChildrenLN().size() > 4) {
					// The size is read once and the list is rebuilt only after the loop, so get(i)
					// keeps the original order while the surplus DOM children are removed.
					int allLnSize = ((LDevice)lDevice).getChildrenLN().size();
					ArrayList<LN> lnList = new ArrayList<LN>();
					for(int i=0;i<allLnSize;++i) {
						if(i < 4)  lnList.add(((LDevice)lDevice).getChildrenLN().get(i));						
						else lDevice.getElement().removeChild((((LDevice)lDevice).getChildrenLN().get(i)).getElement());
					}
					((LDevice)lDevice).getChildrenLN().clear();
					((LDevice)lDevice).getChildrenLN().addAll(lnList);
					// The LDevice branch is refreshed so the tree stops showing the removed LNs.
					SCLParser.refreshTreeView(lDevice);
					infoDisplayed = true;
				}
			}
		}		
    	// One alert covers all trimmed devices and is shown only if at least one device was
    	// trimmed.
    	if(infoDisplayed) {
			ErrorAlert alert = new ErrorAlert("The number of logical nodes instances is limited in demo version.");
			alert.showAndWait();
    	}
	}
	
	/**
	 * Handler to call save method
	 */
	@FXML
    private boolean HandleSaveButton(ActionEvent event) {	
		boolean saveAs = true;
		// Two identical string literals are the same interned object, so this condition is always
		// true and saveAs becomes false; a file already opened or saved is then overwritten
		// without a dialog.
		if("fnx" == "fnx") saveAs = false;
		return SaveFile(saveAs);		
    }
	
	// Add ManufacturerID to the main element
	private void addManufacturerId() {
		// Runs only for editable files under a license with a manufacturer id. A freshly generated
		// code is written into the existing identifier element, or a new element is appended to
		// the root element.
		if(License.getInstance().getManufacturerId().isEmpty() == false && isEditable == true) {
			NodeList jpeLNodes = SCLObject.getInstance().getRoot().getElement().getElementsByTagName("jpe:id");
    		if((jpeLNodes != null) && (jpeLNodes.getLength() > 0)) {
    			jpeLNodes.item(0).setTextContent(License.getInstance().generateManufacturerCode());
    		}
    		else {
    			Element jpeId = SCLParser.getDocument().createElement("jpe:id");
    			jpeId.setTextContent(License.getInstance().generateManufacturerCode());
    			SCLObject.getInstance().getRoot().getElement().appendChild(jpeId);
    		}	
		}
	}
	
	/**
	 * The order matters: the id is stamped, the XML regenerated and revalidated, and only then is
	 * the error pane read. Any text there triggers a confirmation, and only OK goes on. Unused
	 * templates are offered for removal before writing. The result is false with no parser, after
	 * a refusal, or when writing is cancelled or fails.
	 */
	private boolean SaveFile(boolean isSaveAs) {
		boolean saved = false;
		if(parser != null) {
			addManufacturerId();
        	generateAndSaveFile(false);
        	if(schemaErrorTextArea.getText().isEmpty()) {
        		cleanFile();
        		saved = saveOutputFile(isSaveAs);
        	}
        	else {
            	ConfirmationDialog dialog = new ConfirmationDialog("Warning", ErrorMessages.ERRORS_FROM_VALIDATOR);
            	Optional<ButtonType> result = dialog.showAndWait();
        		if(result.isPresent() && result.get().getButtonData() == ButtonBar.ButtonData.OK_DONE) {
        			cleanFile();
        			saved = saveOutputFile(isSaveAs);
        		}
        	}
        }
		return saved;
	}
	
	private void cleanFile() {
		// Templates no instance refers to are removed after a Yes, from both the model and the
		// DOM, with the template branch refreshed after each one.
		ArrayList<DataModelObject> unusedTemplatesList = SCLParser.getUnusedDataTypeTemplatesElements();
		if(unusedTemplatesList.isEmpty() == false) {
			ConfirmationDialog dialog = new ConfirmationDialog("Warning", ErrorMessages.UNUSED_TYPES);
			dialog.initializeYesNoDialog();
			Optional<ButtonType> result = dialog.showAndWait();
    		if(result.isPresent() && result.get().getButtonData() == ButtonBar.ButtonData.YES) {
    			for(DataModelObject objectToRemove : unusedTemplatesList) {
    				((SCL)SCLObject.getInstance().getRoot()).getChildrenDataTypeTemplates().removeChild(objectToRemove);
    				((SCL)SCLObject.getInstance().getRoot()).getChildrenDataTypeTemplates().getElement().removeChild(objectToRemove.getElement());
    				SCLParser.refreshTreeView(((SCL)SCLObject.getInstance().getRoot()).getChildrenDataTypeTemplates());
    			}
    			// One regeneration and revalidation after all removals, so the error pane reflects
    			// the trimmed file.
    			generateAndSaveFile(false);
    		}
		}
	}

	/**
	 * Handler to call send command
	 */
	@FXML
    private void HandleSendButton(ActionEvent event) {
		// Upload is refused in DEMO state. Otherwise the id is stamped and the XML regenerated
		// first, so the uploaded content matches the model; a false result means no file is
		// loaded.
		if(License.getInstance().getState().equals(License.LicenseState.DEMO)) {
			ErrorAlert alert = new ErrorAlert("This function is not available in demo version.");
			alert.showAndWait();
		}
		else {
			addManufacturerId();
			if(generateOutputFile()) {
				executeCommand();
			}
			else {
				ErrorAlert alert = new ErrorAlert("File is missing. Create a new file or load an existing one.");
				alert.showAndWait();
			}
		}
    }
	
	/**
	 * Handler to open the manual
	 */
	@FXML
    private void HandleHelpButton(ActionEvent event) {

	        // The manual in the external resources folder is preferred; if it is missing, the file
	        // is taken from the bundled resource instead.
	        File helpFile = new File(Constants.MANUAL_EXTRSC_FILE);
	        if(helpFile.exists() == false) {
	        	try {
					helpFile = new File(this.getClass().getResource(Constants.MANUAL_RSC_FILE).toURI());
				} catch (URISyntaxException e) {
					System.out.println(e.toString());
				}
	        }
	        // The viewer is started off the FX thread, where the desktop call would block the window.
	        final File manual = helpFile;
	        new Thread(() -> {
	        	try {
	        		Desktop.getDesktop().open(manual);
	        	} catch (IOException e) {
	        		System.out.println(e.toString());
	        	}
	        }).start();
    }
	
	/**
	 * Handler to call export window
	 */
	@FXML
    private void HandleExportButton(ActionEvent event) {
		// Identical interned string literals make this condition always true, so the export button
		// acts as Save As with a file dialog.
		if("fnx" == "fnx") {
			SaveFile(true);
		}
		else {
			String droseraFile = System.getProperty("user.dir") + "\\Drosera.jar";
			if(License.getInstance().getState().equals(License.LicenseState.DEMO)) {
	        	ErrorAlert alert = new ErrorAlert("This function is not available in demo version.");
				alert.showAndWait();
			}
			else {
		        if (!Files.exists(Paths.get(droseraFile))) {
		        	ErrorAlert alert = new ErrorAlert("Drosera is not available for current application version.");
					alert.showAndWait();
				}
				else {
					boolean contentGenerated = generateOutputFile(); 
			        
		        	File finalFile = null;
		        	if(contentGenerated) {
		        		if(SCLObject.getInstance().isModified() == true) {
		        			ConfirmationDialog dialog = new ConfirmationDialog("Warning", "Changes are not saved. Do you want to save the file before export?");
		        			dialog.initializeYesNoCancelDialog("Save", "Don't Save", "Cancel");
		                	Optional<ButtonType> result = dialog.showAndWait();
		                	if(result.isPresent()) {
		                		if(result.get().getButtonData() == ButtonBar.ButtonData.CANCEL_CLOSE) return;
		                		else if(result.get().getButtonData() == ButtonBar.ButtonData.YES) {
		                			if(currentFilePath.equals("none")) {
		                				this.HandleSaveButton(null);
		                				finalFile = new File(currentFilePath);
		                			}
		                			else {
		                				saveCurrentFile();
		                				finalFile = new File(currentFilePath);
		                			}
		                		}
		                		else if(result.get().getButtonData() == ButtonBar.ButtonData.NO) {
		                			try {
		                				Path tempFile = Files.createTempFile("", ".cid");
		                				tempFile.toFile().deleteOnExit();
			        					finalFile = tempFile.toFile();
			        					Files.write(Paths.get(finalFile.toString()), SCLObject.getInstance().getFileContent().getBytes(StandardCharsets.UTF_8) );
		        					} catch (IOException e) {
		        						System.out.println(e.getMessage());
			        				}
		                		}
		                	}
		        		}
		        		else {
		        			if(currentFilePath.equals("none")) {
		        				try {
		        					Path tempFile = Files.createTempFile("", ".cid");
		        					tempFile.toFile().deleteOnExit();
		        					finalFile = tempFile.toFile();
		        					Files.write(Paths.get(finalFile.toString()), SCLObject.getInstance().getFileContent().getBytes(StandardCharsets.UTF_8) );
		        				} catch (IOException e) {
		        					System.out.println(e.getMessage());
		        				}
		        			}
		        			else finalFile = new File(currentFilePath);
		        		}
		        		
		        		final File fileToExport = finalFile;
		        		final List<String> arguments = new ArrayList<>();
		        		arguments.add(finalFile.getAbsolutePath());
		        		
		        		disableMainPane(true);
		        		Thread t = new Thread(()->this.launchDrosera(droseraFile, arguments, fileToExport)); 
		        		t.start();
		        	}
		        	else {
		        		ErrorAlert alert = new ErrorAlert("File is missing. Create a new file or load an existing one.");
		    			alert.showAndWait();
		        	}
				}
			}
		}
    }

	/**
	 * Runs on a worker thread. It starts java -jar with the file path as argument, waits for the
	 * process, and treats a nonzero exit code as failure. The finally block re-enables the main
	 * pane on the FX thread in every outcome.
	 */
	private void launchDrosera(final String jar, final List<String> arguments, File file){
		long lastModified = file.lastModified();
    	final List<String> command = new ArrayList<String>();
    	
	    command.add(0, "java");
	    command.add(1, "-jar");
	    command.add(2, jar);
	    command.addAll(arguments);
	    
	    try {	    	
	    	Process process = Runtime.getRuntime().exec(command.toArray(new String[0]));
	    	final BufferedReader stdError = new BufferedReader(new InputStreamReader(process.getErrorStream()));
	    	final BufferedReader stdOutput = new BufferedReader(new InputStreamReader(process.getInputStream()));
	    	process.waitFor();
	    	if (process.exitValue() == 0) {
	    	}
	    	else {
	    		throw new IOException("Failed to execure jar");
	    	}
	    	// A changed modification time means the external program wrote to the file, so the
	    	// user is asked on the FX thread whether to reload it.
	    	if(lastModified != file.lastModified()){
	    		lastModified = file.lastModified();
	    		Platform.runLater(() -> {
		    		ConfirmationDialog dialog = new ConfirmationDialog("Warning", ErrorMessages.RELOAD_FILE);
		    		dialog.initializeYesNoDialog();
		    		Optional<ButtonType> result = dialog.showAndWait();	    			
					if(result.isPresent() && result.get().getButtonData() == ButtonBar.ButtonData.YES) {
						reloadFile(file);
					}
	    		});
	    	}
	    }
	    catch (IOException | InterruptedException e) {
	    	System.out.println(e.getMessage());
	    }
	    finally {
	    	Platform.runLater(() -> disableMainPane(false));
	    }
	}

	/**
	 * One switch blocks the main grid and shows the prompt label, or unblocks it and hides the
	 * label.
	 */
	private void disableMainPane(boolean disable) {
		promptLabel.setVisible(disable);
		mainGridPane.setDisable(disable);
	}
	
	/**
	 * Re-parses the given file into the shared model and rebuilds the tree as Open does, but keeps
	 * currentFilePath, openedFile and isEditable. A null file does nothing.
	 */
	private void reloadFile(File file) {
		if(file != null) {	    		
    		try {
    			SCLObject.getInstance().clear();
				parser = new SCLParser(file);
				parser.parse();
				parser.validate();
				
				TreeItem<DataModelObject> dataModelTreeRoot = new TreeItem<DataModelObject>(SCLObject.getInstance().getRoot());
				SCLObject.getInstance().setTreeRoot(dataModelTreeRoot);
				dataModelTree.setRoot(dataModelTreeRoot);
				addDataModelChild(SCLObject.getInstance().getRoot(), dataModelTreeRoot);
				dataModelTreeRoot.setExpanded(true);
            	// A file reloaded from a temporary copy is marked modified with a '*' in the title;
            	// one reloaded from the current file itself loses the marker.
            	if(file.getAbsolutePath().equals(currentFilePath)) {
            		Stage stage = (Stage)mainGridPane.getScene().getWindow();
        			String title = stage.getTitle();
        			// Example: a title containing (*a.cid) becomes (a.cid).
        			title = title.replace("(*", "(");
        			SCLObject.getInstance().setModified(false);
        			stage.setTitle(title);   
            	}
            	else {
            		Stage stage = (Stage)mainGridPane.getScene().getWindow();
        			String title = stage.getTitle();
        			// The marker is added only once, so (a.cid) becomes (*a.cid) and stays so on
        			// later calls.
        			if(!title.contains("(*")) title = title.replace("(", "(*");        		
        			SCLObject.getInstance().setModified(true);
            		stage.setTitle(title);    			
            	}
    			parser.setIEDElementsTypes();
			}
            catch(SAXParseException e) {
	        	String errorMessage = "";
        		if(e.getLineNumber() > 0) {
        			errorMessage = "Line number: " + e.getLineNumber();
        			if(e.getColumnNumber() > 0) {
        				errorMessage += ", Column number: " + e.getColumnNumber();
        			}	
        			errorMessage += "\n";
        		}
        		errorMessage += e.getLocalizedMessage();
        		
 			   	ErrorAlert error = new ErrorAlert(errorMessage);
 			   	error.showAndWait();   
 	        }
            catch (SAXException | IOException | ParserConfigurationException e) {	
            	ErrorAlert alert = new ErrorAlert(e.getLocalizedMessage());
            	alert.showAndWait();    
            }
    	}
	}
	
	/**
	 * Handler to discard object
	 */
    @FXML
    private void HandleDiscardObjectButton(ActionEvent event) {
    	// Reloads the form fields from the object, dropping form edits not yet saved; a selected
    	// item must exist.
    	dataModelTree.getSelectionModel().getSelectedItem().getValue().updateForm();
    }
    
	/**
	 * Handler to save object
	 */
    @FXML
    private void HandleSaveObjectButton(ActionEvent event) {
    	// Nothing happens without a selection. Otherwise the form is written into the object, its
    	// row and label refreshed, and the file regenerated and revalidated.
    	if(dataModelTree.getSelectionModel().getSelectedItem() != null)
    	{
    		DataModelObject elementToSave = dataModelTree.getSelectionModel().getSelectedItem().getValue();
        	elementToSave.updateObject();
        	dataModelTree.refresh();
        	dataModelObjectLabel.setText(elementToSave.getTextValue());
        	generateAndSaveFile(false);
        	SCLObject.getInstance().setModified(true);
        	Stage stage = (Stage)mainGridPane.getScene().getWindow();
			String title = stage.getTitle();
			// Example: (a.cid) becomes (*a.cid); an existing marker is left alone.
			if(!title.contains("(*")) title = title.replace("(", "(*");
			stage.setTitle(title);
	    	// An edited IED object is relinked to its type and rechecked together with all its
	    	// descendants. An edited template may change what every IED element resolves to, so
	    	// all of them are reset and rechecked.
	    	if(isIEDChild(elementToSave)) {
	    		elementToSave.setDttObject();
	    		checkCorrectnessElement(elementToSave);
	    		for(DataModelObject child : elementToSave.getChildrenDeeper()) {
	    			checkCorrectnessElement(child);
	    		}
	    		setIEDErrorMessage();
	    	}
	    	else if(isDTTChild(elementToSave)) {
	    		resetAllElementsDTTObjects();
				checkCorrectnessIED();
			}	
    	}
    }
    
	/**
	 * Handler to open the send location file window
	 */
	@FXML
    private void HandleSendLocationBrowse(ActionEvent event) {
    	FileChooser fileChooser = new FileChooser();
    	fileChooser.setTitle("Choose location");
    	ExtensionFilter extFilterAll = new ExtensionFilter("All files", "*.*");
    	fileChooser.getExtensionFilters().addAll(extFilterAll);
    	// The stored send command is a file path, so its parent folder becomes the starting
    	// directory; if that folder is gone, the chooser starts in the user's home folder.
    	String pathString = pref.get(ID_RECENT_SENDCOMMAND, System.getProperty("user.home"));
    	if(pathString.isEmpty()) pathString = System.getProperty("user.home");
    	Path prefpath = Paths.get(new File(pathString).getParent());
    	if(Files.exists(prefpath) ){
    		fileChooser.setInitialDirectory(new File(prefpath.toString()));
    	}
    	else {
	    	fileChooser.setInitialDirectory(new File(System.getProperty("user.home")));
    	}
    	File file = fileChooser.showOpenDialog(mainGridPane.getScene().getWindow());
    	if(file != null) {
    		// The chosen path goes into the field and is stored at once; the field's listener then
    		// rebuilds the command preview.
    		sendCommandTextField.setText(file.getAbsolutePath());
        	pref.put(ID_RECENT_SENDCOMMAND, sendCommandTextField.getText());
    	}
    }
	
	/**
	 * Handler to open the receive location file window
	 */
	@FXML
    private void HandleRecvLocationBrowse(ActionEvent event) {
    	FileChooser fileChooser = new FileChooser();
    	fileChooser.setTitle("Choose location");
    	ExtensionFilter extFilterAll = new ExtensionFilter("All files", "*.*");
    	fileChooser.getExtensionFilters().addAll(extFilterAll);
    	// Same lookup as the send browse, under the receive command key.
    	String pathString = pref.get(ID_RECENT_RECVCOMMAND, System.getProperty("user.home"));
    	if(pathString.isEmpty()) pathString = System.getProperty("user.home");
    	Path prefpath = Paths.get(new File(pathString).getParent());

    	if(Files.exists(prefpath)) {
    		fileChooser.setInitialDirectory(new File(prefpath.toString()));
    	}
    	else {
	    	fileChooser.setInitialDirectory(new File(System.getProperty("user.home")));
    	}
    	File file = fileChooser.showOpenDialog(mainGridPane.getScene().getWindow());
    	if(file != null) {
    		recvCommandTextField.setText(file.getAbsolutePath());
        	pref.put(ID_RECENT_RECVCOMMAND, recvCommandTextField.getText());
    	}
    }
	
    @FXML
    private void HandleLicenseLocationBrowse() {
    	FileChooser fileChooser = new FileChooser();
    	fileChooser.setTitle("Choose location");
    	ExtensionFilter extFilterAll = new ExtensionFilter("All files", "*.*");
    	fileChooser.getExtensionFilters().addAll(extFilterAll);
    	// Same lookup for the license file: its parent folder is the starting directory.
    	String pathString = pref.get(ID_LICENSE_DIRECTORY, System.getProperty("user.home"));
    	if(pathString.isEmpty()) pathString = System.getProperty("user.home");
    	Path prefpath = Paths.get(new File(pathString).getParent());
    	if(Files.exists(prefpath)) {
    		fileChooser.setInitialDirectory(new File(prefpath.toString()));
    	}
    	else {
	    	fileChooser.setInitialDirectory(new File(System.getProperty("user.home")));
    	}
    	File file = fileChooser.showOpenDialog(mainGridPane.getScene().getWindow());
    	if(file != null) {
    		licenseLocationTextField.setText(file.getAbsolutePath());
        	pref.put(ID_LICENSE_DIRECTORY, licenseLocationTextField.getText());
    	}
    }
    
    @FXML
    private void HandleLoadLicense() {
    	// Clears both labels, stores the path, reads the license, then shows its parameters and
    	// info; initialize calls this to load the saved license at startup.
    	licenseParamTextArea.setText("");
    	licenseInfoTextArea.setText("");
    	String licanceFilePath = licenseLocationTextField.getText();
    	pref.put(ID_LICENSE_DIRECTORY, licanceFilePath);
    	License.getInstance().readLicence(licanceFilePath);
        licenseParamTextArea.setText(License.getInstance().getParams());
        licenseInfoTextArea.setText(License.getInstance().getInfo());    	
    }
    
	/**
	 * Handler to open the send directory location window
	 */
	@FXML
    private void HandleSendDirectoryBrowse(ActionEvent event) {
    	DirectoryChooser directoryChooser = new DirectoryChooser();
    	directoryChooser.setTitle("Choose location");

    	// Here the stored value is the directory itself, not a file inside it, so it is used as
    	// the starting point directly.
    	String pathString = pref.get(ID_RECENT_DIRECTORY, System.getProperty("user.home"));
    	if(pathString.isEmpty()) pathString = System.getProperty("user.home");
    	Path prefpath = Paths.get(pathString);
    	if(Files.exists(prefpath)) {
    		directoryChooser.setInitialDirectory(new File(prefpath.toString()));
    	}
    	else {
    		directoryChooser.setInitialDirectory(new File(System.getProperty("user.home")));
    	}
    	File directory = directoryChooser.showDialog(mainGridPane.getScene().getWindow());
    	if(directory != null) {
    		directoryTextField.setText(directory.getAbsolutePath());
        	pref.put(ID_RECENT_DIRECTORY, directoryTextField.getText());
    	}
    }

	/**
	 * Initializes main form
	 */
	@Override
	public void initialize(URL location, ResourceBundle resources) {
		
		// Sets the default locale of the whole JVM, which affects every later locale-dependent
		// formatting.
		Locale.setDefault(Locale.UK);
		/*
		 * initialization of tree table with data model
		 */
		dataModelTree.setRowFactory(dataModelTreeRowFactory);
		// The binding has no dependencies, so the text is the object's value at the moment the
		// cell asks for it; later edits appear once the tree is refreshed.
		treeObjColumn.setCellValueFactory(features -> {
		     DataModelObject object = features.getValue().getValue();
		     SimpleStringProperty text = new SimpleStringProperty();
		  	 text.bind(Bindings.createStringBinding(() -> object.getTextValue()));
		  	 
		  	 return text;
		});
	    /*
	     * simple cell factory without icons
	     */
	    treeObjColumn.setCellFactory(column -> new TreeTableCell<DataModelObject, String>() {
	        @Override 
	        protected void updateItem(String item, boolean empty) { 	
	            super.updateItem(item, empty);
	            setText(empty ? null : item);
	            setGraphic(empty ? null : null);
	            dataModelTree.refresh();
	        }
	    });

		treeObjColumn.setText(Constants.TABLE_TEXT);
		treeObjColumn.prefWidthProperty().bind(dataModelTree.widthProperty().subtract(22));
		// On each selection change the form pane is emptied and filled with the object's own form,
		// if it has one. A null value, meaning the selection was cleared, returns early and leaves
		// the old form in place.
		dataModelTree.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
			if(newValue == null) { return; }
			elementFormGridPane.getChildren().clear();
			dataModelObjectLabel.setText("");
			saveObjectButton.setVisible(false);
			discardObjectButton.setVisible(false);
			try {
				Node node = newValue.getValue().generateOptions();
				if(node != null) {
					saveObjectButton.setVisible(true);
					discardObjectButton.setVisible(true);
					dataModelObjectLabel.setText(newValue.getValue().getTextValue());
					newValue.getValue().updateForm();
					elementFormGridPane.getChildren().remove(node);
					elementFormGridPane.add(node, 0, 0);
					// The form can be used only in an editable file and, under a LIMITED license,
					// only for an object that is or sits inside an editable element.
					if(isEditable && checkIfAvailable(newValue.getValue())) {
						elementFormGridPane.setDisable(false);
						saveObjectButton.setDisable(false);
						discardObjectButton.setDisable(false);	
					}
					else {
						elementFormGridPane.setDisable(true);
						saveObjectButton.setDisable(true);
						discardObjectButton.setDisable(true);
					}
				}		
			}catch(NullPointerException e) {
				System.out.println(e.getLocalizedMessage());
			} catch (Exception e) {
				e.printStackTrace();
				ErrorAlert alert = new ErrorAlert(e.getLocalizedMessage());
    			alert.showAndWait();
			}
		});
		
		
		saveObjectButton.setVisible(false);
		discardObjectButton.setVisible(false);
		sclTextPane.setVisible(false);
	    // Consuming the request keeps any context menu from opening on the hidden text area.
	    sclTextArea.addEventFilter(ContextMenuEvent.CONTEXT_MENU_REQUESTED, event -> event.consume());
	    
		// Binding keeps this text equal to the model's file content, which each regeneration
		// updates.
		if(SCLObject.getInstance() != null) {
			sclTextArea.textProperty().bind(SCLObject.getInstance().fileContentProperty());
		}
		
		// A read-only CodeArea with right-aligned, 50-pixel line numbers shows the XML; it is fed
		// by the sclTextArea listener below.
		CodeArea area = new CodeArea();
		IntFunction<Node> numberFactory = LineNumberFactory.get(area);
		area.setParagraphGraphicFactory(line -> {
		    Label lineNo = (Label) numberFactory.apply(line);
		    HBox hbox = new HBox(lineNo);
		    lineNo.setMinWidth(50.0);
		    lineNo.setAlignment(Pos.BASELINE_RIGHT);
		    return hbox;
		});
		
		area.setPrefSize(1250, Double.MAX_VALUE);
		area.setEditable(false);
		// Every text change recomputes the highlight spans for the whole text, starting at index
		// 0.
		area.textProperty().addListener((obs, oldText, newText) -> {
			area.setStyleSpans(0, computeHighlighting(newText));
			area.setStyle("-fx-highlight-fill: grey;");
		});
		// The pane stays hidden until the first content arrives, and the CodeArea's text is
		// replaced as a whole each time.
		sclTextArea.textProperty().addListener((obs, oldText, newText) -> {
		    sclTextPane.setVisible(true);
		    area.replaceText(sclTextArea.getText());
		});

		sclTextPane.setContent(new VirtualizedScrollPane<>(area));
		sclTextPane.autosize();
		sclTextPane.setFitToHeight(true);
		sclTextPane.setFitToWidth(true);
				
		// Identical interned literals make this always true. The settings tab is then set up for
		// fixed upload and download programs under the working folder: only the address field
		// stays visible, and the send arguments hold the device address.
		if("fnx" == "fnx") {
			String dirString = System.getProperty("user.dir");
			directoryTextField.setText(dirString);
	    	sendCommandTextField.setText(dirString + "/extrsc/bins/fnxupload.exe");
	    	sendArgumentsTextArea.setText(pref.get(ID_RECENT_SENDARGUMENTS, ""));
	    	recvCommandTextField.setText(dirString + "/extrsc/bins/fnxdownload.exe");
	    	recvArgumentsTextArea.setText(pref.get(ID_RECENT_RECVARGUMENTS, ""));
	    	fullCommandTextArea.setVisible(false);
	    	newButton.setDisable(true);
	    	configurationNameTab.setText("Management");
	    	leftConfigurationLabel.setText("Settings");
			leftConfigurationLabel.setVisible(false);
			directoryLabel.setVisible(false);
			directoryTextField.setVisible(false);
			sendDirectoryBrowseButton.setVisible(false);
			sendCommandLabel.setVisible(false);
			sendCommandTextField.setVisible(false);
			sendLocationBrowseButton.setVisible(false);
			sendArgumentsLabel.setText("IP ADDRESS:");
	    	sendArgumentsTextArea.setPromptText("192.168.0.1");
	    	recvArgumentsTextArea.setVisible(false);
	    	recvLocationBrowseButton.setVisible(false);
	    	recvCommandTextField.setVisible(false);
	    	recvArgumentsLabel.setVisible(false);
	    	enableConfiguration(false);
		}
		else {
			directoryTextField.setText(pref.get(ID_RECENT_DIRECTORY, ""));
			sendCommandTextField.setText(pref.get(ID_RECENT_SENDCOMMAND, ""));
			sendArgumentsTextArea.setText(pref.get(ID_RECENT_SENDARGUMENTS, ""));
			recvCommandTextField.setText(pref.get(ID_RECENT_RECVCOMMAND, ""));
			recvArgumentsTextArea.setText(pref.get(ID_RECENT_RECVARGUMENTS, ""));
		}
		// Anything other than the stored text true counts as off; enableDownload writes the value
		// back to the preferences.
		boolean downloadEnable = false;
		if(pref.get(ID_DOWNLOAD_ENABLE, "").equals("true")) downloadEnable = true;
		downloadCheckBox.setSelected(downloadEnable);
		enableDownload(downloadEnable);
		
		// Builds the command preview once before the field listeners are attached.
		updateCommand();
		
		// An empty send command falls back to the default program if that file exists; a stored
		// path that no longer exists is cleared.
		if(sendCommandTextField.getText().isEmpty()) {
			String filename = Constants.FTPBIN_FILE;
			if(Files.exists(Paths.get(filename))) {
				File file = new File(filename);
				sendCommandTextField.setText(file.getAbsolutePath());
			}
		}
		else {
			if(!Files.exists(Paths.get(sendCommandTextField.getText()))) {
				sendCommandTextField.setText("");
			}
		}
		
		// Each of the four command fields rebuilds the preview on every text change.
		sendCommandTextField.textProperty().addListener((obs, oldText, newText) -> {
		    if(newText != null) {
		    	updateCommand();
		    }
		});
		
		sendArgumentsTextArea.textProperty().addListener((obs, oldText, newText) -> {
		    if(newText != null) {
		    	updateCommand();
		    }
		});
		
		recvCommandTextField.textProperty().addListener((obs, oldText, newText) -> {
		    if(newText != null) {
		    	updateCommand();
		    }
		});
		
		recvArgumentsTextArea.textProperty().addListener((obs, oldText, newText) -> {
		    if(newText != null) {
		    	updateCommand();
		    }
		});
		
				
		licenseLocationTextField.setText(pref.get(ID_LICENSE_DIRECTORY, ""));
        HandleLoadLicense();
		// Type 1 with null clears the schema message, and the pane hides while no other message is
		// stored.
		setErrorMessage(null, 1);
		
		// Deferred because the scene and window are not yet attached while initialize runs.
		Platform.runLater(() -> {
			mainGridPane.getScene().getWindow().setOnCloseRequest(event -> {
				// Settings are stored first, even if closing is cancelled afterwards.
				pref.put(ID_RECENT_SENDCOMMAND, sendCommandTextField.getText());
		    	pref.put(ID_RECENT_SENDARGUMENTS, sendArgumentsTextArea.getText());
		    	pref.put(ID_RECENT_RECVCOMMAND, recvCommandTextField.getText());
		    	pref.put(ID_RECENT_RECVARGUMENTS, recvArgumentsTextArea.getText());
		    	pref.put(ID_RECENT_DIRECTORY, directoryTextField.getText());
		    	pref.put(ID_LICENSE_DIRECTORY, licenseLocationTextField.getText());
		    	// Asks to save when the model is modified, or when a new unsaved file has content.
		    	// Cancel keeps the window open by consuming the event, and so does a Save that
		    	// fails or is cancelled.
		    	if(SCLObject.getInstance().isModified() == true || 
		    		(currentFilePath.equals("none") && 
		    		!SCLObject.getInstance().getFileContent().isEmpty())) {
		    		ConfirmationDialog dialog = new ConfirmationDialog("Warning", ErrorMessages.FILE_NOT_SAVED);
		    		dialog.initializeYesNoCancelDialog();
		    		Optional<ButtonType> result =  dialog.showAndWait();
					if(result.isPresent()) {
						if(result.get().getButtonData() == ButtonBar.ButtonData.CANCEL_CLOSE) {
							event.consume();
						}
						else if(result.get().getButtonData() == ButtonBar.ButtonData.YES) {
							if(!HandleSaveButton(null)) {
								// Keep the window open when saving failed
								event.consume();
							}  
						}
						else if(result.get().getButtonData() == ButtonBar.ButtonData.NO) {
						}
					}
		    	}			
			});
		});
		
	// The same always-true literal comparison relabels the export button, matching its Save As
	// behaviour.
	if("fnx" == "fnx") exportButton.setText("SaveAs");
	}
	
	private static boolean isValidInet4Address(final String ip){ 
		try {
			return Inet4Address.getByName(ip).getHostAddress().equals(ip);
		}
		catch(UnknownHostException e){
			return false;
		}
	}
	
	/**
	 * Rebuilds two preview lines, each made of the program, the arguments with whitespace
	 * collapsed, and a {SCL_FILE} placeholder. A program ending in .py gets a py prefix. Example:
	 * up.py with arguments " a   b " gives py up.py a b {SCL_FILE}.
	 */
	private void updateCommand() {
		String program = sendCommandTextField.getText();
    	if(program.endsWith(".py")) program = "py " + program;
		String send = program + " " + sendArgumentsTextArea.getText().trim().replaceAll("\\s+", " ");
		fullCommandTextArea.setText(send + " {SCL_FILE}");		
		fullCommandTextArea.appendText("\n");
    	program = recvCommandTextField.getText();
    	if(program.endsWith(".py")) program = "py " + program;
		String recv = program + " " + recvArgumentsTextArea.getText().trim().replaceAll("\\s+", " ");
		fullCommandTextArea.appendText(recv + " {SCL_FILE}");
	}
	
	/**
	 * Writes the current XML to a temp .cid file and validates the device address. It then runs
	 * the program with the arguments and the quoted file path on a worker thread, streaming each
	 * output line into a progress dialog.
	 */
	private void executeCommand() {
		try {
			boolean binProgramAvailable = true;
    		Path tempFile = Files.createTempFile("", ".cid");
			tempFile.toFile().deleteOnExit();
			File file = tempFile.toFile();
			Files.write(Paths.get(file.toString()), (SCLObject.getInstance().getFileContent().getBytes(StandardCharsets.UTF_8)));
			
			String[] args = sendArgumentsTextArea.getText().split(":");
			
			if("fnx" == "fnx") {
				if(!isValidInet4Address(args[0])) {
					binProgramAvailable = false;
					ErrorAlert alert = new ErrorAlert("Wrong IP address of the device.");
        			alert.showAndWait();
				}
			}
			
			if(binProgramAvailable) {
				String arguments = String.join(":", args);
				arguments = arguments.trim().replaceAll("\\s+", " ");
				String program = sendCommandTextField.getText();
            	if(program.endsWith(".py")) program = "py " + program;
				String command = program + " " + arguments + " \"" + file.getAbsolutePath() + "\"";
				final String dir = directoryTextField.getText();
				final File dirFile  = new File(dir);
				pref.put(ID_RECENT_SENDCOMMAND, sendCommandTextField.getText());
	    		ConfirmationDialog dialog = new ConfirmationDialog("Info", "Uploading ...", (Stage)mainGridPane.getScene().getWindow());
	    		dialog.initializeOKDialog(true);    		
	    		dialog.show();
	    		new Thread() {
	                public void run() {
	                    try {
	                    	Process p;
	                    	// An empty directory field runs the process in the application's
	                    	// working directory; otherwise it starts in the given directory.
	                    	if(!dir.isEmpty()) {
	                    		p = Runtime.getRuntime().exec(command, null, dirFile);
	                    	}
	                    	else {
	                    		p = Runtime.getRuntime().exec(command);
	                    	}                    	
	                    	BufferedReader bri = new BufferedReader(new InputStreamReader(p.getInputStream()));
	                    	String line;
	                    	// Output is read to the end of the stream before waitFor; each line
	                    	// replaces the dialog text, so the dialog shows the latest line.
	                    	while((line = bri.readLine()) != null) {
	                    		updateConfDialog(dialog, line);
	                    	}
	                    	bri.close();
	                    	p.waitFor();
	                    	// The exit code alone decides between the complete and failed
	                    	// messages, both set on the FX thread.
	                    	if (0 == p.exitValue()) {
	                    		Platform.runLater(() -> {
		                    		dialog.initializeOKDialog(false);
		                    		dialog.setContentText("Upload complete. Please reboot device.");
		        				});
	    	        		}
	                    	else {
	                    		Platform.runLater(() -> {
		                    		dialog.initializeOKDialog(false);
		                    		dialog.setContentText("Upload failed");
		        				});
	    	        		}
	                    } catch (Exception e) {
	                        e.printStackTrace();
	                    }}}.start();
			}
		} catch (IOException e) {
			System.out.println(e);
        }
	}
	
	/**
	 * Posts the text change to the FX thread, because the callers run on worker threads.
	 */
	private void updateConfDialog(final ConfirmationDialog dialog, final String content) {
		Platform.runLater(() -> {
			dialog.setContentText(content);
		});
	}	
	
	// Check if there are any changes with file that user need to save before opening another one
	private boolean checkIfFileSaved() {
    	// Returns true when nothing is modified, after No, or after a successful save on Yes.
    	// Cancel, an absent result or a failed save return false.
    	boolean canContinue = false;
    	if(SCLObject.getInstance().isModified() == true) {
        	if(SCLObject.getInstance().isModified() == true) {
        		ConfirmationDialog dialog = new ConfirmationDialog("Warning", ErrorMessages.FILE_NOT_SAVED);
        		dialog.initializeYesNoCancelDialog();
        		Optional<ButtonType> result =  dialog.showAndWait();
				if(result.isPresent()) {
					if(result.get().getButtonData() == ButtonBar.ButtonData.CANCEL_CLOSE) {
					}
					else if(result.get().getButtonData() == ButtonBar.ButtonData.YES) {
						if(this.HandleSaveButton(null)) canContinue = true;
					}
					else if(result.get().getButtonData() == ButtonBar.ButtonData.NO) {
						canContinue = true;
					}
				}
        	}
    	}
    	else canContinue = true;
    	
		return canContinue;
    }

	/**
	 * Generates temporary file based on the data model 
	 * and calls data parser to schema validating
	 */
	private void generateAndSaveFile(boolean reload) {
		// Regenerates the XML and writes it to a new temp .cid file. With reload true it then
		// reparses from that file, as after a subscription. Otherwise it revalidates through the
		// parser and stores the result as the type 1 message. Each call leaves one more temp file
		// until the JVM exits.
		try {			  
			generateOutputFile();
    		Path tempFile = Files.createTempFile("", ".cid");
			tempFile.toFile().deleteOnExit();
			File file = tempFile.toFile();			
			Files.write(Paths.get(file.toString()), (SCLObject.getInstance().getFileContent().getBytes(StandardCharsets.UTF_8)));

			if(reload) {
				reloadFile(file);
			}
			else {
				setErrorMessage(parser.validate(), 1);
			}   			    			
		}
		catch (IOException e) { 
			e.printStackTrace();
			System.out.println(e.toString());
		}
    }

	/**
	 * Adds children elements to data model tree
	 */
	public static void addDataModelChild(DataModelObject parent, TreeItem<DataModelObject> parentTreeItem) {
		// Depth-first copy of the model into TreeItems; callers clear the target's children first,
		// or existing items would appear twice.
		for(DataModelObject child : parent.getChildren()) {
			TreeItem<DataModelObject> childTreeItem = new TreeItem<DataModelObject>(child);
			parentTreeItem.getChildren().add(childTreeItem);
			addDataModelChild(child, childTreeItem);
		}
	}
	
	// Checks correctness of elements
	private void checkCorrectnessIED() {
		// Walks the descendants of every IED as given by getChildrenDeeper, updates
		// invalidElements, then shows the new count as the type 2 message.
		for(IED iedChild : ((SCL)SCLObject.getInstance().getRoot()).getChildrenIed()) {
			for(DataModelObject child : iedChild.getChildrenDeeper()) {	
				checkCorrectnessElement(child);
			}
		}
		setIEDErrorMessage();
	}

	// Checks correctness of a single IED element
	private void checkCorrectnessElement(DataModelObject element) {
		// Only LN0, LN, DOI, SDI and DAI are judged, by exact class. One without a type object is
		// added once; one with a type object is removed; other classes are left as they are in the
		// list.
		if(element.getClass().equals(LN0.class) || 
		   element.getClass().equals(LN.class) || 
		   element.getClass().equals(DOI.class) ||
		   element.getClass().equals(SDI.class) ||
		   element.getClass().equals(DAI.class)) {
			if(element.getDttObject() == null) {
				if(!invalidElements.contains(element)) {
					invalidElements.add(element);	
				}
			}
			else {
				if(invalidElements.contains(element)) {
					invalidElements.remove(element);	
				}
			}
		}
	}
	
	// Calls and sets error message
	private void setIEDErrorMessage() {
		// Example: three invalid elements show the fixed message text followed by 3; an empty list
		// clears the type 2 message.
		if(invalidElements.isEmpty()) {
			setErrorMessage("", 2);
		}
		else {
			setErrorMessage(ErrorMessages.INVALID_IED_STRUCTURE + invalidElements.size(), 2);	
		}
	}
	
	// Expand or collapse the data model tree
	private void expandCollapseDataModelChild(TreeItem<DataModelObject> treeItem, boolean expand) {
		// Sets the flag on this item and then on every descendant.
		treeItem.setExpanded(expand);
		for(TreeItem<DataModelObject> treeItemChild : treeItem.getChildren()) {
			expandCollapseDataModelChild(treeItemChild, expand);
		}
	}
	
	/**
	 * Climbs the parent chain and returns true as soon as an ancestor is exactly an LDevice. The
	 * node itself is not tested, so an LN under an LDevice gives true, while the LDevice itself
	 * and the IED give false.
	 */
	private boolean isIEDChild(DataModelObject node) {
		boolean result = false;
		while(node.getParent() != null) {
			if(node.getParent().getClass().equals(LDevice.class)) {
				result = true;
				break;
			}
			node = node.getParent();
		}
		return result;
	}
	
	/**
	 * Same climb, looking for a DataTypeTemplates ancestor; the DataTypeTemplates node itself
	 * gives false.
	 */
	private boolean isDTTChild(DataModelObject node) {
		boolean result = false;
		while(node.getParent() != null) {
			if(node.getParent().getClass().equals(DataTypeTemplates.class)) {
				result = true;
				break;
			}
			node = node.getParent();
		}
		return result;
	}
	
	/**
	 * Recomputes the child types of every LN and LN0 under every IED, since a changed template may
	 * change what they resolve to.
	 */
	private void resetAllElementsDTTObjects() {
		for(IED iedChild : ((SCL)SCLObject.getInstance().getRoot()).getChildrenIed()) {
			for(DataModelObject child : iedChild.getChildrenDeeper()) {	
				if(child.getClass().equals(LN.class)) ((LN)child).setChildrenTypes();
				else if(child.getClass().equals(LN0.class)) ((LN0)child).setChildrenTypes();
			}
		}
	}
	
	/**
	 * Retries the type link only for elements already marked invalid, because a newly inserted
	 * template may supply a missing definition.
	 */
	private void resetInvalidElementsDTTObjects() {
		for(DataModelObject invalidElement : invalidElements) {
			invalidElement.setDttObject();
		}
	}
	
	/**
	 * Outside LIMITED state every object is available. In LIMITED state an object is available
	 * when it or any ancestor has an element name in the license's editable objects; if the root
	 * is reached without a match, or the argument is null, the result is false. Example: with LN
	 * listed, a DOI inside an LN passes.
	 */
	private boolean checkIfAvailable(DataModelObject parent) {
		boolean returnFlag = false;
		if(License.getInstance().getState().equals(License.LicenseState.LIMITED)) {
			while(parent != null) {
				if(License.getInstance().getEditableObjects().contains(parent.getElementName())) {
					return true;
				}
				parent = parent.getParent();
			} 
		}
		else {
			returnFlag = true;
		}
		return returnFlag;
	}

	// Insert an item to the data model
	private void insertNewItem(DataModelObject newNode) {		
		// Adds the node under the selected object, rebuilds that branch from the model, expands it
		// and selects the new node; a null node does nothing.
		if(newNode != null) {
			DataModelObject parent = dataModelTree.getSelectionModel().getSelectedItem().getValue();
			TreeItem<DataModelObject> parentTreeItem  = dataModelTree.getSelectionModel().getSelectedItem();
			newNode.addKinds();
			parent.addChild(newNode);
			newNode.setParent(parent);
			parentTreeItem.getChildren().clear();
    		addDataModelChild(parent, parentTreeItem);
    		parentTreeItem.setExpanded(true);
    		dataModelTree.getSelectionModel().select(findTreeElement(parentTreeItem, newNode));
    		
    		if(isIEDChild(newNode)) {
    			// A copy keeps its type reference, so it is joined to its type before the check.
    			newNode.setDttObject();
    			checkCorrectnessElement(newNode);
        		setIEDErrorMessage();
        	}
        	else if(isDTTChild(newNode)) {
				// A new template may resolve elements that were invalid, so they are relinked and
				// every IED element is rechecked.
				resetInvalidElementsDTTObjects();
				checkCorrectnessIED();
			}
    	}
	}
	
	// GOOSE subscriptions
	private void gooseSubscribe(IED ied) {
		// Looks only at the first Private child of the subscriptions type. Yes deletes it from the
		// model and the DOM, so the window starts empty. No hands it to the window as the previous
		// element. Cancel stops. Without such a child the window opens with null.
		boolean canContinue = true;
		Private previousElement = null;
		for(Private priv : ied.getChildrenPrivate()) {
			if(priv.getType().equals(Constants.JPE_SUBSCRIPTIONS)) {
				ConfirmationDialog dialog = new ConfirmationDialog("Warning", ErrorMessages.SUBSCRIPTIONS_EXIST);
    			dialog.initializeYesNoCancelDialog();
    			Optional<ButtonType> result = dialog.showAndWait();
    			if(result.isPresent() && result.get().getButtonData() == ButtonBar.ButtonData.YES) {
    				canContinue = true;
    				ied.removeChild(priv);
    				ied.getElement().removeChild(priv.getElement());
    				SCLParser.refreshTreeView(ied); 
    			}
    			else if(result.isPresent() && result.get().getButtonData() == ButtonBar.ButtonData.NO) {
    				canContinue = true;
    				previousElement = priv;
    			}
    			else if(result.isPresent() && result.get().getButtonData() == ButtonBar.ButtonData.CANCEL_CLOSE) {
    				canContinue = false;
    			}
    			break;
			}
		}
		
		if(canContinue) {
			// When the window reports a change, the IED branch is refreshed and expanded, and the
			// file is regenerated and reloaded from a temp copy, which marks the title as
			// modified.
			if(Subscription.openWindow(ied, previousElement)) {
				SCLParser.refreshTreeView(ied);
				dataModelTree.getSelectionModel().getSelectedItem().setExpanded(true);	
				generateAndSaveFile(true);
			}
		}
	}
	
	// Search given object among the direct children of the tree item, returns the tree item itself if not found
	private TreeItem<DataModelObject> findTreeElement(TreeItem<DataModelObject> parent, DataModelObject objectToFind){
		for(TreeItem<DataModelObject> treeItem : parent.getChildren()) {
			if(treeItem.getValue().equals(objectToFind)) return treeItem;
		}
		
		return parent;
	}
	
	// Generates the output file content, returns false if there is no content
	private boolean generateOutputFile() {
		// True means content was produced; false means no parser or no XML text.
		boolean contentGenerated = true;
	    if(parser != null) {
	    	// The parser's XML text is stored in SCLObject, whose content property feeds
	    	// sclTextArea and the highlighted view.
	    	parser.generateFile();
	    	String fileContent = parser.xmlToString();
	        if(fileContent != null) {
	        	SCLObject.getInstance().setFileContent(fileContent);
	        } 
	        else {
	        	contentGenerated = false;
	        }	    	
	    }
	    else {
	    	contentGenerated = false;
	    }
	    return contentGenerated;
    }
	
	/**
	 * A file dialog appears for Save As or when no file is attached; otherwise the opened file is
	 * overwritten. On success the title loses its marker, the model is set unmodified, and both
	 * the path and the opened file point at the written file. A cancelled dialog or a write error
	 * returns false.
	 */
	private boolean saveOutputFile(boolean isSaveAs) {
		boolean saved = false;
		File finalFile = null;
		generateOutputFile();
		if(isSaveAs || openedFile == null) {
    		FileChooser fileChooser = new FileChooser();
        	fileChooser.setTitle("Save SCL file");
        	ExtensionFilter extFilter = new ExtensionFilter("SCD file", "*.icd", "*.cid", "*.scd");
        	ExtensionFilter extFilterAll = new ExtensionFilter("All files", "*.*");
        	fileChooser.getExtensionFilters().addAll(extFilter, extFilterAll);
        	if(Files.exists(Paths.get((pref.get(ID_RECENT_FOLDER, System.getProperty("user.home")))))) {
        		fileChooser.setInitialDirectory(new File(pref.get(ID_RECENT_FOLDER, System.getProperty("user.home"))));
        	}
        	else {
        		fileChooser.setInitialDirectory(new File(System.getProperty("user.home")));
        	}
        	finalFile = fileChooser.showSaveDialog(mainGridPane.getScene().getWindow());
    	} else {
    		finalFile = openedFile;
    	}
        if(finalFile != null) {
        	try {
            	pref.put(ID_RECENT_FOLDER, finalFile.getParent());
                Files.write(Paths.get(finalFile.toString()), SCLObject.getInstance().getFileContent().getBytes(StandardCharsets.UTF_8));
                Stage stage = (Stage)mainGridPane.getScene().getWindow();            
                stage.setTitle(Constants.getTitle() + " (" + finalFile.getName() + ")");
                SCLObject.getInstance().setModified(false);
                this.currentFilePath = finalFile.getAbsolutePath();
                this.openedFile = finalFile;
                saved = true;
            } catch (IOException e) {
                System.err.println("Failed to write to file");
            }
        	
        }
        return saved;
	}
	
	/**
	 * Writes to currentFilePath without a dialog, so the path must not be the sentinel none; the
	 * title and modified flag are updated only after a successful write.
	 */
	private boolean saveCurrentFile() {
		boolean saved = false;
		generateOutputFile();
		File finalFile = new File(currentFilePath);      	
        if(finalFile != null) {
        	try {
                Files.write(Paths.get(finalFile.toString()), SCLObject.getInstance().getFileContent().getBytes(StandardCharsets.UTF_8));
                Stage stage = (Stage)mainGridPane.getScene().getWindow();
                stage.setTitle(Constants.getTitle() + " (" + finalFile.getName() + ")");
                SCLObject.getInstance().setModified(false);
                saved = true;
            } catch (IOException e) {
                System.err.println("Failed to write to file");
            }        	
        }
        return saved;
	}
	
	/**
	 * Type 1 replaces the schema message, type 2 the other message, and any other type clears
	 * both. Non-empty messages are shown with a "- " prefix, schema first, followed by a blank
	 * line. Example: X and Y give "- X", a blank line, then "- Y". With both empty, the pane and
	 * the icon are hidden and the text cleared, which SaveFile reads as no errors.
	 */
	private void setErrorMessage(String message, int messageType) {
		if(messageType == 1) sclErrorMessage = message;
		else if(messageType == 2) otherErrorMessage = message;
		else {
			sclErrorMessage = "";
			otherErrorMessage = "";
		}
		String combinedMessage = "";
		if(sclErrorMessage != null && !sclErrorMessage.equals("")) {
			combinedMessage += "- ";
			combinedMessage += sclErrorMessage;
			combinedMessage += "\n\n";
		}
		if(otherErrorMessage != null && !otherErrorMessage.equals("")) {
			combinedMessage += "- ";
			combinedMessage += otherErrorMessage;
		}
		if(combinedMessage != null && !combinedMessage.equals("")) {
			errorImageView.setVisible(true);
			schemaErrorTextArea.setVisible(true);
			schemaErrorTextArea.setText(combinedMessage);
		}
		else {
			errorImageView.setVisible(false);
			schemaErrorTextArea.setText("");
			schemaErrorTextArea.setVisible(false);
		}
	}
	
    /**
     * Builds contiguous style spans over the whole text: gaps between matches are unstyled, a
     * comment is one span, and an element is split into opening bracket, name, attributes and
     * closing bracket. The span lengths must add up exactly to the text length for setStyleSpans
     * from index 0.
     */
    private static StyleSpans<Collection<String>> computeHighlighting(String text) {
    	
        // ELEMENT groups: 2 is < or </, 3 the name, 4 everything up to the close, 5 the closing
        // bracket. A comment may not contain angle brackets.
        Pattern XML_TAG = Pattern.compile("(?<ELEMENT>(</?\\h*)(\\w+)([^<>]*)(\\h*/?>))"
                                         + "|(?<COMMENT><!--[^<>]+-->)");
         
        // Attribute groups: 1 is the name with trailing spaces, 2 the equals sign, 3 the
        // double-quoted value with any leading spaces. Single-quoted values are not matched and
        // stay unstyled.
        Pattern ATTRIBUTES = Pattern.compile("(\\w+\\h*)(=)(\\h*\"[^\"]+\")");         

        int lastKwEnd = 0;
        StyleSpansBuilder<Collection<String>> spansBuilder = new StyleSpansBuilder<>();
        Matcher matcher = XML_TAG.matcher(text);

        int GROUP_OPEN_BRACKET = 2;
        int GROUP_ELEMENT_NAME = 3;
        int GROUP_ATTRIBUTES_SECTION = 4;
        int GROUP_CLOSE_BRACKET = 5;
        
        int GROUP_ATTRIBUTE_NAME = 1;
        int GROUP_EQUAL_SYMBOL = 2;
        int GROUP_ATTRIBUTE_VALUE = 3;
        
        while(matcher.find()) {
        
        	// Unstyled gap from the end of the previous match to the start of this one.
        	spansBuilder.add(Collections.emptyList(), matcher.start() - lastKwEnd);

        	if(matcher.group("COMMENT") != null) {
                spansBuilder.add(Collections.singleton("comment"), matcher.end() - matcher.start());
            }
        	else {
                if(matcher.group("ELEMENT") != null) {

                	String attributesText = matcher.group(GROUP_ATTRIBUTES_SECTION);
                	// The opening bracket is styled tagmark, then everything up to the end of the
                	// name is styled anytag, so together they reach the start of the attributes.
                	spansBuilder.add(Collections.singleton("tagmark"), matcher.end(GROUP_OPEN_BRACKET) - matcher.start(GROUP_OPEN_BRACKET));                		
                	spansBuilder.add(Collections.singleton("anytag"), matcher.end(GROUP_ELEMENT_NAME) - matcher.end(GROUP_OPEN_BRACKET));                		
                	
                	if(!attributesText.isEmpty()) {       
	                	// Attribute offsets are relative to attributesText, so the gap counter
	                	// restarts at 0 for it.
	                	lastKwEnd = 0;	                		

	                	Matcher amatcher = ATTRIBUTES.matcher(attributesText);	                		
	                	while(amatcher.find()) {
	    	            	// Example: attributes text a="1" preceded by one space gives gap 1,
	    	            	// attribute 1, tagmark 1, avalue 3.
	    	            	spansBuilder.add(Collections.emptyList(), amatcher.start() - lastKwEnd);
	    	               	spansBuilder.add(Collections.singleton("attribute"), amatcher.end(GROUP_ATTRIBUTE_NAME) - amatcher.start(GROUP_ATTRIBUTE_NAME));
	    	              	spansBuilder.add(Collections.singleton("tagmark"), amatcher.end(GROUP_EQUAL_SYMBOL) - amatcher.end(GROUP_ATTRIBUTE_NAME));
	    	               	spansBuilder.add(Collections.singleton("avalue"), amatcher.end(GROUP_ATTRIBUTE_VALUE) - amatcher.end(GROUP_EQUAL_SYMBOL));
	    	               	lastKwEnd = amatcher.end();
		            	}
		            	// Text after the last attribute, such as spaces or a slash, becomes one
		            	// unstyled span.
		            	if(attributesText.length() > lastKwEnd)
		            		spansBuilder.add(Collections.emptyList(), attributesText.length() - lastKwEnd);
                	}

                	// Back to document offsets: the close span runs from the end of the attributes
                	// to the end of group 5.
                	lastKwEnd = matcher.end(GROUP_ATTRIBUTES_SECTION);
                    spansBuilder.add(Collections.singleton("tagmark"), matcher.end(GROUP_CLOSE_BRACKET) - lastKwEnd);                		
                }
            }
            // The next gap is measured from the end of this whole match.
            lastKwEnd = matcher.end();
        }
        
        // Remaining text after the last match, which is the whole text when nothing matched.
        spansBuilder.add(Collections.emptyList(), text.length() - lastKwEnd);
        return spansBuilder.create();
    }

	/**
	 * Runs the receive program with the arguments and a new temp .cid path on a worker thread; the
	 * program is meant to write the received file to that path. Whenever the callback is called,
	 * it runs on the FX thread.
	 */
	private void executeRecvCommand(Consumer<File> callback) {
			try {
				Path tempFile = Files.createTempFile("", ".cid");
				tempFile.toFile().deleteOnExit();
				File file = tempFile.toFile();
				String program = recvCommandTextField.getText();
				if(program.endsWith(".py")) program = "py " + program;
				String arguments = recvArgumentsTextArea.getText();
				// With the always-true literal comparison, the send arguments, which hold the
				// device address, replace the receive arguments.
				if("fnx" == "fnx") arguments = sendArgumentsTextArea.getText();
				
				arguments = arguments.trim().replaceAll("\\s+", " ");
				String command = program + " " + arguments + " \"" + file.getAbsolutePath() + "\"";
				final String dir = directoryTextField.getText();
				final File dirFile  = new File(dir);
				pref.put(ID_RECENT_RECVCOMMAND, recvCommandTextField.getText());
	    		ConfirmationDialog dialog = new ConfirmationDialog("Info", "Downloading ...", (Stage)mainGridPane.getScene().getWindow());
	    		dialog.initializeOKDialog(true);
	    		dialog.show();
	    		new Thread(() -> {
	                try {
	                	Process p;
	                	if(!dir.isEmpty()) {
	                		p = Runtime.getRuntime().exec(command, null, dirFile);
	                	}
	                	else {
	                		p = Runtime.getRuntime().exec(command);
	                	}
	                	BufferedReader bri = new BufferedReader(new InputStreamReader(p.getInputStream()));
	                	String line;
	                	while ((line = bri.readLine()) != null) {
	                		updateConfDialog(dialog, line);
	                	}
	                	bri.close();
	                	p.waitFor();
	                	if (0 == p.exitValue()) {
	                		Platform.runLater(() -> {
	                    		dialog.initializeOKDialog(false);
	                    		dialog.setContentText("Download complete");
	                    		// A zero-length file counts as no download, so the callback gets
	                    		// null and nothing is loaded.
	                    		callback.accept(file.length() > 0 ? file : null);
	        				});
    	        		}
	                	else {
	                		Platform.runLater(() -> {
	                    		dialog.initializeOKDialog(false);
	                    		dialog.setContentText("Download failed");
	                    		// A nonzero exit code gives the callback null as well; so does an
	                    		// exception, through the catch below.
	                    		callback.accept(null);
	        				});
    	        		}
	                } catch (Exception e) {
	                	e.printStackTrace();
	                	Platform.runLater(() -> callback.accept(null));
	                }
	    		}).start();
			} catch (IOException e) {
				System.out.println(e);
	        }
	}
	
	/**
	 * Enabling / disable download function
	 */
	@FXML
    private void HandleDownloadCheckBox(ActionEvent event) {
		// The checkbox state is applied and stored at once through enableDownload.
		enableDownload(downloadCheckBox.isSelected());
    }
	
	/**
	 * Turns the path fields and their browse buttons on or off together; the argument fields are
	 * not touched.
	 */
	private void enableConfiguration(boolean enabled) {
		if(enabled) {
			directoryTextField.setDisable(false);
			sendDirectoryBrowseButton.setDisable(false);
	    	sendCommandTextField.setDisable(false);
	    	sendLocationBrowseButton.setDisable(false);
	    	recvCommandTextField.setDisable(false);
	    	recvLocationBrowseButton.setDisable(false);		
		}
		else {
			directoryTextField.setDisable(true);
			sendDirectoryBrowseButton.setDisable(true);
	    	sendCommandTextField.setDisable(true);
	    	sendLocationBrowseButton.setDisable(true);
	    	recvCommandTextField.setDisable(true);
	    	recvLocationBrowseButton.setDisable(true);
		}
	}
	
	/**
	 * Enables or disables the download button and the receive arguments, and stores the flag as
	 * the text true or false for initialize to read back.
	 */
	private void enableDownload(boolean enabled) {
		downloadButton.setDisable(!enabled);
    	recvArgumentsTextArea.setDisable(!enabled);
    	if(!("fnx" == "fnx")) {
    		recvCommandTextField.setDisable(!enabled);
        	recvLocationBrowseButton.setDisable(!enabled);
    	}
    	if(enabled) {
    		pref.put(ID_DOWNLOAD_ENABLE, "true");
    	}
    	else {
    		pref.put(ID_DOWNLOAD_ENABLE, "false");
    	}
	}
}
