/*
 * Checks SCLParser and the model against FILE, a small file with two IEDs. In it IED1 publishes
 * GOOSE control GC1 with data set DS1, and IED2 subscribes through an ExtRef. Every test opens its
 * file the same way with open: write the text to test.cid in a fresh temp folder, clear SCLObject,
 * parse, then setIEDElementsTypes. After that the tests query the model, mostly through static
 * SCLParser methods. The round trip is compared with describe, which sorts attributes so only
 * content differences fail. The other tests cover renames, finding unused types, creating every
 * reachable element name, schema validation messages and enumeration lookups.
 */
package main.java.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import main.java.dataModel.DataModelObject;
import main.java.dataModel.DataSet;
import main.java.dataModel.IED;
import main.java.dataModel.LDevice;
import main.java.dataModel.SCL;
import main.java.dataModel.dataTypeTemplates.DOType;
import main.java.utils.Constants;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Opening a file, writing it back, renaming, finding unused types, creating objects by name and
 * validating, as the main window does them.
 */
public class SCLParserTest {

	// Children in schema order, and the attributes the model always writes (AccessPoint router and
	// clock, ExtRef prefix) given, so that writing back may not change anything.
	private static final String FILE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<SCL xmlns=\"http://www.iec.ch/61850/2003/SCL\" version=\"2007\" revision=\"B\" release=\"4\">\n"
			+ "\t<Header id=\"Test\"/>\n"
			+ "\t<Communication>\n"
			+ "\t\t<SubNetwork name=\"Bus\" type=\"8-MMS\">\n"
			+ "\t\t\t<ConnectedAP iedName=\"IED1\" apName=\"AP1\">\n"
			+ "\t\t\t\t<Address>\n"
			+ "\t\t\t\t\t<P type=\"IP\">127.0.0.1</P>\n"
			+ "\t\t\t\t</Address>\n"
			+ "\t\t\t\t<GSE ldInst=\"LD0\" cbName=\"GC1\">\n"
			+ "\t\t\t\t\t<Address>\n"
			+ "\t\t\t\t\t\t<P type=\"APPID\">0001</P>\n"
			+ "\t\t\t\t\t</Address>\n"
			+ "\t\t\t\t</GSE>\n"
			+ "\t\t\t</ConnectedAP>\n"
			+ "\t\t\t<ConnectedAP iedName=\"IED2\" apName=\"AP1\"/>\n"
			+ "\t\t</SubNetwork>\n"
			+ "\t</Communication>\n"
			+ "\t<IED name=\"IED1\">\n"
			+ "\t\t<AccessPoint name=\"AP1\" router=\"false\" clock=\"false\">\n"
			+ "\t\t\t<Server>\n"
			+ "\t\t\t\t<Authentication/>\n"
			+ "\t\t\t\t<LDevice inst=\"LD0\">\n"
			+ "\t\t\t\t\t<LN0 lnClass=\"LLN0\" inst=\"\" lnType=\"LLN0_T\">\n"
			+ "\t\t\t\t\t\t<DataSet name=\"DS1\">\n"
			+ "\t\t\t\t\t\t\t<FCDA ldInst=\"LD0\" lnClass=\"GGIO\" lnInst=\"1\" doName=\"Mod\" daName=\"stVal\" fc=\"ST\"/>\n"
			+ "\t\t\t\t\t\t</DataSet>\n"
			+ "\t\t\t\t\t\t<DOI name=\"Mod\">\n"
			+ "\t\t\t\t\t\t\t<DAI name=\"stVal\">\n"
			+ "\t\t\t\t\t\t\t\t<Val>on</Val>\n"
			+ "\t\t\t\t\t\t\t</DAI>\n"
			+ "\t\t\t\t\t\t</DOI>\n"
			+ "\t\t\t\t\t\t<GSEControl name=\"GC1\" datSet=\"DS1\" appID=\"A1\">\n"
			+ "\t\t\t\t\t\t\t<IEDName>IED2</IEDName>\n"
			+ "\t\t\t\t\t\t</GSEControl>\n"
			+ "\t\t\t\t\t</LN0>\n"
			+ "\t\t\t\t\t<LN lnClass=\"GGIO\" inst=\"1\" lnType=\"GGIO_T\"/>\n"
			+ "\t\t\t\t</LDevice>\n"
			+ "\t\t\t</Server>\n"
			+ "\t\t</AccessPoint>\n"
			+ "\t</IED>\n"
			+ "\t<IED name=\"IED2\">\n"
			+ "\t\t<AccessPoint name=\"AP1\" router=\"false\" clock=\"false\">\n"
			+ "\t\t\t<Server>\n"
			+ "\t\t\t\t<Authentication/>\n"
			+ "\t\t\t\t<LDevice inst=\"LD0\">\n"
			+ "\t\t\t\t\t<LN0 lnClass=\"LLN0\" inst=\"\" lnType=\"LLN0_T\">\n"
			+ "\t\t\t\t\t\t<Inputs>\n"
			+ "\t\t\t\t\t\t\t<ExtRef iedName=\"IED1\" ldInst=\"LD0\" prefix=\"\" lnClass=\"GGIO\" lnInst=\"1\" doName=\"Mod\" daName=\"stVal\"/>\n"
			+ "\t\t\t\t\t\t</Inputs>\n"
			+ "\t\t\t\t\t</LN0>\n"
			+ "\t\t\t\t</LDevice>\n"
			+ "\t\t\t</Server>\n"
			+ "\t\t</AccessPoint>\n"
			+ "\t</IED>\n"
			+ "\t<DataTypeTemplates>\n"
			+ "\t\t<LNodeType id=\"LLN0_T\" lnClass=\"LLN0\">\n"
			+ "\t\t\t<DO name=\"Mod\" type=\"ENC_T\"/>\n"
			+ "\t\t</LNodeType>\n"
			+ "\t\t<LNodeType id=\"GGIO_T\" lnClass=\"GGIO\">\n"
			+ "\t\t\t<DO name=\"Mod\" type=\"ENC_T\"/>\n"
			+ "\t\t</LNodeType>\n"
			+ "\t\t<LNodeType id=\"XCBR_T\" lnClass=\"XCBR\">\n"
			+ "\t\t\t<DO name=\"Pos\" type=\"DPC_T\"/>\n"
			+ "\t\t</LNodeType>\n"
			+ "\t\t<DOType id=\"ENC_T\" cdc=\"ENC\">\n"
			+ "\t\t\t<DA name=\"stVal\" bType=\"Enum\" type=\"Beh\" fc=\"ST\"/>\n"
			+ "\t\t</DOType>\n"
			+ "\t\t<DOType id=\"DPC_T\" cdc=\"DPC\">\n"
			+ "\t\t\t<DA name=\"origin\" bType=\"Struct\" type=\"Originator\" fc=\"ST\"/>\n"
			+ "\t\t</DOType>\n"
			+ "\t\t<DAType id=\"Originator\">\n"
			+ "\t\t\t<BDA name=\"orCat\" bType=\"Enum\" type=\"orCategory\"/>\n"
			+ "\t\t</DAType>\n"
			+ "\t\t<EnumType id=\"Beh\">\n"
			+ "\t\t\t<EnumVal ord=\"1\">on</EnumVal>\n"
			+ "\t\t</EnumType>\n"
			+ "\t\t<EnumType id=\"orCategory\">\n"
			+ "\t\t\t<EnumVal ord=\"0\">not-supported</EnumVal>\n"
			+ "\t\t</EnumType>\n"
			+ "\t</DataTypeTemplates>\n"
			+ "</SCL>\n";

