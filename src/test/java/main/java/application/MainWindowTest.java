/*
 * Drives the real main window through TestFX. Each test gets a stage on which Main starts after
 * the shared SCLObject singleton has been cleared. Tests find controls by id and act on them on
 * the FX thread, through interact or Platform.runLater. When the application opens a dialog or
 * another window, the test waits for it with WaitForAsyncUtils. download and closeDialog wrap the
 * shared steps: fire Download, wait for a dialog with the expected text, then close it. The
 * download tests expect a device at the loopback address that returns a file with an IED named
 * DEVICE1.
 */
package main.java.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeTableRow;
import javafx.scene.control.TreeTableView;
import javafx.scene.input.DragEvent;
import javafx.scene.input.TransferMode;
import javafx.stage.Stage;

import main.java.dataModel.DataModelObject;
import main.java.dataModel.IED;
import main.java.dataModel.SCL;
import main.java.utils.Constants;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;
import org.testfx.util.WaitForAsyncUtils;

/**
 * The main window as Main starts it, and the device tools of its Management tab.
 */
@ExtendWith(ApplicationExtension.class)
public class MainWindowTest {
	private Stage stage;

	@Start
	void start(Stage stage) {
		this.stage = stage;
		// SCLObject is one instance for the whole JVM, so it is cleared before Main starts to keep
		// an earlier test's model out of the new window.
		SCLObject.getInstance().clear();
		new Main().start(stage);
	}

	@Test
	void copyMenuCopiesTheAttributesAndValueOfTheElement(FxRobot robot) {
		// There are six names, and the final assertion needs exactly that many copies, so a name
		// missing from AllElements.scd fails the test.
		List<String> names = Arrays.asList("BitRate", "ReportSettings", "LogSettings", "GSESettings", "SMVSettings", "ClientServices");
		List<String> copied = new ArrayList<String>();
		robot.interact(() -> {
			try {
				SCLObject.getInstance().clear();
				new SCLParser(new File("src/test/resources/AllElements.scd")).parse();
				// The file is generated once before the loop, so the original objects already have
				// written elements to compare the copies against.
				SCLParser.generateFile();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			for (DataModelObject object : SCLObject.getInstance().getRoot().getChildrenDeeper()) {
				if (names.contains(object.getElementName())) {
					// As the Copy menu item does: the element, then each child in turn.
					DataModelObject copy = copyWithChildren(object);
					// The copy is written into a new element created from the parser's document
					// and named after the original's parent. This gives the copy an element of its
					// own to compare with the original's.
					copy.write(SCLParser.getDocument().createElement(object.getParent().getElementName()));
					assertEquals(object.getTextValue(), copy.getTextValue());
					assertEquals(snapshot(object.getElement()), snapshot(copy.getElement()));
					copied.add(copy.getElementName());
				}
			}
		});
		assertEquals(names.size(), copied.size(), copied.toString());
	}

	private static DataModelObject copyWithChildren(DataModelObject object) {
		// Copies depth-first: each child subtree is copied and attached with addChild in the
		// original's child order.
		DataModelObject copy = object.copy();
		for (DataModelObject child : object.getChildren()) {
			copy.addChild(copyWithChildren(child));
		}
		return copy;
	}

	/** The element's name, its attributes (BitRate's unit and multiplier are not held) and, for a leaf, its text. */
	private static String snapshot(Element element) {
		// The TreeSet sorts the "name=value" strings, so attribute order in the DOM cannot affect
		// the comparison.
		TreeSet<String> sorted = new TreeSet<String>();
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			sorted.add(attributes.item(i).getNodeName() + "=" + attributes.item(i).getNodeValue());
		}
		sorted.removeIf(attribute -> attribute.startsWith("unit=") || attribute.startsWith("multiplier="));
		// Only an element without child elements gives its text, because for a parent
		// getTextContent would join all descendant text. Example: <T b="2" a="1">x</T> gives
		// T[a=1, b=2] 'x'.
		String text = element.getElementsByTagName("*").getLength() == 0 ? element.getTextContent() : "";
		return element.getTagName() + sorted + " '" + text + "'";
	}

