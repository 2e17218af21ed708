/*
 * Shows a coloured unified diff of the file's text before and after a subscription model is
 * applied to an IED. init snapshots the current file content, calls content.apply to change the
 * DOM, serialises the whole owner document with indentation, diffs the two line lists and adds one
 * coloured Text node per diff line.
 */
package main.java.subscription;

import com.github.difflib.DiffUtils;
import com.github.difflib.UnifiedDiffUtils;
import com.github.difflib.patch.Patch;

import java.io.StringWriter;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.layout.GridPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import main.java.application.SCLObject;
import main.java.dataModel.IED;
import main.java.dataModel.Private;

public class PreviewController implements Initializable {

	@FXML
    private TextFlow diffTextFlow;

    @FXML
    private GridPane mainPane;
    
    @Override
    public void initialize(URL location, ResourceBundle resources) {}
    
	public void init(IED ied, Private priv, SubscriptionModel content) {
		List<String> previousContent = null;
		// Taken before apply so the diff compares against the unchanged text. The regex splits on
		// CRLF, LF or a lone CR.
		previousContent = Arrays.asList(SCLObject.getInstance().getFileContent().split("\r?\n|\r"));

		content.apply(ied, priv);
		
		List<String> currentContent = null;
		
		try {
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			StringWriter stringWriter = new StringWriter();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty( OutputKeys.INDENT, "yes" );
			// Sets a two-space indent through the JDK transformer's indent-amount key; INDENT
			// alone does not fix the width.
			transformer.setOutputProperty( "{http://xml.apache.org/xslt}indent-amount", "2" );
			transformer.transform( new DOMSource( ied.getElement().getOwnerDocument() ), new StreamResult( stringWriter ) );
			
			String xmlText = stringWriter.getBuffer().toString();
			currentContent = Arrays.asList(xmlText.split("\r?\n|\r"));

		} catch (TransformerException e) {
			// On failure currentContent stays null and the pane is left empty, although apply has
			// already changed the model.
			e.printStackTrace();
		}
		
		if (previousContent != null && currentContent != null) {
			Patch<String> patch = DiffUtils.diff(previousContent, currentContent);
			// Keeps three lines of context around each change. The header lines "--- old.xml" and
			// "+++ new.xml" also start with - and +, so they are coloured like removed and added
			// lines.
			List<String> unifiedDiff = UnifiedDiffUtils.generateUnifiedDiff("old.xml", "new.xml", previousContent, patch, 3);
			for (String line : unifiedDiff) {
				Text lineText = new Text(line + "\n");
				if (line.startsWith("+")) {
					lineText.setFill(Color.DARKGREEN);
				}
				else if (line.startsWith("-")) {
					lineText.setFill(Color.DARKRED);
				}
				diffTextFlow.getChildren().add(lineText);
			}
		}
	}
    
    @FXML
    void HandleOK() {
    	((Stage)mainPane.getScene().getWindow()).close();
    }

}
