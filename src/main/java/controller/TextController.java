/*
 * Moves a Text object's source and content between a one-line text field and a multi-line text
 * area. updateForm fills the controls, and updateObject reads them back.
 */
package main.java.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

import main.java.dataModel.Text;

public class TextController implements Initializable {
    @FXML
    private TextField sourceTextField;
    @FXML
    private TextArea contentTextArea;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
    }

    public void updateObject(Text text)
    {
        text.setSource(sourceTextField.getText());
        // The content comes from a text area, so it may contain line breaks.
        text.setContent(contentTextArea.getText());
    }

    public void updateForm(Text text)
    {
        sourceTextField.setText(text.getSource());
        contentTextArea.setText(text.getContent());
    }

}
