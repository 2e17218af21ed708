package main.java.controller;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Group;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import main.java.application.SCLParser;
import main.java.dataModel.Private;
import main.java.utils.ErrorAlert;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Form controller for a Private element: type and source, and the content held either as plain
 * text or as child elements of the model's element, chosen by the two radio buttons.
 */
public class PrivateController implements Initializable {

	@FXML
	private TextField typeTextField;

	@FXML
	private TextField sourceTextField;

	@FXML
	private TextArea contentTextArea;

	@FXML
	private GridPane contextPane;

	@FXML
	private RadioButton textRadioButton;

	@FXML
	private RadioButton sclRadioButton;

	@FXML
	private Group groupRadioButton;

	/**
	 * The text-state flag is set before the content is stored, because the branch below reads it
	 * back to choose the storage form.
	 */
	public void updateObject(Private p) {
		p.setType(typeTextField.getText());
		p.setSource(sourceTextField.getText());
		if (textRadioButton.isSelected()) {
			p.setTextState(true);
		} else {
			p.setTextState(false);
		}
		if (p.isTextState()) {
			p.setContent(contentTextArea.getText());
		} else {
			// A Private added in the tree has no element until the file is written, so one is made
			// here; write reuses it.
			if (p.getElement() == null) {
				p.setElement(SCLParser.getDocument().createElement(p.getElementName()));
			}
			// The existing children of the element are replaced by the parsed text; a parse error
			// leaves the element empty.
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

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		// The content starts read-only; a double click on the pane unlocks it and a double click
		// inside the text area locks it again.
		contentTextArea.setDisable(true);
		textRadioButton.setDisable(true);
		sclRadioButton.setDisable(true);

		// Double click on the pane enables editing
		contextPane.setOnMouseClicked(new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent event) {
				if (event.getClickCount() == 2) {
					contentTextArea.setDisable(false);
					textRadioButton.setDisable(false);
					sclRadioButton.setDisable(false);
				}

			}

		});

		// Double click on the text area disables editing again
		contentTextArea.setOnMouseClicked(new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent event) {
				if (event.getClickCount() == 2) {
					contentTextArea.deselect();
					contentTextArea.setDisable(true);
					textRadioButton.setDisable(true);
					sclRadioButton.setDisable(true);
				}
			}

		});

		// The two listeners keep the buttons mutually exclusive.
		textRadioButton.selectedProperty().addListener(new ChangeListener<Boolean>() {

			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				sclRadioButton.setSelected(!newValue);
			}
		});

		sclRadioButton.selectedProperty().addListener(new ChangeListener<Boolean>() {

			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				textRadioButton.setSelected(!newValue);
			}
		});

	}

	/**
	 * Serializes only element children and joins them with no separator; text and comment children
	 * are dropped. A transform error is printed and that element contributes an empty string.
	 */
	private String nodeToString(Node node) {
		String result = "";

		for (int i = 0; i < node.getChildNodes().getLength(); i++) {
			Node item = node.getChildNodes().item(i);
			if (item.getNodeType() == Node.ELEMENT_NODE) {
				StringWriter sw = new StringWriter();
				try {
					Transformer t = TransformerFactory.newInstance().newTransformer();
					t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
					t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
					t.setOutputProperty(OutputKeys.INDENT, "yes");
					t.transform(new DOMSource(item), new StreamResult(sw));

				} catch (TransformerException te) {
					System.out.println(te.getMessage());
				}
				result += sw.toString();
			}

		}
		return result;
	}

	/**
	 * A Private often holds several child elements, so the text is parsed inside a wrapper element
	 * and the wrapper's children are put into the element.
	 */
	private void convertStringToXMLDocument(Node node, String xmlString) {

		// Clears all existing children first, so an empty string leaves the element with no
		// content.
		while (node.hasChildNodes()) {
			node.removeChild(node.getFirstChild());
		}

		try {

			if (!xmlString.isEmpty()) {
				// Strip leading non-word characters before the first tag; the trailing line break is
				// kept, so a single child element is still read back as structured content.
				String tmp = xmlString.replaceFirst("^([\\W]+)<", "<");
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				dbf.setIgnoringElementContentWhitespace(true);
				DocumentBuilder builder = dbf.newDocumentBuilder();
				Document document = builder.parse(new ByteArrayInputStream(("<Private>" + tmp + "</Private>").getBytes("UTF-8")));
				document.getDocumentElement().normalize();

				NodeList items = document.getDocumentElement().getChildNodes();
				for (int i = 0; i < items.getLength(); i++) {

					Node item;
					try {
						item = items.item(i);
						// Nodes must be imported into the element's document before appending,
						// since they belong to the temporary parse document.
						node.appendChild(node.getOwnerDocument().importNode(item, true));
					} catch (Exception e1) {
						new ErrorAlert(e1.getMessage()).showAndWait();
					}

				}
			}

		} catch (Exception e) {
			new ErrorAlert(e.getMessage()).showAndWait();
		}
	}
}