	@Test
	void opensInDemoWithTheControlsTheControllerSetsUp(FxRobot robot) {
		assertEquals("FNX61850 2.3.7 DEMO", stage.getTitle());
		for (String id : new String[] { "#openButton", "#saveButton", "#exportButton", "#sendButton", "#downloadButton",
				"#helpButton", "#dataModelTree", "#elementFormGridPane", "#sclTextPane", "#schemaErrorTextArea",
				"#errorImageView", "#downloadCheckBox", "#fullCommandTextArea", "#licenseLocationTextField" }) {
			assertNotNull(robot.lookup(id).query(), id);
		}
		// In the demo state New stays disabled, Export is labelled SaveAs, and the third tab is
		// Management.
		assertTrue(robot.lookup("#newButton").queryButton().isDisable());
		assertEquals("SaveAs", robot.lookup("#exportButton").queryButton().getText());
		assertEquals("Management", robot.lookup("#mainWindowTabPane").queryAs(TabPane.class).getTabs().get(2).getText());
		assertFalse(robot.lookup("#leftConfigurationLabel").queryAs(Label.class).isVisible());
		assertEquals("IP ADDRESS:", robot.lookup("#sendArgumentsLabel").queryAs(Label.class).getText());
	}

	@Test
	void downloadLoadsTheFileOfTheDeviceAtTheAddressOnly(FxRobot robot) {
		robot.interact(() -> {
			CheckBox downloadCheckBox = robot.lookup("#downloadCheckBox").queryAs(CheckBox.class);
			// fire() toggles the box, so it is fired only when unselected; firing a selected box
			// would switch download mode off.
			if (!downloadCheckBox.isSelected()) downloadCheckBox.fire();
			robot.lookup("#sendArgumentsTextArea").queryAs(TextArea.class).setText("127.0.0.2");
		});
		// A download from this address is expected to fail, and the model must then still have no
		// IED.
		download(robot, "Download failed");
		assertTrue(((SCL) SCLObject.getInstance().getRoot()).getChildrenIed().isEmpty());

		robot.interact(() -> robot.lookup("#sendArgumentsTextArea").queryAs(TextArea.class).setText("127.0.0.1"));
		download(robot, "Download complete");
		IED ied = ((SCL) SCLObject.getInstance().getRoot()).getChildrenIed().get(0);
		assertEquals("DEVICE1", ied.getName());
		// After a successful download the title keeps the demo prefix and gains a parenthesised
		// suffix.
		assertTrue(stage.getTitle().startsWith("FNX61850 2.3.7 DEMO ("));
	}

	@Test
	void aGooseSubscriptionLeavesTheFileModified(FxRobot robot, @TempDir Path dir) throws Exception {
		robot.interact(() -> {
			CheckBox downloadCheckBox = robot.lookup("#downloadCheckBox").queryAs(CheckBox.class);
			if (!downloadCheckBox.isSelected()) downloadCheckBox.fire();
			robot.lookup("#sendArgumentsTextArea").queryAs(TextArea.class).setText("127.0.0.1");
		});
		download(robot, "Download complete");
		Path scd = Files.writeString(dir.resolve("pub.scd"), "<SCL xmlns=\"http://www.iec.ch/61850/2003/SCL\"><IED name=\"PUB\">"
				+ "<AccessPoint name=\"AP1\"><Server><LDevice inst=\"LD1\"><LN0 lnClass=\"LLN0\" inst=\"\" lnType=\"T\">"
				+ "<DataSet name=\"DS1\"><FCDA ldInst=\"LD1\" lnClass=\"LLN0\" doName=\"Mod\" daName=\"stVal\" fc=\"ST\"/></DataSet>"
				+ "<GSEControl name=\"GC1\" datSet=\"DS1\" appID=\"PUB_GC1\"/></LN0></LDevice></Server></AccessPoint></IED></SCL>");

		// GOOSE subscribe on the IED: load the publisher, map its element onto GGIO1 Mod.stVal, OK.
		TreeTableView<DataModelObject> tree = robot.lookup("#dataModelTree").queryAs(TreeTableView.class);
		// Only rendered rows can be looked up, so the IED row has to be visible in the tree after
		// the download.
		TreeTableRow<?> iedRow = robot.lookup(".tree-table-row-cell").queryAllAs(TreeTableRow.class).stream()
				.filter(row -> row.getItem() instanceof IED).findFirst().get();
		// runLater does not make the test thread wait for the menu handler, so the next line polls
		// for the subscription window's choice box instead.
		Platform.runLater(() -> {
			tree.getSelectionModel().select(iedRow.getIndex());
			iedRow.getContextMenu().getItems().stream().filter(item -> "GOOSE subscribe".equals(item.getText())).findFirst().get().fire();
		});
		WaitForAsyncUtils.waitFor(10, TimeUnit.SECONDS, () -> robot.lookup("#logicalNodeChoiceBox").tryQuery().isPresent());
		// The subscription window's root is kept, so the lookups below search only that window and
		// not the main window's rows and buttons.
		Node subscription = robot.lookup("#logicalNodeChoiceBox").query().getScene().getRoot();
		robot.interact(() -> {
			robot.from(subscription).lookup("#filePathTextField").queryAs(TextField.class).setText(scd.toString());
			robot.from(subscription).lookup("Load").queryButton().fire();
			ChoiceBox<Object> lns = robot.from(subscription).lookup("#logicalNodeChoiceBox").queryAs(ChoiceBox.class);
			// Both selections go by position: logical node 1 and GOOSE row 3 of the loaded
			// publisher.
			lns.getSelectionModel().select(1);
			robot.from(subscription).lookup("#gooseTableTree").queryAs(TreeTableView.class).getSelectionModel().select(3);
		});
		robot.interact(() -> {
			TreeTableRow<?> stVal = robot.from(subscription).lookup(".tree-table-row-cell").queryAllAs(TreeTableRow.class).stream()
					.filter(row -> row.getTreeTableView().getId().equals("inputTableTree") && row.getIndex() == 1).findFirst().get();
			// A DRAG_DROPPED event is built directly and fired on row 1 of inputTableTree, with no
			// real drag, to map the selected GOOSE row onto that input.
			stVal.fireEvent(new DragEvent(DragEvent.DRAG_DROPPED, null, 0, 0, 0, 0, TransferMode.COPY, null, null, null));
			robot.from(subscription).lookup("OK").queryButton().fire();
		});
		// The preview that follows is closed.
		WaitForAsyncUtils.waitFor(10, TimeUnit.SECONDS, () -> robot.lookup(".root").queryAll().stream()
				.anyMatch(root -> root.getScene().getWindow().isShowing() && root != subscription && root.getScene().getWindow() != stage));
		robot.interact(() -> robot.lookup(".root").queryAll().stream().map(root -> root.getScene().getWindow())
				.filter(window -> window != stage).findFirst().get().hide());
		WaitForAsyncUtils.waitForFxEvents();

		// After OK the IED must hold one Private child, the model must be flagged as modified, and
		// the title must carry the "(*" marker.
		assertEquals(1, ((SCL) SCLObject.getInstance().getRoot()).getChildrenIed().get(0).getChildrenPrivate().size());
		assertTrue(SCLObject.getInstance().isModified());
		assertTrue(stage.getTitle().contains("(*"));
	}