	/**
	 * A new folder per test, so the test.cid written by one test is not seen by another.
	 */
	@TempDir
	Path folder;

	private SCLParser open(String content) throws Exception {
		Path path = folder.resolve("test.cid");
		Files.write(path, content.getBytes(StandardCharsets.UTF_8));
		// Cleared before parsing, so no model from an earlier open remains alongside the new one.
		SCLObject.getInstance().clear();
		SCLParser parser = new SCLParser(path.toFile());
		parser.parse();
		parser.setIEDElementsTypes();
		return parser;
	}

	@Test
	void writingBackKeepsTheFileContent() throws Exception {
		SCLParser parser = open(FILE);
		// Straight after parsing, the stored file content must equal the parser's own
		// serialisation of the document.
		assertEquals(parser.xmlToString(), SCLObject.getInstance().getFileContent());
		parser.generateFile();
		String written = parser.xmlToString();

		Element expected = read(FILE);
		Element actual = read(written);
		// Every write declares the namespace of the program's own elements on the root.
		assertEquals("urn:corp:jpe", actual.getAttribute("xmlns:jpe"));
		actual.removeAttribute("xmlns:jpe");
		// describe skips whitespace between elements, so only names, attributes, leaf text and
		// child order are compared, not indentation.
		assertEquals(describe(expected), describe(actual));

		// Opening the written text and writing it again changes nothing.
		SCLParser again = open(written);
		again.generateFile();
		// The second round trip compares raw strings, so the written formatting must also be
		// stable.
		assertEquals(written, again.xmlToString());
	}

