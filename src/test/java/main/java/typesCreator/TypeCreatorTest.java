/*
 * JavaFX tests, run through TestFX, of the type-creation window and the model library it draws on.
 * The first test loads AllElements.scd into the shared SCLObject singleton. It then creates a GGIO
 * logical-node type twice through TypeCreator.openWindow, and checks that the second run adds no
 * new DOTypes. The second test hides the library file on disk and expects an error dialog. The
 * third checks that the library lists each LN class only once.
 */
package main.java.typesCreator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBoxTreeItem;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.stage.Stage;

import main.java.application.SCLLibrary;
import main.java.application.SCLObject;
import main.java.application.SCLParser;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.SCL;
import main.java.dataModel.dataTypeTemplates.DO;
import main.java.dataModel.dataTypeTemplates.DataTypeTemplates;
import main.java.utils.Constants;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;
import org.testfx.util.WaitForAsyncUtils;

/**
 * The type creator as the lnType list's "..." opens it, on the model library.
 */
@ExtendWith(ApplicationExtension.class)
public class TypeCreatorTest {

	/**
	 * The stage stays empty, since the windows under test are opened by TypeCreator itself.
	 */
	@Start
	void start(Stage stage) {
	}

	@Test
	void okAddsTheTickedDataObjectsAndReusesEqualTypes(FxRobot robot) throws Exception {
		// The model is cleared and parsed on the FX thread, and the test waits for that to finish,
		// so the counts below see a fully loaded model.
		WaitForAsyncUtils.waitFor(WaitForAsyncUtils.asyncFx(() -> {
			SCLObject.getInstance().clear();
			new SCLParser(new File("src/test/resources/AllElements.scd")).parse();
			return null;
		}));
		// doTypes is the DOType count before any creation, e.g. N.
		DataTypeTemplates templates = ((SCL) SCLObject.getInstance().getRoot()).getChildrenDataTypeTemplates();
		int doTypes = templates.getChildrenDOType().size();

		String first = create(robot);
		assertEquals(List.of("Beh", "Ind"), doNames(first));
		// The first creation raises the count from N to N + 2.
		assertEquals(doTypes + 2, templates.getChildrenDOType().size());

		// The second creation gets a new lnType id with the same data objects, yet the count stays
		// at N + 2 and the type references match, so the existing DOTypes were reused.
		String second = create(robot);
		assertTrue(!second.equals(first));
		assertEquals(doNames(first), doNames(second));
		assertEquals(doTypes + 2, templates.getChildrenDOType().size());
		assertEquals(types(first), types(second));
	}

	/** Opens the window on GGIO, ticks Ind beside the required data objects, and presses OK. */
	private String create(FxRobot robot) throws Exception {
		AtomicReference<String> id = new AtomicReference<String>();
		// openWindow runs on the FX thread, and its returned id is read only after OK, by waiting
		// until it is non-null.
		Platform.runLater(() -> id.set(TypeCreator.openWindow("GGIO")));
		WaitForAsyncUtils.waitFor(10, TimeUnit.SECONDS, () -> robot.lookup("#typeTreeView").tryQuery().isPresent());
		TreeView<DataModelObject> tree = robot.lookup("#typeTreeView").queryAs(TreeView.class);
		robot.interact(() -> {
			// Only the root's direct children are checked, and each child value is cast to DO.
			for (TreeItem<DataModelObject> item : tree.getRoot().getChildren()) {
				if (((DO) item.getValue()).getName().equals("Ind")) {
					((CheckBoxTreeItem<DataModelObject>) item).setSelected(true);
				}
			}
			// Firing OK inside the same interact block runs it on the FX thread after the tick.
			robot.lookup("#okButton").queryAs(Button.class).fire();
		});
		WaitForAsyncUtils.waitFor(10, TimeUnit.SECONDS, () -> id.get() != null);
		return id.get();
	}

	private static List<String> doNames(String lnType) {
		// Names come back in child order, e.g. ["Beh", "Ind"].
		return SCLParser.getLNTypeObj(lnType).getChildren().stream().map(child -> ((DO) child).getName()).collect(Collectors.toList());
	}

	private static List<String> types(String lnType) {
		return SCLParser.getLNTypeObj(lnType).getChildren().stream().map(child -> ((DO) child).getType()).collect(Collectors.toList());
	}

	@Test
	void aMissingLibraryIsReported(FxRobot robot) throws Exception {
		File library = new File(Constants.OBJLIB_PATH + Constants.OBJLIB_FN);
		File aside = new File(library.getPath() + ".aside");
		// The rename must succeed, or the library would still be found and no error dialog would
		// appear.
		assertTrue(library.renameTo(aside));
		try {
			// Building the library asynchronously lets the test thread look up the dialog while
			// construction is under way.
			Future<SCLLibrary> created = WaitForAsyncUtils.asyncFx(() -> new SCLLibrary());
			WaitForAsyncUtils.waitFor(10, TimeUnit.SECONDS, () -> robot.lookup(".dialog-pane").tryQuery().isPresent());
			DialogPane pane = robot.lookup(".dialog-pane").queryAs(DialogPane.class);
			assertTrue(pane.getContentText().startsWith("Error in ModelLibrary.cid"));
			// Closing the dialog lets construction finish, and get then waits up to 10 seconds,
			// rethrowing any failure.
			robot.interact(() -> pane.getScene().getWindow().hide());
			created.get(10, TimeUnit.SECONDS);
		} finally {
			// Restoring the file in finally leaves the library readable for later tests.
			aside.renameTo(library);
		}
	}

	@Test
	void theLibraryOffersEachClassOnce() {
		List<String> classes = SCLLibrary.getInstance().getAllPossibleLNClass();
		assertTrue(classes.containsAll(List.of("LLN0", "LPHD", "GGIO", "XCBR", "CSWI", "PTOC", "MMXU")));
		// A HashSet of the same size shows the list has no duplicates.
		assertEquals(classes.size(), new HashSet<String>(classes).size());
	}
}
