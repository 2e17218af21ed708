/*
 * Lists the plain files, not subfolders, in the templates folder and puts their names in a combo
 * box so the user can pick one. checkAvailableFiles lets a caller count the files before showing
 * the window, and presets choice when there is exactly one. The OK and Cancel handlers set choice
 * and close the owning stage, after which getChoice reads it.
 */
package main.java.newFileChoice;

import java.io.File;
import java.io.FilenameFilter;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

import main.java.utils.Constants;

public class NewFileChoiceController implements Initializable {

    @FXML
    private AnchorPane mainAnchorPane;

    @FXML
    private Button cancelButton;

    @FXML
    private Button okButton;

    @FXML
    private ComboBox<String> filesComboBox;
    
    /**
     * Starts empty, so closing the window without pressing either button leaves the value that
     * checkAvailableFiles may have set, or "" if it set none.
     */
    private String choice = new String();

    @Override
	public void initialize(URL location, ResourceBundle resources) {
    	String[] files = getFiles();
    	if (files != null) {
        	filesComboBox.getItems().clear();
    		filesComboBox.getItems().addAll(files);
    		// Preselects the first name so that pressing OK without touching the box returns a
    		// file name rather than null.
    		filesComboBox.getSelectionModel().select(0);
    	}
	}
    
    @FXML
    public void HandleCancelButton(ActionEvent event) {
    	choice = "";
    	((Stage)mainAnchorPane.getScene().getWindow()).close();
    }
    
    
    @FXML
    public void HandleOkButton(ActionEvent event) {
    	choice = filesComboBox.getValue();
    	((Stage)mainAnchorPane.getScene().getWindow()).close();
    }
    
    public String getChoice() {
    	return choice;
    }
    
    private String[] getFiles() {
        File folder = new File(Constants.TEMPLATES_PATH);
        // File.list returns null if the folder is missing or unreadable, so both callers check for
        // null before using the array.
        return folder.list(new FilenameFilter() {
			@Override
			public boolean accept(File current, String name) {
				return new File(current, name).isFile();
			}
        });
	}
    
    public int checkAvailableFiles() {
    	int fileNumber = 0;
    	String[] files = getFiles();
		if (files != null) {
			if (files.length == 1)
				choice = files[0];
			fileNumber = files.length;
		}
		return fileNumber;
    }

}