	@Test
	void renamesUpdateTheReferences() throws Exception {
		SCLParser parser = open(FILE);
		SCL scl = (SCL) SCLObject.getInstance().getRoot();
		IED ied1 = scl.getChildrenIed().get(0);
		IED ied2 = scl.getChildrenIed().get(1);

		// As the forms do: the object is renamed, then its references.
		ied2.setName("IEDX");
		// Each rename has two steps: the object's own setter, then the static rename that rewrites
		// references elsewhere in the model.
		SCLParser.renameIED("IED2", "IEDX");
		LDevice ld = ied1.getChildrenAccessPoint().get(0).getChildrenServer().getChildrenLDevice().get(0);
		ld.setInst("LDX");
		// IED2 also has an LDevice LD0. The last assertion checks that it keeps its inst, while
		// references to IED1's LD0, such as the ExtRef ldInst, do change.
		SCLParser.renameLDevice("LD0", "LDX");
		DataSet dataSet = ld.getChildrenLN0().getChildrenDataSet().get(0);
		dataSet.setName("DSX");
		SCLParser.renameDataSet("DS1", "DSX");
		DOType doType = SCLParser.getDOTypeObj("ENC_T");
		doType.setId("ENC_X");
		SCLParser.renameDOTypes("ENC_T", "ENC_X");
		SCLParser.getLNTypeObj("GGIO_T").setId("GGIO_X");
		SCLParser.renameLNodeTypes("GGIO_T", "GGIO_X");

		parser.generateFile();
		String written = parser.xmlToString();
		// Written attributes come out in alphabetical order, for example apName before iedName, so
		// the expected fragments are spelled that way.
		assertTrue(written.contains("<ConnectedAP apName=\"AP1\" iedName=\"IEDX\"/>"), written);
		assertTrue(written.contains("<IEDName>IEDX</IEDName>"), written);
		assertTrue(written.contains("<GSE cbName=\"GC1\" ldInst=\"LDX\">"), written);
		assertTrue(written.contains("<FCDA daName=\"stVal\" doName=\"Mod\" fc=\"ST\" ldInst=\"LDX\""), written);
		assertTrue(written.contains("<ExtRef daName=\"stVal\" doName=\"Mod\" iedName=\"IED1\" ldInst=\"LDX\""), written);
		assertTrue(written.contains("datSet=\"DSX\""), written);
		// No ENC_T anywhere means the DO type references in both LLN0_T and GGIO_T were rewritten.
		assertFalse(written.contains("ENC_T"), written);
		assertTrue(written.contains("<LN inst=\"1\" lnClass=\"GGIO\" lnType=\"GGIO_X\"/>"), written);
		// IED2 keeps its own LDevice LD0
		assertEquals("LD0", ied2.getChildrenAccessPoint().get(0).getChildrenServer().getChildrenLDevice().get(0).getInst());
	}