	@Test
	void sendIsClosedInDemo(FxRobot robot) {
		// The click goes through runLater and waitForFxEvents lets the dialog appear before
		// closeDialog reads it.
		Platform.runLater(() -> robot.lookup("#sendButton").queryAs(Button.class).fire());
		WaitForAsyncUtils.waitForFxEvents();
		assertEquals("This function is not available in demo version.", closeDialog(robot));
	}

	@Test
	void aFileThatIsNotALicenceLeavesDemo(FxRobot robot) {
		robot.interact(() -> {
			// README.md is a file that is not a licence, so loading it must leave the state and
			// the title on DEMO.
			robot.lookup("#licenseLocationTextField").queryAs(TextField.class).setText(new File("README.md").getAbsolutePath());
			robot.lookup("Load").queryAs(Button.class).fire();
		});
		assertEquals(License.LicenseState.DEMO, License.getInstance().getState());
		assertEquals("FNX61850 2.3.7 DEMO", Constants.getTitle());
		// The path is kept for the next start; it is cleared again.
		robot.interact(() -> {
			robot.lookup("#licenseLocationTextField").queryAs(TextField.class).setText("");
			robot.lookup("Load").queryAs(Button.class).fire();
		});
	}

	private void download(FxRobot robot, String outcome) {
		// Fires Download without waiting, then polls for up to 20 seconds for any dialog pane
		// whose content text equals outcome. A timeout becomes an AssertionError that names the
		// expected text, and the dialog is closed once found.
		Platform.runLater(() -> robot.lookup("#downloadButton").queryAs(Button.class).fire());
		try {
			WaitForAsyncUtils.waitFor(20, TimeUnit.SECONDS, () -> robot.lookup(".dialog-pane").queryAll().stream()
					.anyMatch(pane -> outcome.equals(((DialogPane) pane).getContentText())));
		} catch (Exception e) {
			throw new AssertionError("no \"" + outcome + "\"", e);
		}
		WaitForAsyncUtils.waitForFxEvents();
		closeDialog(robot);
	}

	/** Closes the dialog on top and returns its text. */
	private String closeDialog(FxRobot robot) {
		// Takes the first .dialog-pane the lookup finds. The pane object still holds its text
		// after the window closes, so the text is read last.
		DialogPane pane = robot.lookup(".dialog-pane").queryAs(DialogPane.class);
		robot.interact(() -> ((Stage) pane.getScene().getWindow()).close());
		return pane.getContentText();
	}
}
