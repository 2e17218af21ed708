/*
 * Tests that push objects of the data model through their forms and through file writing, running
 * on the JavaFX thread. Most tests parse AllElements.scd into the shared SCLObject singleton, look
 * up objects by their tree label, change them or show their forms, then write the file and compare
 * DOM elements. onFxThread queues the work with Platform.runLater and waits up to 60 seconds, so a
 * failed assertion inside surfaces from get as an ExecutionException. Each parse clears the
 * singleton first, so every test parses before it calls find.
 */
package main.java.dataModel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TextArea;
import javafx.stage.Window;

import javax.xml.parsers.DocumentBuilderFactory;

import main.java.application.SCLObject;
import main.java.application.SCLParser;
import main.java.dataModel.dataTypeTemplates.BDA;
import main.java.dataModel.dataTypeTemplates.DA;
import main.java.dataModel.dataTypeTemplates.DAType;
import main.java.dataModel.dataTypeTemplates.DOType;
import main.java.dataModel.dataTypeTemplates.SDO;
import main.java.dataModel.substation.Equipment;
import main.java.dataModel.substation.SubEquipment;
import main.java.dataModel.substation.TapChanger;
import main.java.dataModel.substation.Terminal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * Every element of a file that holds each element name the parser knows is shown in its form and
 * written back from it, as selecting it and pressing Save object does; nothing may change.
 */
public class FormRoundTripTest {

	/**
	 * Platform.startup throws IllegalStateException when the toolkit is already running, for
	 * example when another test class in the same JVM started it; ignoring that lets this class
	 * run alone or after others.
	 */
	@BeforeAll
	static void startToolkit() {
		try {
			Platform.startup(() -> {});
		} catch (IllegalStateException alreadyStarted) {
		}
	}

	/**
	 * Two types with different ids whose children differ in kind at the same position must not
	 * count as duplicates. Here that is a Text then a BDA against two Privates, and a BDA holding
	 * a Val against one holding a Private.
	 */
	@Test
	void typesWithAChildOfAnotherKindAtTheSamePlaceAreNoDuplicates() {
		DAType daType = new DAType();
		daType.setId("A");
		daType.addChild(new Text());
		daType.addChild(new BDA());
		DAType other = new DAType();
		other.setId("B");
		other.addChild(new Private());
		other.addChild(new Private());
		assertFalse(daType.isDuplicated(other));

		// The same within the BDAs: a Val against a Private.
		BDA withVal = new BDA();
		withVal.addChild(new Val());
		daType = new DAType();
		daType.setId("A");
		daType.addChild(withVal);
		BDA withPrivate = new BDA();
		withPrivate.addChild(new Private());
		other = new DAType();
		other.setId("B");
		other.addChild(withPrivate);
		assertFalse(daType.isDuplicated(other));

		DOType doType = new DOType();
		doType.setId("A");
		doType.addChild(new DA());
		DOType otherDoType = new DOType();
		otherDoType.setId("B");
		otherDoType.addChild(new SDO());
		assertFalse(doType.isDuplicated(otherDoType));
		// Checked in both directions, so a comparison that only holds one way still fails here.
		assertFalse(otherDoType.isDuplicated(doType));
	}

	/**
	 * Sets the flag of every TapChanger, Terminal, Equipment and SubEquipment to true and writes
	 * the file, then sets it to false and writes again. Each element must end with "false", so the
	 * second write has to replace the "true" left by the first.
	 */
	@Test
	void aFlagClearedAfterASaveIsSavedAsFalse() throws Exception {
		onFxThread(() -> {
			parseAllElements();
			List<DataModelObject> flagged = new ArrayList<DataModelObject>();
			for (DataModelObject object : SCLObject.getInstance().getRoot().getChildrenDeeper()) {
				if (object instanceof TapChanger || object instanceof Terminal || object instanceof Equipment
						|| object instanceof SubEquipment) {
					flagged.add(object);
				}
			}
			// The order matters: true is written first, so the false pass has to overwrite an
			// attribute that is already present.
			for (boolean value : new boolean[] { true, false }) {
				for (DataModelObject object : flagged) {
					// Terminal is the else branch because flagged holds only the four kinds above,
					// and Terminal is the one with neutralPoint in place of virtual.
					if (object instanceof TapChanger) {
						((TapChanger) object).setVirtual(value);
					} else if (object instanceof Equipment) {
						((Equipment) object).setVirtual(value);
					} else if (object instanceof SubEquipment) {
						((SubEquipment) object).setVirtual(value);
					} else {
						((Terminal) object).setNeutralPoint(value);
					}
				}
				SCLParser.generateFile();
			}
			// The fixture holds ten objects of these kinds; editing AllElements.scd may require
			// changing this count.
			assertEquals(10, flagged.size());
			for (DataModelObject object : flagged) {
				String attribute = object instanceof Terminal ? "neutralPoint" : "virtual";
				assertEquals("false", object.getElement().getAttribute(attribute), object.getElementName());
			}
		});
	}