	@Test
	void unusedTypesAreFound() throws Exception {
		open(FILE);
		TreeSet<String> unused = new TreeSet<String>();
		// getTextValue yields "kind - id" strings, as the expected list shows, and the TreeSet
		// sorts them into a fixed order.
		for (DataModelObject type : SCLParser.getUnusedDataTypeTemplatesElements()) {
			unused.add(type.getTextValue());
		}
		// XCBR_T has no LN; the types only it leads to are unused as well.
		assertEquals("[DAType - Originator, DOType - DPC_T, EnumType - orCategory, LNodeType - XCBR_T]", unused.toString());
	}

	@Test
	void everyPossibleChildCanBeCreated() {
		Set<String> seen = new HashSet<String>();
		// Breadth-first walk from a new SCL over getPossibleChildren(false). seen makes sure each
		// name is created once, which also ends the loop when names recur deeper down.
		Deque<DataModelObject> queue = new ArrayDeque<DataModelObject>();
		queue.add(new SCL());
		while (!queue.isEmpty()) {
			for (String name : queue.poll().getPossibleChildren(false)) {
				if (seen.add(name)) {
					DataModelObject object = SCLParser.createDataModelObject(name);
					assertNotNull(object, name);
					assertEquals(name, object.getElementName());
					queue.add(object);
				}
			}
		}
		// Only a lower bound is checked: the walk must reach more than 100 distinct names.
		assertTrue(seen.size() > 100, seen.toString());
	}

	@Test
	void validateReportsSchemaErrors() throws Exception {
		// Checked first, so a missing schema file fails with its path and not through validate.
		assertTrue(new File(Constants.SCLSCHEMA_RSC_FILE).exists(), Constants.SCLSCHEMA_RSC_FILE);
		// An empty string means no schema errors.
		assertEquals("", open(FILE).validate());

		// Drops IED2's required name attribute. The message must start with "Line " and name both
		// the attribute and the element.
		String invalid = FILE.replace("<IED name=\"IED2\">", "<IED>");
		String message = open(invalid).validate();
		assertTrue(message.startsWith("Line ") && message.contains("'name'") && message.contains("'IED'"), message);

		// Only the FCDA carries this exact attribute run with fc; the ExtRef has no fc, so only
		// the FCDA's fc changes.
		invalid = FILE.replace("doName=\"Mod\" daName=\"stVal\" fc=\"ST\"", "doName=\"Mod\" daName=\"stVal\" fc=\"QQ\"");
		message = open(invalid).validate();
		assertTrue(message.contains("'QQ'") && message.contains("tFCEnum"), message);
	}

	@Test
	void enumerationsComeFromTheSchema() {
		assertEquals(List.of("GOOSE", "GSSE"), SCLParser.getEnumValueListFromSchema("tGSEControlTypeEnum"));
		// An unknown enumeration type gives an empty list, not null.
		assertTrue(SCLParser.getEnumValueListFromSchema("tNoSuchEnum").isEmpty());
	}

	private static Element read(String content) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(content)));
		return document.getDocumentElement();
	}

	/** The element's name, sorted attributes, text of a leaf and its child elements, in order. */
	private static String describe(Element element) {
		// Example: <A b="2" a="1"><C>x</C></A> becomes <A[a="1", b="2"]><C[]>x</C></A>.
		StringBuilder text = new StringBuilder("<").append(element.getTagName());
		TreeSet<String> attributes = new TreeSet<String>();
		for (int i = 0; i < element.getAttributes().getLength(); i++) {
			Node attribute = element.getAttributes().item(i);
			attributes.add(attribute.getNodeName() + "=\"" + attribute.getNodeValue() + "\"");
		}
		text.append(attributes).append(">");
		ArrayList<Element> children = new ArrayList<Element>();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				children.add((Element) nodes.item(i));
			}
		}
		// Only leaves contribute text, so whitespace between child elements never enters the
		// comparison.
		if (children.isEmpty()) {
			text.append(element.getTextContent());
		}
		for (Element child : children) {
			text.append(describe(child));
		}
		return text.append("</").append(element.getTagName()).append(">").toString();
	}
}
