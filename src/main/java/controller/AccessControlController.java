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

import main.java.dataModel.AccessControl;
import main.java.utils.ErrorAlert;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Form controller for access control content, which is held either as plain text or as SCL child
 * elements of the model's element, chosen by the two radio buttons.
 */
public class AccessControlController implements Initializable {

	@FXML
	protected TextArea contentTextArea;

	@FXML
	private GridPane contextPane;

	@FXML
	protected RadioButton textRadioButton;

	@FXML
	protected RadioButton sclRadioButton;

	@FXML
	private Group radioButtonGroup;

	/**
	 * The text-state flag is set before the content is stored, because the branch below reads it
	 * back to choose the storage form.
	 */
	public void updateObject(AccessControl accessControl) {
		if (textRadioButton.isSelected()) {
			accessControl.setTextState(true);
		} else {
			accessControl.setTextState(false);
		}
		if (accessControl.isTextState()) {
			accessControl.setContent(contentTextArea.getText());
		} else {
			// In SCL mode the existing children of the element are replaced by the parsed text; a
			// parse error keeps the children the element had.
			convertStringToXMLDocument(accessControl.getElement(), contentTextArea.getText());
		}
	}

	public void updateForm(AccessControl accessControl) {
		if (accessControl.isTextState()) {
			textRadioButton.setSelected(true);
		} else {
			sclRadioButton.setSelected(true);
		}
		// Shows plain text, or the element's child elements serialized as indented XML.
		if (accessControl.isTextState()) {
			contentTextArea.setText(accessControl.getContent());
		} else {
			contentTextArea.setText(nodeToString(accessControl.getElement()));
		}
	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		// The form starts read-only; a double click on the pane unlocks it and a double click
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

		// The two listeners keep the buttons mutually exclusive. Each sets the other to the
		// opposite state, so the exchange settles once both hold complementary values.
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
	protected String nodeToString(Node node) {
		String result = "";

		for (int i = 0; i < node.getChildNodes().getLength(); i++) {
			Node item = node.getChildNodes().item(i);
			if (item.getNodeType() == Node.ELEMENT_NODE) {
				StringWriter sw = new StringWriter();
				try {
					Transformer t = TransformerFactory.newInstance().newTransformer();
					t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
					// Indent amount of 4 is a serializer-specific property, not a standard JAXP
					// key.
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

	protected void convertStringToXMLDocument(Node node, String xmlString) {

		// Clears all existing children first, so an empty string leaves the element with no
		// content; a copy of them is put back when the text fails to parse.
		Node previous = node.cloneNode(true);
		while (node.hasChildNodes()) {
			node.removeChild(node.getFirstChild());
		}

		try {

			if (!xmlString.isEmpty()) {
				// Strip leading non-word characters before the first tag
				String tmp = new String(xmlString.getBytes("UTF-8")).trim();
				// Removes any run of non-word characters before the first '<', e.g. "  -><a/>"
				// becomes "<a/>".
				tmp = tmp.replaceFirst("^([\\W]+)<", "<");
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// Doctype declarations are rejected, so input with a DOCTYPE fails to parse and
				// raises the error alert.
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				dbf.setIgnoringElementContentWhitespace(true);
				DocumentBuilder builder = dbf.newDocumentBuilder();
				// The text may hold several sibling elements, so it is parsed inside a wrapper
				// element whose children are then put into the element.
				Document document = builder.parse(new ByteArrayInputStream(("<content>" + tmp + "</content>").getBytes("UTF-8")));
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
			while (previous.hasChildNodes()) {
				node.appendChild(previous.getFirstChild());
			}
			new ErrorAlert(e.getMessage()).showAndWait();
		}
	}
}
