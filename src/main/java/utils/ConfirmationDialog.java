/*
 * Builds a styled JavaFX dialog whose result is the ButtonType the user picks. Both constructors
 * install OK and Cancel buttons and the shared stylesheet. The initialize methods then replace
 * that whole button set with yes/no/cancel, yes/no or a single OK button. The optional parent
 * Stage comes from the three-argument constructor or from setParent. It becomes the dialog's owner
 * only inside initializeOKDialog, so setParent must be called before that method to have any
 * effect.
 */
package main.java.utils;

import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.stage.Stage;

public class ConfirmationDialog extends Dialog<ButtonType> {
    /**
     * Read only by initializeOKDialog; when it stays null the dialog gets no owner.
     */
    private Stage parentWindow;

    private void initializeConfirmationDialog(String title, String contentText) {
        ButtonType buttonTypeOk = new ButtonType("Ok", ButtonBar.ButtonData.OK_DONE);
        ButtonType buttonTypeCancel = new ButtonType("Cancel", ButtonBar.ButtonData.CANCEL_CLOSE);

        setTitle(title);
        setContentText(contentText);
        getDialogPane().getButtonTypes().addAll(buttonTypeOk, buttonTypeCancel);

        // lookupButton finds the node only after its type is in the pane's list, so this must
        // follow addAll; marking OK as default lets Enter confirm.
        Button okButton = (Button) getDialogPane().lookupButton(buttonTypeOk);
        okButton.setDefaultButton(true);

        getDialogPane().getStylesheets().add("/resources/style.css");
    }

    public ConfirmationDialog(String title, String contentText) {
        super();
        initializeConfirmationDialog(title, contentText);
    }

    public ConfirmationDialog(String title, String contentText, Stage parentWindow) {
        super();
        initializeConfirmationDialog(title, contentText);
        this.parentWindow = parentWindow;
    }

    public void initializeYesNoCancelDialog() {
        initializeYesNoCancelDialog("Yes", "No", "Cancel");
    }

    public void initializeYesNoCancelDialog(String yesText, String noText, String cancelText) {
        ButtonType yesType = new ButtonType(yesText, ButtonBar.ButtonData.YES);
        ButtonType noType = new ButtonType(noText, ButtonBar.ButtonData.NO);
        ButtonType cancelType = new ButtonType(cancelText, ButtonBar.ButtonData.CANCEL_CLOSE);
        // Clearing drops the OK and Cancel buttons added by the constructor, so only these three
        // remain.
        getDialogPane().getButtonTypes().clear();
        getDialogPane().getButtonTypes().addAll(yesType, noType, cancelType);
        Button yesButton = (Button) getDialogPane().lookupButton(yesType);
        // Yes is kept non-default, so pressing Enter does not answer Yes by accident.
        yesButton.setDefaultButton(false);
    }

    public void initializeYesNoDialog() {
        ButtonType yesType = new ButtonType("Yes", ButtonBar.ButtonData.YES);
        ButtonType noType = new ButtonType("No", ButtonBar.ButtonData.NO);
        getDialogPane().getButtonTypes().clear();
        getDialogPane().getButtonTypes().addAll(yesType, noType);
        Button yesButton = (Button) getDialogPane().lookupButton(yesType);
        yesButton.setDefaultButton(false);
    }

    public void initializeOKDialog(boolean disable) {
        ButtonType buttonTypeOk = new ButtonType("OK", ButtonBar.ButtonData.OK_DONE);
        getDialogPane().getButtonTypes().clear();
        getDialogPane().getButtonTypes().addAll(buttonTypeOk);

        Button okButton = (Button) getDialogPane().lookupButton(buttonTypeOk);
        // With disable set to true the only button is inactive, leaving no enabled button in the
        // pane.
        okButton.setDisable(disable);
        // initOwner is skipped while the dialog is showing, since JavaFX does not accept a new
        // owner for a window that is already visible.
        if (parentWindow != null && !this.isShowing()) {
            initOwner(parentWindow);
        }
    }

    public void setParent(Stage parentWindow) {
        this.parentWindow = parentWindow;
    }
}
