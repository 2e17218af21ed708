/*
 * Tests SubscriptionModel against a small publisher SCD and a subscriber CID, both written as text
 * into a temporary directory. The subscriber is parsed into the SCLObject singleton and its IED is
 * taken. The publisher's GOOSE control blocks are then loaded through SubscriptionInput, a target
 * attribute is mapped onto a published field, and the model is committed and applied, after which
 * the ExtRef and Private are checked in both the model and the DOM. Saving, reopening and removing
 * the mapping again show what persists.
 */
package main.java.subscription;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import main.java.application.SCLObject;
import main.java.application.SCLParser;
import main.java.dataModel.AnyLN;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.ExtRef;
import main.java.dataModel.IED;
import main.java.dataModel.LDevice;
import main.java.dataModel.LN;
import main.java.dataModel.Private;
import main.java.dataModel.SCL;
import main.java.utils.Constants;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The subscription model from a loaded SCD to apply, driven the way SubscriptionController joins
 * the classes.
 */
public class SubscriptionModelTest {

	/**
	 * Both files share these templates, so GGIO_T has Ind1 of type SPS_T, whose stVal is BOOLEAN
	 * and whose q is Quality on both sides.
	 */
	private static final String TEMPLATES =
			"  <DataTypeTemplates>\n"
			+ "    <LNodeType id=\"LLN0_T\" lnClass=\"LLN0\">\n"
			+ "      <DO name=\"Beh\" type=\"SPS_T\"/>\n"
			+ "    </LNodeType>\n"
			+ "    <LNodeType id=\"GGIO_T\" lnClass=\"GGIO\">\n"
			+ "      <DO name=\"Ind1\" type=\"SPS_T\"/>\n"
			+ "    </LNodeType>\n"
			+ "    <DOType id=\"SPS_T\" cdc=\"SPS\">\n"
			+ "      <DA name=\"stVal\" bType=\"BOOLEAN\" fc=\"ST\"/>\n"
			+ "      <DA name=\"q\" bType=\"Quality\" fc=\"ST\"/>\n"
			+ "    </DOType>\n"
			+ "  </DataTypeTemplates>\n";

	/** The subscribing IED: SUB with LD1/GGIO1 of type GGIO_T. */
	private static final String CID =
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<SCL xmlns=\"http://www.iec.ch/61850/2003/SCL\" version=\"2007\" revision=\"B\" release=\"4\">\n"
			+ "  <Header id=\"sub\"/>\n"
			+ "  <IED name=\"SUB\">\n"
			+ "    <AccessPoint name=\"AP1\">\n"
			+ "      <Server>\n"
			+ "        <Authentication/>\n"
			+ "        <LDevice inst=\"LD1\">\n"
			+ "          <LN0 lnClass=\"LLN0\" inst=\"\" lnType=\"LLN0_T\"/>\n"
			+ "          <LN lnClass=\"GGIO\" inst=\"1\" lnType=\"GGIO_T\"/>\n"
			+ "        </LDevice>\n"
			+ "      </Server>\n"
			+ "    </AccessPoint>\n"
			+ "  </IED>\n"
			+ TEMPLATES
			+ "</SCL>\n";

