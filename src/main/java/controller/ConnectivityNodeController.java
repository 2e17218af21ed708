/*
 * Editor form for a connectivity node. updateObject first copies the shared naming fields through
 * the nested NamingController, then copies the path name text into the node. updateForm does the
 * reverse, in the same order.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

import main.java.dataModel.substation.ConnectivityNode;

public class ConnectivityNodeController implements Initializable {

    @FXML
    private NamingController NamingController;
    @FXML
    private TextField pathNameTextField;

    public void updateObject(ConnectivityNode object) {
        NamingController.updateObject(object);
        object.setPathName(pathNameTextField.getText());
    }

    public void updateForm(ConnectivityNode object) {
        NamingController.updateForm(object);
        pathNameTextField.setText(object.getPathName());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
    }
}
