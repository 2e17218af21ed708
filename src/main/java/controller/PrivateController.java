package main.java.controller;

import javafx.fxml.FXML;
import javafx.scene.control.TextField;

import main.java.application.SCLParser;
import main.java.dataModel.Private;

/**
 * Form controller for a Private element: type and source, and the content held either as plain
 * text or as child elements of the model's element, edited as the access control content is.
 */
public class PrivateController extends AccessControlController {

	@FXML
	private TextField typeTextField;

	@FXML
	private TextField sourceTextField;

	/**
	 * The text-state flag is set before the content is stored, because the branch below reads it
	 * back to choose the storage form.
	 */
	public void updateObject(Private p) {
		p.setType(typeTextField.getText());
		p.setSource(sourceTextField.getText());
		// The radio choice decides the storage form. Text mode keeps the content as a string, and
		// the other mode parses it into the element's children.
		if (textRadioButton.isSelected()) {
			p.setTextState(true);
		} else {
			p.setTextState(false);
		}
		if (p.isTextState()) {
			// Only the content string is written in text mode. An existing element is left
			// untouched.
			p.setContent(contentTextArea.getText());
		} else {
			// A Private added in the tree has no element until the file is written, so one is made
			// here; write reuses it.
			if (p.getElement() == null) {
				// The element is created by the parser's document, so it belongs to that document.
				p.setElement(SCLParser.getDocument().createElement(p.getElementName()));
			}
			// The existing children of the element are replaced by the parsed text; a parse error
			// puts back the children it had.
			convertStringToXMLDocument(p.getElement(), contentTextArea.getText());
		}
	}

	/**
	 * A Private without an element yet has no child elements to show, so it opens as text.
	 */
	public void updateForm(Private p) {
		typeTextField.setText(p.getType());
		sourceTextField.setText(p.getSource());
		if (p.isTextState() || p.getElement() == null) {
			textRadioButton.setSelected(true);
			contentTextArea.setText(p.getContent());
		} else {
			// Shows the element's child elements serialized as indented XML.
			sclRadioButton.setSelected(true);
			contentTextArea.setText(nodeToString(p.getElement()));
		}
	}
}