	/** The publisher: PUB sends data set DS1 with control block GC1. */
	private static final String SCD =
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<SCL xmlns=\"http://www.iec.ch/61850/2003/SCL\" version=\"2007\" revision=\"B\" release=\"4\">\n"
			+ "  <Header id=\"pub\"/>\n"
			+ "  <Communication>\n"
			+ "    <SubNetwork name=\"NET\">\n"
			+ "      <ConnectedAP iedName=\"PUB\" apName=\"AP1\">\n"
			+ "        <GSE ldInst=\"LD1\" cbName=\"GC1\">\n"
			+ "          <Address>\n"
			+ "            <P type=\"MAC-Address\">01-0C-CD-01-00-01</P>\n"
			+ "            <P type=\"APPID\">0001</P>\n"
			+ "            <P type=\"VLAN-ID\">000</P>\n"
			+ "            <P type=\"VLAN-PRIORITY\">4</P>\n"
			+ "          </Address>\n"
			+ "        </GSE>\n"
			+ "      </ConnectedAP>\n"
			+ "    </SubNetwork>\n"
			+ "  </Communication>\n"
			+ "  <IED name=\"PUB\">\n"
			+ "    <AccessPoint name=\"AP1\">\n"
			+ "      <Server>\n"
			+ "        <Authentication/>\n"
			+ "        <LDevice inst=\"LD1\">\n"
			+ "          <LN0 lnClass=\"LLN0\" inst=\"\" lnType=\"LLN0_T\">\n"
			+ "            <DataSet name=\"DS1\">\n"
			+ "              <FCDA ldInst=\"LD1\" lnClass=\"GGIO\" lnInst=\"1\" doName=\"Ind1\" daName=\"stVal\" fc=\"ST\"/>\n"
			+ "              <FCDA ldInst=\"LD1\" lnClass=\"GGIO\" lnInst=\"1\" doName=\"Ind1\" fc=\"ST\"/>\n"
			+ "            </DataSet>\n"
			+ "            <GSEControl name=\"GC1\" datSet=\"DS1\" appID=\"PUB_GC1\"/>\n"
			+ "          </LN0>\n"
			+ "          <LN lnClass=\"GGIO\" inst=\"1\" lnType=\"GGIO_T\"/>\n"
			+ "        </LDevice>\n"
			+ "      </Server>\n"
			+ "    </AccessPoint>\n"
			+ "  </IED>\n"
			+ TEMPLATES
			+ "</SCL>\n";

	/**
	 * JUnit gives each test a fresh directory, so the files written by one test are not seen by
	 * another.
	 */
	@TempDir
	Path tempDir;

	/**
	 * Platform.startup throws IllegalStateException if the toolkit already runs in this JVM, and
	 * that case is ignored.
	 */
	@BeforeAll
	static void startToolkit() {
		try {
			Platform.startup(() -> {});
		} catch (IllegalStateException alreadyStarted) {
		}
	}