	/**
	 * Writes the file once, takes a snapshot, and then for each object builds its form, fills it
	 * from the object and reads it back, as selecting the object and pressing Save object do.
	 * After a second write every snapshot must be unchanged. The test also checks that the fixture
	 * holds every element name any object allows as a child.
	 */
	@Test
	void everyFormWritesBackWhatItWasFilledWith() throws Exception {
		// Everything runs on the FX thread, as windows of other tests may still show the file content.
		List<DataModelObject> objects = new ArrayList<DataModelObject>();
		Map<DataModelObject, String> before = new LinkedHashMap<DataModelObject, String>();
		CompletableFuture<Void> done = new CompletableFuture<Void>();
		Platform.runLater(() -> {
			try {
				SCLObject.getInstance().clear();
				SCLParser parser = new SCLParser(new File("src/test/resources/AllElements.scd"));
				parser.parse();
				parser.setIEDElementsTypes();
				// This first write means the before snapshot shows what the writer itself
				// produces, so only changes made by the forms show up after the second write.
				parser.generateFile();
				objects.addAll(SCLObject.getInstance().getRoot().getChildrenDeeper());
				before.putAll(snapshot(objects));
				for (DataModelObject object : objects) {
					// Every object must return a form; the element name appears in the failure
					// message.
					assertNotNull(object.generateOptions(), object.getElementName());
					object.updateForm();
					object.updateObject();
				}
				parser.generateFile();
				done.complete(null);
			} catch (Throwable e) {
				done.completeExceptionally(e);
			}
		});
		// The lists are filled on the FX thread and read here only after the future completes.
		done.get(60, TimeUnit.SECONDS);

		// known collects every child name an object allows and present every name that was parsed.
		// After removeAll, whatever remains is absent from the fixture. For example, a possible
		// "Val" with no Val object leaves [Val] in the message.
		TreeSet<String> known = new TreeSet<String>();
		TreeSet<String> present = new TreeSet<String>();
		for (DataModelObject object : objects) {
			known.addAll(object.getPossibleChildren(false));
			present.add(object.getElementName());
		}
		known.removeAll(present);
		assertTrue(known.isEmpty(), "the test file lacks " + known);

		// The keys are the same objects in the same order as before, so each before entry is
		// compared with its own after entry.
		Map<DataModelObject, String> after = snapshot(objects);
		List<String> changed = new ArrayList<String>();
		for (DataModelObject object : objects) {
			if (!before.get(object).equals(after.get(object))) {
				changed.add(before.get(object) + " -> " + after.get(object));
			}
		}
		// Comparing with an empty list makes the failure message list each change as "before ->
		// after".
		assertEquals(new ArrayList<String>(), changed);
	}

	/** The element's name, attributes and, for a leaf, its text. */
	private static Map<DataModelObject, String> snapshot(List<DataModelObject> objects) {
		// A LinkedHashMap keeps the objects in list order, so the reported changes follow the
		// order of the file.
		Map<DataModelObject, String> result = new LinkedHashMap<DataModelObject, String>();
		for (DataModelObject object : objects) {
			Element element = object.getElement();
			StringBuilder text = new StringBuilder(element.getTagName());
			NamedNodeMap attributes = element.getAttributes();
			// Sorting makes the string independent of the NamedNodeMap order. For example,
			// name="A" and desc="x" on a DO give "DO[desc=x, name=A]".
			TreeSet<String> sorted = new TreeSet<String>();
			for (int i = 0; i < attributes.getLength(); i++) {
				sorted.add(attributes.item(i).getNodeName() + "=" + attributes.item(i).getNodeValue());
			}
			text.append(sorted);
			// getElementsByTagName("*") counts all descendant elements, so text is compared only
			// for leaves, trimmed of surrounding whitespace; <Val>3</Val> gives "Val[] '3'".
			if (element.getElementsByTagName("*").getLength() == 0) {
				text.append(" '").append(element.getTextContent().trim()).append("'");
			}
			result.put(object, text.toString());
		}
		return result;
	}

