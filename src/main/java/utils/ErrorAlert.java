/*
 * Alert carrying a message and the shared stylesheet, of error type unless another alert type is
 * passed.
 */
package main.java.utils;

import javafx.scene.control.Alert;

public class ErrorAlert extends Alert {

    public ErrorAlert(String msg) {
        super(AlertType.ERROR, msg);
        getDialogPane().getStylesheets().add("/resources/style.css");
    }
    
    public ErrorAlert(String msg, Alert.AlertType type) {
        super(type, msg);
        getDialogPane().getStylesheets().add("/resources/style.css");
    }
}