	/**
	 * Runs two editor sessions over one subscription. The first maps GGIO1 Ind1.stVal and applies
	 * it; the second, starting from the saved Private, removes the mapping again. After each
	 * session the file is written and reopened.
	 */
	@Test
	public void mappingIsWrittenAndRemovedAgain() throws Exception {
		File scd = write("pub.scd", SCD);
		SCLParser parser = open(write("sub.cid", CID));
		IED ied = firstIed();

		// First window: load, tick, map GGIO1 Ind1.stVal onto the published Ind1.stVal, OK.
		SubscriptionModel model = new SubscriptionModel();
		LNodeChoice choice = findChoice(ied, "LD1/GGIO1");
		// null means there is no earlier subscription Private to start from.
		model.loadPublications(new SubscriptionInput(scd), null);
		assertEquals(1, model.getPublications().size());
		GoosePublication publication = model.getPublications().get(0);
		// The message id is the appID of GC1.
		assertEquals("PUB_GC1", publication.getMsgId());
		assertEquals(2, publication.getDataSetSize());
		// Field 0 has a daName, so its type is the bType of the DA. Field 1 names only the DO, so
		// its type is the DOType id.
		assertEquals("BOOLEAN", publication.getDataField(0).getType());
		assertEquals("SPS_T", publication.getDataField(1).getType());

		List<ExtRefInput> inputs = model.getInputsFor(choice);
		assertEquals(1, inputs.size());
		assertEquals("Ind1", inputs.get(0).getDoName());
		// stVal and q, the two DAs of SPS_T.
		assertEquals(2, inputs.get(0).getDaCount());
		TargetDA stVal = inputs.get(0).getDa(0);
		assertEquals("BOOLEAN", stVal.getType().getValue());
		// Nothing is mapped yet, so there is nothing to change.
		assertFalse(model.hasSubscriptionsToChange());

		stVal.setMapping(publication.getDataField(0));
		// The mapping only takes effect when the publication is also marked as subscribed.
		publication.setSubscribed(true);
		assertEquals("LD1/GGIO1$ST$Ind1$stVal", stVal.getMapping().getValue());
		assertTrue(model.hasSubscriptionsToChange());
		model.commit();
		assertTrue(model.isAccepted());
		// Applying writes both the model objects and their DOM elements into the IED.
		model.apply(ied, null);

		// The model of the IED holds the Private and the ExtRef ...
		Private priv = findPrivate(ied);
		assertNotNull(priv);
		List<ExtRef> extRefs = extRefs(ied);
		assertEquals(1, extRefs.size());
		ExtRef extRef = extRefs.get(0);
		assertEquals("PUB", extRef.getIedName());
		// The source IED, logical device and control block come from the publication, and intAddr
		// from the mapped target DO and DA.
		assertEquals("LD1/GGIO1.Ind1.stVal", extRef.getElementPath());
		assertEquals("Ind1.stVal", extRef.getIntAddr());
		assertEquals("GOOSE", extRef.getServiceType());
		assertEquals("LD1", extRef.getSrcLDInst());
		assertEquals("GC1", extRef.getSrcCBName());

		// ... and so does its document.
		Element rx = single(priv.getElement(), "RXControl");
		assertEquals("PUB", rx.getAttribute("iedName"));
		assertEquals("GC1", rx.getAttribute("cbName"));
		assertEquals("PUB_GC1", rx.getAttribute("msgID"));
		assertEquals("0001", rx.getAttribute("APPID"));
		assertEquals("01-0C-CD-01-00-01", rx.getAttribute("macAddress"));
		assertEquals("000", rx.getAttribute("vlanId"));
		// One DataSetElem per FCDA of DS1, in order; the second names only the DO, so it has no
		// daName.
		NodeList members = rx.getElementsByTagName("DataSetElem");
		assertEquals(2, members.getLength());
		assertEquals("ST", ((Element)members.item(0)).getAttribute("fc"));
		assertEquals("ST", ((Element)members.item(1)).getAttribute("fc"));
		assertEquals("stVal", ((Element)members.item(0)).getAttribute("daName"));
		assertEquals("Ind1", ((Element)members.item(1)).getAttribute("doName"));
		assertFalse(((Element)members.item(1)).hasAttribute("daName"));
		// Exactly one ExtRef element exists in the IED, and it sits in an Inputs element.
		Element extRefElement = single(ied.getElement(), "ExtRef");
		assertEquals("Inputs", extRefElement.getParentNode().getNodeName());
		assertEquals("stVal", extRefElement.getAttribute("daName"));

		// Saved and opened again, as the main window does, the subscription is still there.
		parser = reopen(parser);
		ied = firstIed();
		priv = findPrivate(ied);
		assertNotNull(priv);
		assertEquals(1, priv.getElement().getElementsByTagName("RXControl").getLength());
		assertEquals(1, extRefs(ied).size());

		// Second window, starting from the old Private: the mapping comes back and is removed.
		model = new SubscriptionModel();
		choice = findChoice(ied, "LD1/GGIO1");
		// Passing the old Private restores its subscriptions and mappings into the new model.
		model.loadPublications(new SubscriptionInput(scd), priv);
		publication = model.getPublications().get(0);
		assertTrue(publication.isSubscribed().getValue());
		stVal = model.getInputsFor(choice).get(0).getDa(0);
		assertEquals("LD1/GGIO1$ST$Ind1$stVal", stVal.getMapping().getValue());

		stVal.removeMapping();
		assertEquals("", stVal.getMapping().getValue());
		assertTrue(model.hasSubscriptionsToChange());
		model.commit();
		// This time apply gets the existing Private, which must be updated in place so no second
		// Private is added.
		model.apply(ied, priv);

		assertTrue(extRefs(ied).isEmpty());
		assertEquals(0, ied.getElement().getElementsByTagName("ExtRef").getLength());
		// The publication is still subscribed, so its RXControl stays, once.
		assertEquals(1, priv.getElement().getElementsByTagName("RXControl").getLength());

		reopen(parser);
		ied = firstIed();
		assertTrue(extRefs(ied).isEmpty());
		assertEquals(1, findPrivate(ied).getElement().getElementsByTagName("RXControl").getLength());
	}

