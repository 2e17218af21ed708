/*
 * Tests the data set editor through TestFX and checks the paths that
 * FCDA.initializeAttributesByObject derives from a chosen object. Before each test AllElements.scd
 * is parsed again on the FX thread and the first DataSet is taken. Tests that open the editor wait
 * for its list to appear, tick entries through tick, press OK, and then inspect the FCDA children
 * of the data set and, in some cases, the file as written.
 */
package main.java.dataSetsCreator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import main.java.application.SCLObject;
import main.java.application.SCLParser;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.DataSet;
import main.java.dataModel.FCDA;
import main.java.dataModel.LN;
import main.java.dataModel.Text;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;
import org.testfx.util.WaitForAsyncUtils;

/**
 * The data set editor, as Edit Data Set opens it, and the FCDA that Add to Data Set makes.
 */
@ExtendWith(ApplicationExtension.class)
public class DataSetCreatorTest {
	/**
	 * This is the first DataSet of the fixture, refreshed before each test. According to the
	 * expected paths, it already holds Q0XCBR1.Pos.stVal.
	 */
	private DataSet dataSet;
	private SCLParser parser;

	/**
	 * ApplicationExtension calls this with a stage, which stays unused; the editor opens its own
	 * window.
	 */
	@Start
	void start(Stage stage) {
	}

	@BeforeEach
	void open() throws Exception {
		// On the FX thread, as windows of other tests may still show the file content.
		WaitForAsyncUtils.waitFor(WaitForAsyncUtils.asyncFx(() -> {
			// The singleton is cleared so no objects from an earlier parse remain.
			SCLObject.getInstance().clear();
			parser = new SCLParser(new File("src/test/resources/AllElements.scd"));
			parser.parse();
			parser.setIEDElementsTypes();
			return null;
		}));
		// find runs off the FX thread, but only after waitFor has seen the parse finish.
		dataSet = (DataSet) find(DataSet.class, "DataSet");
	}

	/**
	 * The class must match exactly, so subclasses are skipped. The label is matched as a prefix,
	 * and get throws if nothing matches.
	 */
	private static DataModelObject find(Class<?> type, String label) {
		return SCLObject.getInstance().getRoot().getChildrenDeeper().stream()
				.filter(object -> object.getClass().equals(type) && object.getTextValue().startsWith(label)).findFirst().get();
	}

	/**
	 * Q0XCBR1.Pos.stVal is already in the set, so ticking it takes it out, while ticking
	 * LLN0.Mod.stVal adds it. After OK only LD0/LLN0.Mod.stVal is left.
	 */
	@Test
	void okKeepsTheTickedElementsOnly(FxRobot robot) throws Exception {
		Platform.runLater(() -> DataSetCreator.openWindow(dataSet));
		// openWindow runs later on the FX thread, so the lookup is polled for up to 10 seconds
		// until the list exists.
		WaitForAsyncUtils.waitFor(10, TimeUnit.SECONDS, () -> robot.lookup("#elementsListView").tryQuery().isPresent());
		ListView<?> list = robot.lookup("#elementsListView").queryAs(ListView.class);
		int all = list.getItems().size();

		tick(robot, "LLN0.Mod.stVal");
		// Searching narrows the list, so it holds fewer items than the unfiltered count taken
		// above.
		assertTrue(list.getItems().size() < all);
		tick(robot, "Q0XCBR1.Pos.stVal");
		robot.interact(() -> robot.lookup("#okButton").queryAs(Button.class).fire());

		List<String> paths = dataSet.getChildrenFcda().stream().map(FCDA::getElementPath).collect(Collectors.toList());
		assertEquals(List.of("LD0/LLN0.Mod.stVal"), paths);
	}

	/**
	 * An FCDA added in memory must survive OK in its place, between the FCDA already in the set
	 * and the newly ticked one. The next write then produces all three FCDA elements.
	 */
	@Test
	void okKeepsAnElementAddedInMemory(FxRobot robot) throws Exception {
		// As Add to Data Set does: the FCDA has no XML element until the model is next written.
		FCDA added = new FCDA();
		added.initializeAttributesByObject(inBreaker("DAI - ctlModel"));
		dataSet.addChild(added);
		added.setParent(dataSet);

		Platform.runLater(() -> DataSetCreator.openWindow(dataSet));
		WaitForAsyncUtils.waitFor(10, TimeUnit.SECONDS, () -> robot.lookup("#elementsListView").tryQuery().isPresent());
		tick(robot, "LLN0.Mod.stVal");
		robot.interact(() -> robot.lookup("#okButton").queryAs(Button.class).fire());

		List<String> paths = dataSet.getChildrenFcda().stream().map(FCDA::getElementPath).collect(Collectors.toList());
		assertEquals(List.of("LD0/Q0XCBR1.Pos.stVal", "LD0/Q0XCBR1.Pos.ctlModel", "LD0/LLN0.Mod.stVal"), paths);
		// The FCDA elements exist only after this write; earlier, the added FCDA had no XML
		// element.
		parser.generateFile();
		assertEquals(3, dataSet.getElement().getElementsByTagName("FCDA").getLength());
	}

