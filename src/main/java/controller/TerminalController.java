/*
 * Edits a Terminal. The nested UnNaming form handles its description, and six text fields hold its
 * name, connectivity node, substation name, voltage level name, bay name and cNodeName. A check
 * box holds the neutral-point flag. updateObject and updateForm mirror each other field by field,
 * and each starts with the nested controller.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;

import main.java.dataModel.substation.Terminal;

public class TerminalController implements Initializable {

    /**
     * Injected from the included description form, so it must keep this name for injection to find
     * it.
     */
    @FXML
    UnNamingController UnNamingController;

    @FXML
    private TextField nameTextField;
    @FXML
    private TextField connectivityNameTextField;
    @FXML
    private TextField substationNameTextField;
    @FXML
    private TextField voltageLevelNameTextField;
    @FXML
    private TextField bayNameTextField;
    @FXML
    private TextField cNodeNameTextField;
    @FXML
    private CheckBox neutralPointCheckBox;


    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }

    public void updateObject(Terminal terminal)
    {
        UnNamingController.updateObject(terminal);

        terminal.setName(nameTextField.getText());
        // The connectivity field feeds setConnectivityNode, while cNodeName comes from its own
        // separate field. The code does not keep the two in step.
        terminal.setConnectivityNode(connectivityNameTextField.getText());
        terminal.setSubstationName(substationNameTextField.getText());
        terminal.setVoltageLevelName(voltageLevelNameTextField.getText());
        terminal.setBayName(bayNameTextField.getText());
        terminal.setcNodeName(cNodeNameTextField.getText());
        terminal.setNeutralPoint(neutralPointCheckBox.isSelected());
    }

    public void updateForm(Terminal terminal)
    {
        UnNamingController.updateForm(terminal);

        nameTextField.setText(terminal.getName());
        connectivityNameTextField.setText(terminal.getConnectivityNode());
        substationNameTextField.setText(terminal.getSubstationName());
        voltageLevelNameTextField.setText(terminal.getVoltageLevelName());
        bayNameTextField.setText(terminal.getBayName());
        cNodeNameTextField.setText(terminal.getcNodeName());
        neutralPointCheckBox.setSelected(terminal.isNeutralPoint());
    }
}