	/**
	 * Shows an AccessControl with two Rule children in its form, makes the text in the content
	 * area unbalanced, and saves. The element must still have exactly its two children afterwards.
	 */
	@Test
	void sclContentThatFailsToParseKeepsTheElementsItHad() throws Exception {
		List<Integer> kept = new ArrayList<Integer>();
		onFxThread(() -> {
			// The element belongs to a new standalone document, so this test does not depend on a
			// parsed file.
			Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("AccessControl");
			element.appendChild(element.getOwnerDocument().createElement("Rule"));
			element.appendChild(element.getOwnerDocument().createElement("Rule"));
			AccessControl accessControl = new AccessControl();
			accessControl.setElement(element);
			accessControl.setTextState(false);
			TextArea content = (TextArea) accessControl.generateOptions().lookup("#contentTextArea");
			accessControl.updateForm();
			// Turning each self-closed "<Rule/>" into "<Rule>" leaves open tags, so the content no
			// longer parses as XML.
			content.setText(content.getText().replace("<Rule/>", "<Rule>"));
			// The error alert is closed as soon as it shows.
			Platform.runLater(() -> Window.getWindows().stream().filter(window -> window.getScene().getRoot() instanceof DialogPane)
					.findFirst().ifPresent(Window::hide));
			// The hide is queued before this call, so it runs only once the FX work yields, which
			// is when the error alert is showing.
			accessControl.updateObject();
			// getChildNodes also counts text nodes, but the element was built with only the two
			// Rule elements, so 2 means none were removed or added.
			kept.add(element.getChildNodes().getLength());
		});
		assertEquals("[2]", kept.toString());
	}

	/**
	 * Adds a DOI and an SDI that match no type and an SDI typed by a BDA, and rebuilds each of
	 * them. Then it rebuilds the Pos DOI twice, a new SDI of it, and the logical node, each after
	 * a confirmation, and checks the child elements that get written.
	 */
	@Test
	void defineChildrenRebuildsDataInstancesFromTheirTypes() throws Exception {
		// The toolkit is kept when the last confirmation dialog closes.
		Platform.setImplicitExit(false);
		List<String> written = new ArrayList<String>();
		onFxThread(() -> {
			parseAllElements();
			// Labels are matched exactly against getTextValue, in the form "<element> - <name>".
			LN ln = (LN) find("LN - Q0XCBR1");
			DOI pos = (DOI) find("DOI - Pos");
			SDI pulse = (SDI) find("SDI - pulse");
			// A DOI and an SDI whose names are in no type, and an SDI whose type is a BDA, as inserted.
			DOI unknownDOI = new DOI();
			// The child is linked both ways, with addChild on the parent and setParent on the
			// child, as an inserted object is.
			ln.addChild(unknownDOI);
			unknownDOI.setParent(ln);
			unknownDOI.setName("Unknown");
			unknownDOI.defineAllChildren();
			assertTrue(unknownDOI.getChildrenSDIDAI().isEmpty());
			SDI unknownSDI = new SDI();
			pos.addChild(unknownSDI);
			unknownSDI.setParent(pos);
			unknownSDI.setName("unknown");
			unknownSDI.defineAllChildren();
			assertTrue(unknownSDI.getChildrenSDIDAI().isEmpty());
			SDI onDur = new SDI();
			pulse.addChild(onDur);
			onDur.setParent(pulse);
			onDur.setName("onDur");
			// The name onDur resolves to a BDA of the pulse structure, unlike the two names above,
			// which resolve to nothing.
			assertTrue(onDur.getDttObject() instanceof BDA);
			// Nothing is asserted here; the rebuild of an SDI typed by a BDA only has to complete
			// without an error.
			onDur.defineAllChildren();
			// Again with OK, without a write between, on the DOI, a new SDI of it and their logical node.
			answerOk();
			pos.defineAllChildren();
			answerOk();
			// The second rebuild runs with no write between, so it starts from the children the
			// first rebuild left in memory.
			pos.defineAllChildren();
			// Index 3 is the fourth child, which the first expected list below shows is SDI pulse.
			SDI newPulse = (SDI) pos.getChildrenSDIDAI().get(3);
			answerOk();
			newPulse.defineAllChildren();
			SCLParser.generateFile();
			written.add(childElements(pos.getElement()));
			written.add(childElements(newPulse.getElement()));
			// After this rebuild the LN writes only DOI Pos; neither this nameless DOI nor the
			// Unknown one added above remains.
			ln.addChild(new DOI());
			answerOk();
			ln.defineAllChildren();
			SCLParser.generateFile();
			written.add(childElements(ln.getElement()));
		});
		assertEquals("[SDI origin, DAI stVal, DAI ctlModel, SDI pulse]", written.get(0));
		assertEquals("[DAI onDur]", written.get(1));
		assertEquals("[DOI Pos]", written.get(2));
	}