	/**
	 * A Text child is kept by OK, Pos.stVal is ticked out of the set, and its check box stays
	 * clear when a later search shows it again.
	 */
	@Test
	void okKeepsTheTextAndAnUntickedElementStaysUnticked(FxRobot robot) throws Exception {
		// As Add does for a Text: the data set's description, which the editor does not list.
		Text text = new Text();
		dataSet.addChild(text);
		text.setParent(dataSet);

		Platform.runLater(() -> DataSetCreator.openWindow(dataSet));
		WaitForAsyncUtils.waitFor(10, TimeUnit.SECONDS, () -> robot.lookup("#elementsListView").tryQuery().isPresent());
		tick(robot, "Q0XCBR1.Pos.stVal");
		// Shown again after another search, the element already in the set stays unticked.
		robot.interact(() -> robot.lookup("#searchTextField").queryAs(TextField.class).setText(""));
		robot.interact(() -> robot.lookup("#searchTextField").queryAs(TextField.class).setText("Q0XCBR1.Pos.stVal"));
		WaitForAsyncUtils.waitForFxEvents();
		// Takes the check box of the first non-empty cell, which is Pos.stVal since the search
		// leaves only that entry.
		assertFalse(robot.lookup(".list-cell").queryAllAs(ListCell.class).stream().filter(shown -> !shown.isEmpty())
				.map(shown -> ((CheckBox) shown.getGraphic()).isSelected()).findFirst().get());
		robot.interact(() -> robot.lookup("#okButton").queryAs(Button.class).fire());

		// With Pos.stVal removed there is no FCDA left, and the Text is the only child, both in
		// the model and in the written file.
		assertTrue(dataSet.getChildrenFcda().isEmpty());
		assertEquals(List.of(text), dataSet.getChildren());
		parser.generateFile();
		assertEquals(1, dataSet.getElement().getElementsByTagName("Text").getLength());
	}

	/** Narrows the list to the one element and toggles its check box. */
	private void tick(FxRobot robot, String path) {
		// waitForFxEvents lets the filter apply before the list size is checked, and the size must
		// be exactly one. Cells are reused, so the cell is chosen by its item and empty cells are
		// skipped.
		robot.interact(() -> robot.lookup("#searchTextField").queryAs(TextField.class).setText(path));
		WaitForAsyncUtils.waitForFxEvents();
		assertEquals(1, robot.lookup("#elementsListView").queryAs(ListView.class).getItems().size(), path);
		ListView<?> list = robot.lookup("#elementsListView").queryAs(ListView.class);
		ListCell<?> cell = robot.lookup(".list-cell").queryAllAs(ListCell.class).stream()
				.filter(shown -> !shown.isEmpty() && shown.getItem() == list.getItems().get(0)).findFirst().get();
		robot.interact(() -> ((CheckBox) cell.getGraphic()).fire());
	}

	/**
	 * Each list is ldInst, prefix, lnClass, lnInst, doName, daName and fc, in that order.
	 */
	@Test
	void addToDataSetDescribesTheChosenElement() {
		assertEquals(List.of("LD0", "Q0", "XCBR", "1", "Pos", "ctlModel", "CF"), describe("DAI - ctlModel"));
		// A data object takes the fc of its type's first attribute.
		assertEquals(List.of("LD0", "Q0", "XCBR", "1", "Pos", "", "ST"), describe("DOI - Pos"));
		// An attribute inside a structure is named from the structure on.
		assertEquals(List.of("LD0", "Q0", "XCBR", "1", "Pos", "pulse.onDur", "CF"), describe("DAI - onDur"));
	}

	/**
	 * The FCDA is filled from the object but never added to a data set.
	 */
	private static List<String> describe(String label) {
		FCDA fcda = new FCDA();
		fcda.initializeAttributesByObject(inBreaker(label));
		return List.of(fcda.getLdInst(), fcda.getPrefix(), fcda.getLnClass(), fcda.getLnInst(), fcda.getDoName(),
				fcda.getDaName(), fcda.getFc());
	}

	/**
	 * Takes the first object of class LN whose label starts with "LN" and searches its descendants
	 * for an exact label.
	 */
	private static DataModelObject inBreaker(String label) {
		DataModelObject breaker = find(LN.class, "LN");
		return breaker.getChildrenDeeper().stream().filter(object -> object.getTextValue().equals(label)).findFirst().get();
	}
}