	/**
	 * Calling DragDetected before any publication is selected must return without an exception
	 * within 10 seconds. The controller comes from the real FXML.
	 */
	@Test
	public void dragWithNoPublicationSelectedStartsNothing() throws Exception {
		CompletableFuture<Void> done = new CompletableFuture<Void>();
		Platform.runLater(() -> {
			try {
				FXMLLoader loader = new FXMLLoader(Subscription.class.getResource("/main/resources/fxml/Subscription.fxml"));
				loader.load();
				// A synthetic DRAG_DETECTED with the primary button held and no pick result.
				MouseEvent drag = new MouseEvent(MouseEvent.DRAG_DETECTED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
						false, false, false, false, true, false, false, false, false, false, null);
				((SubscriptionController)loader.getController()).DragDetected(drag);
				done.complete(null);
			} catch (Throwable e) {
				done.completeExceptionally(e);
			}
		});
		done.get(10, TimeUnit.SECONDS);
	}

	/**
	 * Used as the publisher file, the CID has no Communication section and no GSEControl, so it
	 * offers no publications and the model has nothing to change or accept.
	 */
	@Test
	public void scdWithoutGooseGivesNoPublications() throws Exception {
		File scd = write("none.scd", CID);
		SubscriptionInput input = new SubscriptionInput(scd);
		assertTrue(input.getPublications().isEmpty());

		open(write("sub.cid", CID));
		SubscriptionModel model = new SubscriptionModel();
		model.loadPublications(input, null);
		assertTrue(model.getPublications().isEmpty());
		assertFalse(model.hasSubscriptionsToChange());
		assertFalse(model.isAccepted());
	}

	private File write(String name, String content) throws Exception {
		Path path = tempDir.resolve(name);
		// The bytes are UTF-8, matching the encoding the XML declaration states.
		Files.write(path, content.getBytes(StandardCharsets.UTF_8));
		return path.toFile();
	}

	private SCLParser open(File file) throws Exception {
		// Clearing first keeps objects of an earlier file out of the singleton.
		SCLObject.getInstance().clear();
		SCLParser parser = new SCLParser(file);
		parser.parse();
		parser.setIEDElementsTypes();
		return parser;
	}

	/** Generates the file from the model, as on save, and opens the result. */
	private SCLParser reopen(SCLParser parser) throws Exception {
		// generateFile pushes the model into the DOM; xmlToString serializes that DOM.
		parser.generateFile();
		String content = parser.xmlToString();
		assertNotNull(content);
		return open(write("reloaded.cid", content));
	}

	private IED firstIed() {
		// Each file here holds a single IED, so the first is the one under test.
		return ((SCL)SCLObject.getInstance().getRoot()).getChildrenIed().get(0);
	}

	/** The logical node choice as SubscriptionController.init builds it. */
	private LNodeChoice findChoice(IED ied, String name) {
		// Matches the choice by its toString, such as "LD1/GGIO1", and returns null if no logical
		// node matches.
		for (DataModelObject sub : ied.getChildrenDeeper()) {
			if ("LDevice".equals(sub.getElementName())) {
				LDevice ld = (LDevice)sub;
				for (AnyLN any : ld.getChildrenAnyLN()) {
					LNodeChoice choice = new LNodeChoice(ld, any);
					if (choice.toString().equals(name)) {
						return choice;
					}
				}
			}
		}
		return null;
	}

	/**
	 * At most one Private may have the subscription type; a second one fails the assertNull.
	 */
	private Private findPrivate(IED ied) {
		Private found = null;
		for (Private priv : ied.getChildrenPrivate()) {
			if (Constants.JPE_SUBSCRIPTIONS.equals(priv.getType())) {
				assertNull(found);
				found = priv;
			}
		}
		return found;
	}

	/**
	 * Each ExtRef must sit two levels below an LN, which here means inside Inputs.
	 */
	private List<ExtRef> extRefs(IED ied) {
		List<ExtRef> result = new ArrayList<>();
		for (DataModelObject obj : ied.getChildrenDeeper()) {
			if (obj instanceof ExtRef) {
				assertTrue(obj.getParent().getParent() instanceof LN);
				result.add((ExtRef)obj);
			}
		}
		return result;
	}

	private Element single(Element parent, String name) {
		NodeList list = parent.getElementsByTagName(name);
		// Asserts that exactly one element with this tag exists below the parent, then returns it.
		assertEquals(1, list.getLength());
		return (Element)list.item(0);
	}
}