	/**
	 * For a Private and an AccessControl, each holding one Rule, reads the element and writes the
	 * object into a Holder. The element must still hold its single Rule afterwards.
	 */
	@Test
	void privateAndAccessControlHoldingOneElementKeepIt() throws Exception {
		List<String> written = new ArrayList<String>();
		onFxThread(() -> {
			parseAllElements();
			for (DataModelObject object : new DataModelObject[] { new Private(), new AccessControl() }) {
				// The elements come from the document of the parser, which is why the file is
				// parsed first.
				Element holder = SCLParser.getDocument().createElement("Holder");
				Element element = SCLParser.getDocument().createElement(object.getElementName());
				element.appendChild(SCLParser.getDocument().createElement("Rule"));
				holder.appendChild(element);
				object.read(element, new LDevice());
				object.write(holder);
				written.add(childElements(element));
			}
		});
		// Each Rule has no name attribute, so childElements trims "Rule " to "Rule".
		assertEquals("[[Rule], [Rule]]", written.toString());
	}

	@Test
	void aCopiedServerKeepsItsDesc() throws Exception {
		List<String> descs = new ArrayList<String>();
		onFxThread(() -> {
			parseAllElements();
			// The copied Server must keep the desc of the Server in the fixture, which is
			// "server".
			descs.add(((Server) find("Server")).copy().getDesc());
		});
		assertEquals("[server]", descs.toString());
	}

	/**
	 * Unlike Runnable, this lets the work throw checked exceptions, which onFxThread passes on
	 * through the future.
	 */
	private interface FxWork {
		void run() throws Exception;
	}

	private static void onFxThread(FxWork work) throws Exception {
		CompletableFuture<Void> done = new CompletableFuture<Void>();
		Platform.runLater(() -> {
			try {
				work.run();
				done.complete(null);
			} catch (Throwable e) {
				done.completeExceptionally(e);
			}
		});
		done.get(60, TimeUnit.SECONDS);
	}

	/**
	 * No generateFile here, so the DOM stays exactly as parsed until a test writes it.
	 */
	private static void parseAllElements() throws Exception {
		SCLObject.getInstance().clear();
		SCLParser parser = new SCLParser(new File("src/test/resources/AllElements.scd"));
		parser.parse();
		parser.setIEDElementsTypes();
	}

	/** The first object of the file with the given tree label. */
	private static DataModelObject find(String label) {
		// Returns the first match in getChildrenDeeper order; the AssertionError fails the test
		// and names the label.
		for (DataModelObject object : SCLObject.getInstance().getRoot().getChildrenDeeper()) {
			if (object.getTextValue().equals(label)) {
				return object;
			}
		}
		throw new AssertionError("no " + label);
	}

	/** Presses OK on the confirmation dialog that the FX work running now is about to show. */
	private static void answerOk() {
		// The window list is copied because firing a button can close its window and change the
		// live list while it is being walked. The first button type of every showing dialog pane
		// is fired.
		Platform.runLater(() -> {
			for (Window window : new ArrayList<Window>(Window.getWindows())) {
				if (window.isShowing() && window.getScene().getRoot().lookup(".dialog-pane") != null) {
					DialogPane pane = (DialogPane) window.getScene().getRoot().lookup(".dialog-pane");
					((javafx.scene.control.Button) pane.lookupButton(pane.getButtonTypes().get(0))).fire();
				}
			}
		});
	}

	/** The tag and name of each child element. */
	private static String childElements(Element element) {
		List<String> result = new ArrayList<String>();
		// Only direct children are walked and text nodes are skipped; trim removes the trailing
		// space when there is no name.
		for (org.w3c.dom.Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				result.add((((Element) node).getTagName() + " " + ((Element) node).getAttribute("name")).trim());
			}
		}
		return result.toString();
	}
}
