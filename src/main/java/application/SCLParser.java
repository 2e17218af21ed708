package main.java.application;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.function.Predicate;

import javafx.scene.control.TreeItem;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import main.java.dataModel.AccessControl;
import main.java.dataModel.AccessPoint;
import main.java.dataModel.AnyLN;
import main.java.dataModel.Association;
import main.java.dataModel.Authentication;
import main.java.dataModel.Certificate;
import main.java.dataModel.DAI;
import main.java.dataModel.DOI;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.DataSet;
import main.java.dataModel.ExtRef;
import main.java.dataModel.FCDA;
import main.java.dataModel.GOOSESecurity;
import main.java.dataModel.Header;
import main.java.dataModel.History;
import main.java.dataModel.HistoryItem;
import main.java.dataModel.IDNaming;
import main.java.dataModel.IED;
import main.java.dataModel.Inputs;
import main.java.dataModel.IssuerName;
import main.java.dataModel.LDevice;
import main.java.dataModel.LN;
import main.java.dataModel.LN0;
import main.java.dataModel.Log;
import main.java.dataModel.Private;
import main.java.dataModel.SCL;
import main.java.dataModel.SDI;
import main.java.dataModel.SMVSecurity;
import main.java.dataModel.Server;
import main.java.dataModel.ServerAt;
import main.java.dataModel.Subject;
import main.java.dataModel.Text;
import main.java.dataModel.Val;
import main.java.dataModel.communication.Address;
import main.java.dataModel.communication.BitRate;
import main.java.dataModel.communication.Communication;
import main.java.dataModel.communication.ConnectedAP;
import main.java.dataModel.communication.ControlBlock;
import main.java.dataModel.communication.GSE;
import main.java.dataModel.communication.MaxTime;
import main.java.dataModel.communication.MinTime;
import main.java.dataModel.communication.P;
import main.java.dataModel.communication.PhysConn;
import main.java.dataModel.communication.SMV;
import main.java.dataModel.communication.SubNetwork;
import main.java.dataModel.controlBlocks.ClientLN;
import main.java.dataModel.controlBlocks.Control;
import main.java.dataModel.controlBlocks.GSEControl;
import main.java.dataModel.controlBlocks.IEDName;
import main.java.dataModel.controlBlocks.LogControl;
import main.java.dataModel.controlBlocks.OptFields;
import main.java.dataModel.controlBlocks.ReportControl;
import main.java.dataModel.controlBlocks.RptEnabled;
import main.java.dataModel.controlBlocks.SampledValueControl;
import main.java.dataModel.controlBlocks.SettingControl;
import main.java.dataModel.controlBlocks.SmvOpts;
import main.java.dataModel.controlBlocks.TrgOps;
import main.java.dataModel.dataTypeTemplates.AbstractDataAttribute;
import main.java.dataModel.dataTypeTemplates.BDA;
import main.java.dataModel.dataTypeTemplates.DA;
import main.java.dataModel.dataTypeTemplates.DAType;
import main.java.dataModel.dataTypeTemplates.DO;
import main.java.dataModel.dataTypeTemplates.DOType;
import main.java.dataModel.dataTypeTemplates.DataTypeTemplates;
import main.java.dataModel.dataTypeTemplates.EnumType;
import main.java.dataModel.dataTypeTemplates.EnumVal;
import main.java.dataModel.dataTypeTemplates.LNodeType;
import main.java.dataModel.dataTypeTemplates.ProtNs;
import main.java.dataModel.dataTypeTemplates.SDO;
import main.java.dataModel.services.ClientServices;
import main.java.dataModel.services.CommProt;
import main.java.dataModel.services.ConfDataSet;
import main.java.dataModel.services.ConfLNs;
import main.java.dataModel.services.ConfLdName;
import main.java.dataModel.services.ConfLogControl;
import main.java.dataModel.services.ConfReportControl;
import main.java.dataModel.services.ConfSG;
import main.java.dataModel.services.ConfSigRef;
import main.java.dataModel.services.DataObjectDirectory;
import main.java.dataModel.services.DataSetDirectory;
import main.java.dataModel.services.DynAssociation;
import main.java.dataModel.services.DynDataSet;
import main.java.dataModel.services.FileHandling;
import main.java.dataModel.services.GOOSE;
import main.java.dataModel.services.GSEDir;
import main.java.dataModel.services.GSESettings;
import main.java.dataModel.services.GSSE;
import main.java.dataModel.services.GetCBValues;
import main.java.dataModel.services.GetDataObjectDefinition;
import main.java.dataModel.services.GetDataSetValue;
import main.java.dataModel.services.GetDirectory;
import main.java.dataModel.services.LogSettings;
import main.java.dataModel.services.ReadWrite;
import main.java.dataModel.services.RedProt;
import main.java.dataModel.services.ReportSettings;
import main.java.dataModel.services.SGEdit;
import main.java.dataModel.services.SMVSettings;
import main.java.dataModel.services.SMVsc;
import main.java.dataModel.services.SamplesPerSec;
import main.java.dataModel.services.SecPerSamples;
import main.java.dataModel.services.Services;
import main.java.dataModel.services.SetDataSetValue;
import main.java.dataModel.services.SettingGroups;
import main.java.dataModel.services.SmpRate;
import main.java.dataModel.services.SupSubscription;
import main.java.dataModel.services.TimeSyncProt;
import main.java.dataModel.services.TimerActivatedControl;
import main.java.dataModel.services.ValueHandling;
import main.java.dataModel.substation.Bay;
import main.java.dataModel.substation.ConductingEquipment;
import main.java.dataModel.substation.ConnectivityNode;
import main.java.dataModel.substation.Function;
import main.java.dataModel.substation.GeneralEquipment;
import main.java.dataModel.substation.LNode;
import main.java.dataModel.substation.PowerTransformer;
import main.java.dataModel.substation.SubEquipment;
import main.java.dataModel.substation.SubFunction;
import main.java.dataModel.substation.Substation;
import main.java.dataModel.substation.TapChanger;
import main.java.dataModel.substation.Terminal;
import main.java.dataModel.substation.TransformerWinding;
import main.java.dataModel.substation.Voltage;
import main.java.dataModel.substation.VoltageLevel;
import main.java.utils.Constants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an SCL file into a DOM document and the data model, keeps the model's cross references in
 * step when objects are renamed, and writes the model back into the document.
 */
public class SCLParser {
	private static Document document; // Document is a structure that represents read xml
	private static Schema sclSchema; // compiled once, on the first validation
	private static Document enumsDocument; // SCL_Enums.xsd, read once, on the first look-up
	private File file;

	/**
	 * The file is only stored here; parse() reads it.
	 */
	public SCLParser(File file) {
		this.file = file;
	}

	public static Document getDocument() {
		return document;
	}

	/**
	 * Reads the file into the document and the data model; the root SCL object has no parent.
	 */
	public void parse() throws SAXException, IOException, ParserConfigurationException {
		DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities
		documentFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		documentFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = documentFactory.newDocumentBuilder();
		// A malformed file is reported by the exception alone, not also printed.
		builder.setErrorHandler(new DefaultHandler());
		// document is static: every SCLParser shares it, and each parse replaces it.
		document = builder.parse(file);
		// Merges adjacent text nodes, so each value is held in one text node.
		document.getDocumentElement().normalize();

		SCL root = new SCL();
		root.read(document.getDocumentElement(), null);
		SCLObject.getInstance().setRoot(root);
		// The stored text is the re-indented output of xmlToString, which also removes formatting
		// whitespace from the document; it is not the raw file.
		SCLObject.getInstance().setFileContent(xmlToString());
	}

	/**
	 * Validates the current document against the SCL schema. Returns "" when it is valid, otherwise
	 * one "Line N: message" line per error; the lines are those of xmlToString().
	 */
	public String validate() {
		File schemaFile = new File(Constants.SCLSCHEMA_RSC_FILE);
		if (!schemaFile.exists()) {
			// The text is non-empty, so it is not mistaken for a valid result.
			return "SCL schema file not found: " + schemaFile.getPath();
		}
		// This also strips formatting whitespace from the document. Reported line numbers refer to
		// this re-indented text, not to the file on disk.
		String content = xmlToString();
		// With no document there is nothing to check, and the empty result reads as valid.
		if (content == null) {
			return "";
		}

		StringBuilder messages = new StringBuilder();
		ErrorHandler errorHandler = new ErrorHandler() {
			@Override
			public void warning(SAXParseException e) {
			}

			@Override
			public void error(SAXParseException e) {
				addMessage(e);
			}

			@Override
			public void fatalError(SAXParseException e) {
				addMessage(e);
			}

			private void addMessage(SAXParseException e) {
				if (messages.length() > 0) {
					messages.append("\n");
				}
				messages.append("Line " + e.getLineNumber() + ": " + e.getMessage());
			}
		};

		try {
			// Compiled on first use and kept, so a schema file changed later is not reread. The
			// existence check above still runs on every call.
			if (sclSchema == null) {
				SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
				sclSchema = schemaFactory.newSchema(schemaFile);
			}
			Validator validator = sclSchema.newValidator();
			validator.setErrorHandler(errorHandler);
			// The in-memory text is validated, not the file. Model changes count only once
			// generateFile() has written them into the document.
			validator.validate(new StreamSource(new StringReader(content)));
		} catch (SAXException | IOException e) {
			// A fatal error is already in the list; anything else (e.g. a broken schema) is added here.
			if (messages.length() == 0) {
				messages.append(e.getLocalizedMessage());
			}
		}
		return messages.toString();
	}

	/**
	 * Joins each LN0, LN and their DOI, SDI, DAI children to their definitions in DataTypeTemplates.
	 * Elements left without a definition are the invalid ones.
	 */
	public void setIEDElementsTypes() {
		for (IED ied : ((SCL) SCLObject.getInstance().getRoot()).getChildrenIed()) {
			for (DataModelObject child : ied.getChildrenDeeper()) {
				// Exact class match, so a subclass of LN or LN0 would be skipped. This needs a
				// root set by parse(), and the cast assumes that root is an SCL.
				if (child.getClass().equals(LN.class)) {
					((LN) child).setChildrenTypes();
				} else if (child.getClass().equals(LN0.class)) {
					((LN0) child).setChildrenTypes();
				}
			}
		}
	}

	/**
	 * Writes the data model into the document. Elements read from the file are reused and put in
	 * model order; objects made in memory get new elements.
	 */
	public static void generateFile() {
		if (document != null) {
			// Nothing is written before a file has been parsed.
			SCLObject.getInstance().getRoot().write(document.getDocumentElement());
		}
	}

	/**
	 * Returns the document as indented text, or null when there is no document.
	 */
	public String xmlToString() {
		if (document == null) {
			return null;
		}
		// Old line breaks are dropped so that moved elements are indented like the rest.
		removeFormattingWhitespace(document.getDocumentElement());
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// The same layout as the subscription preview's text, so its diff shows only the change.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(document), new StreamResult(writer));
			return writer.toString();
		} catch (TransformerException e) {
			// A transform failure is printed and returned as null, the same result as having no
			// document.
			System.out.println(e.toString());
			return null;
		}
	}

	// Removes whitespace-only text between elements; text of elements without element children stays.
	private static void removeFormattingWhitespace(Node node) {
		NodeList children = node.getChildNodes();
		// Whitespace is stripped only where there is element content. An element holding text
		// alone, such as a Val whose value is blanks, keeps that text because there it is the
		// value.
		boolean hasElementChild = false;
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
				hasElementChild = true;
				break;
			}
		}
		// Walks backwards because removeChild shrinks the live NodeList. Removing the child at
		// index i leaves the indices below i unchanged, so no child is skipped.
		for (int i = children.getLength() - 1; i >= 0; i--) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				removeFormattingWhitespace(child);
			} else if (hasElementChild && child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty()) {
				node.removeChild(child);
			}
		}
	}

	/**
	 * Returns a new data model object for an element name, or null for a name the model does not know.
	 */
	public static DataModelObject createDataModelObject(String elementName) {
		// Names match case-sensitively. A null name makes the switch throw NullPointerException.
		switch (elementName) {
		// SCL, header and IED structure
		case "Text": return new Text();
		case "Private": return new Private();
		case "Header": return new Header();
		case "History": return new History();
		case "Hitem": return new HistoryItem();
		case "IED": return new IED();
		case "Services": return new Services();
		case "AccessPoint": return new AccessPoint();
		case "Server": return new Server();
		case "ServerAt": return new ServerAt();
		case "Authentication": return new Authentication();
		case "Association": return new Association();
		case "GOOSESecurity": return new GOOSESecurity();
		case "SMVSecurity": return new SMVSecurity();
		case "Subject": return new Subject();
		case "IssuerName": return new IssuerName();
		case "LDevice": return new LDevice();
		case "AccessControl": return new AccessControl();
		case "LN0": return new LN0();
		case "LN": return new LN();
		case "DOI": return new DOI();
		case "SDI": return new SDI();
		case "DAI": return new DAI();
		case "Val": return new Val();
		case "DataSet": return new DataSet();
		case "FCDA": return new FCDA();
		case "Inputs": return new Inputs();
		case "ExtRef": return new ExtRef();
		case "Log": return new Log();
		// control blocks
		case "GSEControl": return new GSEControl();
		case "SampledValueControl": return new SampledValueControl();
		case "ReportControl": return new ReportControl();
		case "LogControl": return new LogControl();
		case "SettingControl": return new SettingControl();
		case "IEDName": return new IEDName();
		case "SmvOpts": return new SmvOpts();
		case "OptFields": return new OptFields();
		case "RptEnabled": return new RptEnabled();
		case "ClientLN": return new ClientLN();
		case "TrgOps": return new TrgOps();
		// services
		case "ClientServices": return new ClientServices();
		case "CommProt": return new CommProt();
		case "ConfDataSet": return new ConfDataSet();
		case "ConfLNs": return new ConfLNs();
		case "ConfLdName": return new ConfLdName();
		case "ConfLogControl": return new ConfLogControl();
		case "ConfReportControl": return new ConfReportControl();
		case "ConfSG": return new ConfSG();
		case "ConfSigRef": return new ConfSigRef();
		case "DataObjectDirectory": return new DataObjectDirectory();
		case "DataSetDirectory": return new DataSetDirectory();
		case "DynAssociation": return new DynAssociation();
		case "DynDataSet": return new DynDataSet();
		case "FileHandling": return new FileHandling();
		case "GOOSE": return new GOOSE();
		case "GSEDir": return new GSEDir();
		case "GSESettings": return new GSESettings();
		case "GSSE": return new GSSE();
		case "GetCBValues": return new GetCBValues();
		case "GetDataObjectDefinition": return new GetDataObjectDefinition();
		case "GetDataSetValue": return new GetDataSetValue();
		case "GetDirectory": return new GetDirectory();
		case "LogSettings": return new LogSettings();
		case "ReadWrite": return new ReadWrite();
		case "RedProt": return new RedProt();
		case "ReportSettings": return new ReportSettings();
		case "SGEdit": return new SGEdit();
		case "SMVSettings": return new SMVSettings();
		case "SMVsc": return new SMVsc();
		case "SamplesPerSec": return new SamplesPerSec();
		case "SecPerSamples": return new SecPerSamples();
		case "SmpRate": return new SmpRate();
		case "SetDataSetValue": return new SetDataSetValue();
		case "SettingGroups": return new SettingGroups();
		case "SupSubscription": return new SupSubscription();
		case "TimeSyncProt": return new TimeSyncProt();
		case "TimerActivatedControl": return new TimerActivatedControl();
		case "ValueHandling": return new ValueHandling();
		// communication
		case "Communication": return new Communication();
		case "SubNetwork": return new SubNetwork();
		case "BitRate": return new BitRate();
		case "ConnectedAP": return new ConnectedAP();
		case "Address": return new Address();
		case "P": return new P();
		case "GSE": return new GSE();
		case "SMV": return new SMV();
		case "MinTime": return new MinTime();
		case "MaxTime": return new MaxTime();
		case "PhysConn": return new PhysConn();
		// substation
		case "Substation": return new Substation();
		case "VoltageLevel": return new VoltageLevel();
		case "Voltage": return new Voltage();
		case "Bay": return new Bay();
		case "PowerTransformer": return new PowerTransformer();
		case "TransformerWinding": return new TransformerWinding();
		case "TapChanger": return new TapChanger();
		case "GeneralEquipment": return new GeneralEquipment();
		case "ConductingEquipment": return new ConductingEquipment();
		case "SubEquipment": return new SubEquipment();
		case "Terminal": return new Terminal();
		case "ConnectivityNode": return new ConnectivityNode();
		case "Function": return new Function();
		case "SubFunction": return new SubFunction();
		case "LNode": return new LNode();
		// data type templates
		case "DataTypeTemplates": return new DataTypeTemplates();
		case "LNodeType": return new LNodeType();
		case "DO": return new DO();
		case "DOType": return new DOType();
		case "SDO": return new SDO();
		case "DA": return new DA();
		case "DAType": return new DAType();
		case "BDA": return new BDA();
		case "ProtNs": return new ProtNs();
		case "EnumType": return new EnumType();
		case "EnumVal": return new EnumVal();
		default: return null;
		}
	}

	/**
	 * Rebuilds the tree items below the item that shows the given object.
	 */
	public static void refreshTreeView(DataModelObject object) {
		TreeItem<DataModelObject> treeItem = findTreeItem(SCLObject.getInstance().getTreeRoot(), object);
		// Nothing happens when the object has no tree item.
		if (treeItem != null) {
			treeItem.getChildren().clear();
			MainWindowController.addDataModelChild(object, treeItem);
		}
	}

	private static TreeItem<DataModelObject> findTreeItem(TreeItem<DataModelObject> item, DataModelObject object) {
		// Compared by identity, not equals, so only the item holding this very object is found.
		// The search is depth first, and the first match wins.
		if (item.getValue() == object) {
			return item;
		}
		for (TreeItem<DataModelObject> child : item.getChildren()) {
			TreeItem<DataModelObject> found = findTreeItem(child, object);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Adds root and every descendant of the same class as ofThisClass to found.
	 */
	public static void findAllElementsWithGivenType(DataModelObject root, DataModelObject ofThisClass, ArrayList<DataModelObject> found) {
		for (DataModelObject object : root.getChildrenDeeper()) {
			// Exact class match, so subclasses are not collected. found is appended to, never
			// cleared.
			if (object.getClass().equals(ofThisClass.getClass())) {
				found.add(object);
			}
		}
	}

	// ===== Data type templates look-ups =====

	private static SCL getSCL() {
		return (SCL) SCLObject.getInstance().getRoot();
	}

	private static DataTypeTemplates getDataTypeTemplates() {
		return getSCL().getChildrenDataTypeTemplates();
	}

	// Returns LNodeType by id, null when not defined
	public static LNodeType getLNTypeObj(String id) {
		// Null both when the file has no DataTypeTemplates and when the id is unknown.
		return getDataTypeTemplates() == null ? null : findById(getDataTypeTemplates().getChildrenLNodeType(), id);
	}

	// Returns DOType by id, null when not defined
	public static DOType getDOTypeObj(String id) {
		return getDataTypeTemplates() == null ? null : findById(getDataTypeTemplates().getChildrenDOType(), id);
	}

	// Returns DAType by id, null when not defined
	public static DAType getDATypeObj(String id) {
		return getDataTypeTemplates() == null ? null : findById(getDataTypeTemplates().getChildrenDAType(), id);
	}

	// Returns EnumType by id, null when not defined
	public static EnumType getEnumTypeObj(String id) {
		return getDataTypeTemplates() == null ? null : findById(getDataTypeTemplates().getChildrenEnumType(), id);
	}

	private static <T extends IDNaming> T findById(ArrayList<T> types, String id) {
		for (T type : types) {
			// When ids repeat, the first match wins. A null id finds nothing.
			if (type.getId().equals(id)) {
				return type;
			}
		}
		return null;
	}

	// Returns ids of the LNodeTypes defined for the lnClass
	public static ArrayList<String> getDefinedLNType(String lnClass) {
		ArrayList<String> list = new ArrayList<String>();
		if (getDataTypeTemplates() != null) {
			for (LNodeType type : getDataTypeTemplates().getChildrenLNodeType()) {
				// Ids come in template order. An lnClass with no types gives an empty list.
				if (type.getLnClass().equals(lnClass)) {
					list.add(type.getId());
				}
			}
		}
		return list;
	}

	// Returns lnClass of the LNodeType, "" when the type is not defined
	public static String getLnClassForLnType(String lnType) {
		LNodeType type = getLNTypeObj(lnType);
		if (type != null) {
			return type.getLnClass();
		}
		// Empty string, never null.
		return "";
	}

	// ===== Data sets =====

	/**
	 * Returns the data sets of the LN0 in the LDevice that holds the object.
	 */
	public static ArrayList<DataSet> getDefinedDataSets(DataModelObject object) {
		ArrayList<DataSet> list = new ArrayList<DataSet>();
		// The search starts at the parent, so an LDevice passed in looks above itself and yields
		// an empty list. The result is a new list, so adding to it does not change the LN0.
		DataModelObject parent = object.getParent();
		while (parent != null && !parent.getClass().equals(LDevice.class)) {
			parent = parent.getParent();
		}
		if (parent != null && ((LDevice) parent).getChildrenLN0() != null) {
			list.addAll(((LDevice) parent).getChildrenLN0().getChildrenDataSet());
		}
		return list;
	}

	/**
	 * True for a DOI, SDI or DAI that sits in an LN or LN0 of an LDevice, i.e. one an FCDA can point at.
	 */
	public static boolean isElementToDS(DataModelObject object) {
		if (object.getClass().equals(DOI.class) || object.getClass().equals(SDI.class) || object.getClass().equals(DAI.class)) {
			DataModelObject parent = object.getParent();
			// Only DOI and SDI levels are climbed. For example, a DAI in an SDI in a DOI in an LN
			// in an LDevice gives true. The DOIs of an LN from createFullLNBaseOnLNodeType give
			// false, because that LN has no parent.
			while (parent != null && (parent.getClass().equals(DOI.class) || parent.getClass().equals(SDI.class))) {
				parent = parent.getParent();
			}
			if (parent != null && (parent.getClass().equals(LN.class) || parent.getClass().equals(LN0.class))) {
				return parent.getParent() != null && parent.getParent().getClass().equals(LDevice.class);
			}
		}
		return false;
	}

	/**
	 * Returns an LN named like anyLN that holds every DO, SDO, DA and BDA of the type as DOI, SDI and
	 * DAI, each joined to its definition. The LN has no parent.
	 */
	public static DataModelObject createFullLNBaseOnLNodeType(LNodeType lnType, AnyLN anyLN) {
		LN fullLN;
		if (anyLN.getClass().equals(LN.class)) {
			fullLN = new LN(((LN) anyLN).getPrefix(), ((LN) anyLN).getLnClass(), ((LN) anyLN).getInst());
		} else {
			// An LN0 is copied into a plain LN with an empty prefix, so the result is an LN either
			// way.
			fullLN = new LN("", ((LN0) anyLN).getLnClass(), ((LN0) anyLN).getInst());
		}
		fullLN.setLnType(lnType.getId());
		// DOIs follow the order of the DOs in the LNodeType.
		for (DO dataObject : lnType.getChildrenDO()) {
			DOI doi = new DOI(dataObject);
			fullLN.addChild(doi);
			doi.setParent(fullLN);
			// A DO whose DOType is not defined gets a DOI with no children.
			addFullChildren(doi, getDOTypeObj(dataObject.getType()));
		}
		return fullLN;
	}

	// Adds an SDI for each SDO or struct attribute of the type and a DAI for each other attribute
	private static void addFullChildren(DataModelObject parent, DataModelObject type) {
		if (type == null) {
			return;
		}
		// Iterates over a copy of the type's children. Children other than SDO, DA and BDA, such
		// as ProtNs, add nothing.
		for (DataModelObject child : new ArrayList<DataModelObject>(type.getChildren())) {
			if (child.getClass().equals(SDO.class)) {
				SDI sdi = new SDI(((SDO) child).getName(), "");
				sdi.setDttObject(child);
				parent.addChild(sdi);
				sdi.setParent(parent);
				addFullChildren(sdi, getDOTypeObj(((SDO) child).getType()));
			} else if (child.getClass().equals(DA.class) || child.getClass().equals(BDA.class)) {
				AbstractDataAttribute attribute = (AbstractDataAttribute) child;
				// Struct attributes become SDIs filled from their DAType. All other attributes
				// become leaf DAIs that take sAddr and valKind from the definition.
				if (attribute.isStructType()) {
					SDI sdi = new SDI(attribute.getName(), "");
					sdi.setDttObject(child);
					parent.addChild(sdi);
					sdi.setParent(parent);
					addFullChildren(sdi, getDATypeObj(attribute.getType()));
				} else {
					DAI dai = new DAI(attribute.getName(), attribute.getsAddr(), attribute.getValKind(), "");
					dai.setDttObject(child);
					parent.addChild(dai);
					dai.setParent(parent);
				}
			}
		}
	}

	// ===== Unused types =====

	/**
	 * Returns the types of DataTypeTemplates that no LN, LN0 or LNode uses, directly or through
	 * another used type.
	 */
	public static ArrayList<DataModelObject> getUnusedDataTypeTemplatesElements() {
		ArrayList<DataModelObject> unused = new ArrayList<DataModelObject>();
		DataTypeTemplates templates = getDataTypeTemplates();
		if (templates == null) {
			return unused;
		}
		ArrayList<DataModelObject> used = new ArrayList<DataModelObject>();
		for (DataModelObject object : getSCL().getChildrenDeeper()) {
			if (object instanceof AnyLN) {
				markTypeUsed(getLNTypeObj(((AnyLN) object).getLnType()), used);
			} else if (object.getClass().equals(LNode.class)) {
				markTypeUsed(getLNTypeObj(((LNode) object).getLnType()), used);
			}
		}
		// Only types reached from an LN, LN0 or LNode count as used. A DOType referred to only by
		// an unused LNodeType is therefore reported as well.
		for (DataModelObject type : templates.getChildren()) {
			if (!used.contains(type)) {
				unused.add(type);
			}
		}
		return unused;
	}

	// Marks the type and every type its DO, SDO, DA and BDA children refer to
	private static void markTypeUsed(DataModelObject type, ArrayList<DataModelObject> used) {
		if (type == null || used.contains(type)) {
			return;
		}
		// Added before its children are visited, so a type that refers back to itself or to a type
		// above it ends the recursion instead of looping.
		used.add(type);
		for (DataModelObject child : new ArrayList<DataModelObject>(type.getChildren())) {
			if (child.getClass().equals(DO.class)) {
				markTypeUsed(getDOTypeObj(((DO) child).getType()), used);
			} else if (child.getClass().equals(SDO.class)) {
				markTypeUsed(getDOTypeObj(((SDO) child).getType()), used);
			} else if (child.getClass().equals(DA.class) || child.getClass().equals(BDA.class)) {
				AbstractDataAttribute attribute = (AbstractDataAttribute) child;
				if (attribute.isStructType()) {
					markTypeUsed(getDATypeObj(attribute.getType()), used);
				} else if (attribute.isEnumType()) {
					markTypeUsed(getEnumTypeObj(attribute.getType()), used);
				}
			}
		}
	}

	// ===== Renames =====

	// IED names are unique, so every reference in the file is renamed
	public static void renameIED(String oldName, String newName) {
		for (DataModelObject object : getSCL().getChildrenDeeper()) {
			if (object.getClass().equals(ConnectedAP.class)) {
				if (oldName.equals(((ConnectedAP) object).getIedName()))
					((ConnectedAP) object).setIedName(newName);
			} else if (object.getClass().equals(ExtRef.class)) {
				if (oldName.equals(((ExtRef) object).getIedName()))
					((ExtRef) object).setIedName(newName);
			} else if (object.getClass().equals(ClientLN.class)) {
				if (oldName.equals(((ClientLN) object).getIedName()))
					((ClientLN) object).setIedName(newName);
			} else if (object.getClass().equals(IEDName.class)) {
				if (oldName.equals(((IEDName) object).getValue()))
					((IEDName) object).setValue(newName);
			} else if (object.getClass().equals(LNode.class)) {
				if (oldName.equals(((LNode) object).getIedName()))
					((LNode) object).setIedName(newName);
			} else if (object.getClass().equals(Association.class)) {
				if (oldName.equals(((Association) object).getIedName()))
					((Association) object).setIedName(newName);
			}
		}
	}

	// AccessPoint names are unique within an IED, so only references to the IED that holds the renamed one change
	public static void renameAccessPoint(String oldName, String newName) {
		// Must run after the access point has been renamed in the model, since the IEDs are found
		// as those that now hold newName and no longer hold oldName. Called before the rename, the
		// list is empty and nothing changes.
		ArrayList<String> iedNames = findIEDsWithRenamedObject(AccessPoint.class, oldName, newName);
		for (DataModelObject object : getSCL().getChildrenDeeper()) {
			if (object.getClass().equals(ConnectedAP.class)) {
				ConnectedAP connectedAP = (ConnectedAP) object;
				if (iedNames.contains(connectedAP.getIedName()) && oldName.equals(connectedAP.getApName()))
					connectedAP.setApName(newName);
			} else if (object.getClass().equals(ServerAt.class)) {
				ServerAt serverAt = (ServerAt) object;
				// ServerAt carries no IED name, so the IED that holds it decides.
				IED ied = (IED) findAncestor(serverAt, IED.class);
				if (ied != null && iedNames.contains(ied.getName()) && oldName.equals(serverAt.getApName()))
					serverAt.setApName(newName);
			} else if (object.getClass().equals(ClientLN.class)) {
				ClientLN clientLN = (ClientLN) object;
				if (iedNames.contains(clientLN.getIedName()) && oldName.equals(clientLN.getApRef()))
					clientLN.setApRef(newName);
			} else if (object.getClass().equals(IEDName.class)) {
				IEDName iedName = (IEDName) object;
				if (iedNames.contains(iedName.getValue()) && oldName.equals(iedName.getApRef()))
					iedName.setApRef(newName);
			}
		}
	}

	// LDevice inst is unique within an IED, so only references to the IED that holds the renamed one change
	public static void renameLDevice(String oldName, String newName) {
		// Must run after the LDevice's inst has changed in the model, for the same reason as for
		// access points. Before that the IED list is empty.
		ArrayList<String> iedNames = findIEDsWithRenamedObject(LDevice.class, oldName, newName);
		for (DataModelObject object : getSCL().getChildrenDeeper()) {
			if (object.getClass().equals(ExtRef.class)) {
				ExtRef extRef = (ExtRef) object;
				if (iedNames.contains(extRef.getIedName())) {
					if (oldName.equals(extRef.getLdInst()))
						extRef.setLdInst(newName);
					if (oldName.equals(extRef.getSrcLDInst()))
						extRef.setSrcLDInst(newName);
				}
			} else if (object.getClass().equals(FCDA.class) || object.getClass().equals(LogControl.class)) {
				// These refer to an LDevice of their own IED
				IED ied = (IED) findAncestor(object, IED.class);
				if (ied != null && iedNames.contains(ied.getName())) {
					if (object.getClass().equals(FCDA.class) && oldName.equals(((FCDA) object).getLdInst()))
						((FCDA) object).setLdInst(newName);
					else if (object.getClass().equals(LogControl.class) && oldName.equals(((LogControl) object).getLdInst()))
						((LogControl) object).setLdInst(newName);
				}
			} else if (object.getClass().equals(GSE.class) || object.getClass().equals(SMV.class)) {
				ControlBlock controlBlock = (ControlBlock) object;
				// A GSE or SMV names its IED through the ConnectedAP that holds it. One outside a
				// ConnectedAP is left alone.
				if (controlBlock.getParent() != null && controlBlock.getParent().getClass().equals(ConnectedAP.class)
						&& iedNames.contains(((ConnectedAP) controlBlock.getParent()).getIedName())
						&& oldName.equals(controlBlock.getLdInst()))
					controlBlock.setLdInst(newName);
			} else if (object.getClass().equals(LNode.class)) {
				LNode lNode = (LNode) object;
				if (iedNames.contains(lNode.getIedName()) && oldName.equals(lNode.getLdInst()))
					lNode.setLdInst(newName);
			} else if (object.getClass().equals(ClientLN.class)) {
				ClientLN clientLN = (ClientLN) object;
				if (iedNames.contains(clientLN.getIedName()) && oldName.equals(clientLN.getLdInst()))
					clientLN.setLdInst(newName);
			} else if (object.getClass().equals(IEDName.class)) {
				IEDName iedName = (IEDName) object;
				if (iedNames.contains(iedName.getValue()) && oldName.equals(iedName.getLdInst()))
					iedName.setLdInst(newName);
			} else if (object.getClass().equals(Association.class)) {
				Association association = (Association) object;
				if (iedNames.contains(association.getIedName()) && oldName.equals(association.getLdInst()))
					association.setLdInst(newName);
			}
		}
	}

	// DataSet names are unique within an LN, so only the control blocks of the LN that holds the renamed one change
	public static void renameDataSet(String oldName, String newName) {
		for (DataModelObject object : getSCL().getChildrenDeeper()) {
			if (object instanceof AnyLN) {
				ArrayList<String> dataSetNames = ((AnyLN) object).getDataSetNames();
				// The LN where the rename took place is the one that now has a data set named
				// newName and none named oldName, so this must run after the DataSet itself is
				// renamed. Only control blocks that are direct children of that LN are updated.
				if (dataSetNames.contains(newName) && !dataSetNames.contains(oldName)) {
					for (DataModelObject child : new ArrayList<DataModelObject>(object.getChildren())) {
						if (child instanceof Control && oldName.equals(((Control) child).getDatSet()))
							((Control) child).setDatSet(newName);
					}
				}
			}
		}
	}

	// GSEControl names are unique within an LN0, so only GSE and ExtRef entries of that IED and LDevice change
	public static void renameGSEControl(String oldName, String newName) {
		ArrayList<DataModelObject> all = getSCL().getChildrenDeeper();
		for (DataModelObject object : all) {
			// As with data sets, the LN0 that now has newName and no oldName is the renamed one.
			// Its IED name and LDevice inst are what GSE and ExtRef entries are matched on.
			if (object.getClass().equals(LN0.class) && hasGSEControl((LN0) object, newName) && !hasGSEControl((LN0) object, oldName)) {
				IED ied = (IED) findAncestor(object, IED.class);
				LDevice lDevice = (LDevice) findAncestor(object, LDevice.class);
				if (ied == null || lDevice == null)
					continue;
				// The list taken above is reused, because renames change attribute values only,
				// not which objects exist.
				for (DataModelObject reference : all) {
					if (reference.getClass().equals(GSE.class)) {
						GSE gse = (GSE) reference;
						if (gse.getParent() != null && gse.getParent().getClass().equals(ConnectedAP.class)
								&& ied.getName().equals(((ConnectedAP) gse.getParent()).getIedName())
								&& lDevice.getInst().equals(gse.getLdInst()) && oldName.equals(gse.getCbName()))
							gse.setCbName(newName);
					} else if (reference.getClass().equals(ExtRef.class)) {
						ExtRef extRef = (ExtRef) reference;
						String srcLDInst = extRef.getSrcLDInst();
						// An empty or missing srcLDInst is treated as pointing at ldInst. For
						// example, srcLDInst "" with ldInst "LD1" matches the LDevice whose inst
						// is "LD1".
						if (srcLDInst == null || srcLDInst.isEmpty())
							srcLDInst = extRef.getLdInst();
						if (ied.getName().equals(extRef.getIedName()) && lDevice.getInst().equals(srcLDInst)
								&& oldName.equals(extRef.getSrcCBName()))
							extRef.setSrcCBName(newName);
					}
				}
			}
		}
	}

	private static boolean hasGSEControl(LN0 ln0, String name) {
		for (GSEControl gseControl : ln0.getChildrenGSEControl()) {
			if (name.equals(gseControl.getName()))
				return true;
		}
		return false;
	}

	// Names of the IEDs that hold an object of the class named newName and none named oldName,
	// i.e. the IEDs where the rename took place
	private static ArrayList<String> findIEDsWithRenamedObject(Class<?> renamedClass, String oldName, String newName) {
		ArrayList<String> iedNames = new ArrayList<String>();
		for (IED ied : getSCL().getChildrenIed()) {
			boolean hasNew = false;
			boolean hasOld = false;
			for (DataModelObject object : ied.getChildrenDeeper()) {
				if (object.getClass().equals(renamedClass)) {
					// renamedClass must be LDevice.class or AccessPoint.class; any other class is
					// cast to AccessPoint and throws ClassCastException. LDevices are matched by
					// inst, access points by name.
					String name = object.getClass().equals(LDevice.class) ? ((LDevice) object).getInst() : ((AccessPoint) object).getName();
					if (newName.equals(name))
						hasNew = true;
					else if (oldName.equals(name))
						hasOld = true;
				}
			}
			if (hasNew && !hasOld)
				iedNames.add(ied.getName());
		}
		return iedNames;
	}

	private static DataModelObject findAncestor(DataModelObject object, Class<?> ancestorClass) {
		DataModelObject parent = object.getParent();
		// The walk starts at the parent, so the object itself is never returned. The result is
		// null when no ancestor has the class.
		while (parent != null && !parent.getClass().equals(ancestorClass)) {
			parent = parent.getParent();
		}
		return parent;
	}

	// LNodeType ids are referred to by LN, LN0 and the substation's LNode
	public static void renameLNodeTypes(String oldName, String newName) {
		for (DataModelObject object : getSCL().getChildrenDeeper()) {
			// instanceof covers both LN and LN0.
			if (object instanceof AnyLN && oldName.equals(((AnyLN) object).getLnType()))
				((AnyLN) object).setLnType(newName);
			else if (object.getClass().equals(LNode.class) && oldName.equals(((LNode) object).getLnType()))
				((LNode) object).setLnType(newName);
		}
	}

	// DOType ids are referred to by DO and SDO
	public static void renameDOTypes(String oldName, String newName) {
		if (getDataTypeTemplates() != null) {
			// Only DO and SDO inside DataTypeTemplates are searched. Without templates nothing
			// changes.
			for (DataModelObject object : getDataTypeTemplates().getChildrenDeeper()) {
				if (object.getClass().equals(DO.class) && oldName.equals(((DO) object).getType()))
					((DO) object).setType(newName);
				else if (object.getClass().equals(SDO.class) && oldName.equals(((SDO) object).getType()))
					((SDO) object).setType(newName);
			}
		}
	}

	// DAType ids are referred to by DA and BDA of bType Struct
	public static void renameDATypes(String oldName, String newName) {
		if (getDataTypeTemplates() != null) {
			for (DataModelObject object : getDataTypeTemplates().getChildrenDeeper()) {
				if (object.getClass().equals(DA.class) || object.getClass().equals(BDA.class)) {
					AbstractDataAttribute attribute = (AbstractDataAttribute) object;
					// Only Struct attributes change, so references to an EnumType that shares the
					// old id stay as they are.
					if (attribute.isStructType() && oldName.equals(attribute.getType()))
						attribute.setType(newName);
				}
			}
		}
	}

	// EnumType ids are referred to by DA and BDA of bType Enum
	public static void renameEnumTypes(String oldName, String newName) {
		if (getDataTypeTemplates() != null) {
			for (DataModelObject object : getDataTypeTemplates().getChildrenDeeper()) {
				if (object.getClass().equals(DA.class) || object.getClass().equals(BDA.class)) {
					AbstractDataAttribute attribute = (AbstractDataAttribute) object;
					// Only Enum attributes change, so references to a DAType that shares the old
					// id stay as they are.
					if (attribute.isEnumType() && oldName.equals(attribute.getType()))
						attribute.setType(newName);
				}
			}
		}
	}

	// ===== Type creator =====

	// Returns the first of lnClass_1, lnClass_2, ... that no LNodeType uses
	public static String generateNewLnTypeName(String lnClass) {
		return generateNewId(lnClass, id -> getLNTypeObj(id) != null);
	}

	// Returns the first of name_1, name_2, ... that no DOType uses
	public static String generateNewDOTypeName(String name) {
		return generateNewId(name, id -> getDOTypeObj(id) != null);
	}

	// Returns the first of name_1, name_2, ... that no DAType uses
	public static String generateNewDATypeName(String name) {
		return generateNewId(name, id -> getDATypeObj(id) != null);
	}

	private static String generateNewId(String name, Predicate<String> used) {
		int index = 1;
		// Ids are probed from _1 upward and the first free one is taken, so gaps are filled: with
		// name_1 missing and name_2 present, name_1 is returned. A suffix is always added, even
		// when the bare name is free. Nothing is reserved, so two calls made before the new type
		// is added return the same id.
		while (used.test(name + "_" + index)) {
			index++;
		}
		return name + "_" + index;
	}

	// Returns the id of a DOType in the file equal to the given one, "" when there is none
	public static String isDOTypeAlreadyAdded(DOType doType) {
		if (getDataTypeTemplates() != null) {
			for (DOType existing : getDataTypeTemplates().getChildrenDOType()) {
				// The cheap class-order check runs first, and the first existing type that passes
				// both checks wins.
				if (haveSameChildClasses(existing, doType) && existing.isDuplicated(doType)) {
					return existing.getId();
				}
			}
		}
		return "";
	}

	// Returns the id of a DAType in the file equal to the given one, "" when there is none
	public static String isDATypeAlreadyAdded(DAType daType) {
		if (getDataTypeTemplates() != null) {
			for (DAType existing : getDataTypeTemplates().getChildrenDAType()) {
				if (haveSameChildClasses(existing, daType) && existing.isDuplicated(daType)) {
					return existing.getId();
				}
			}
		}
		return "";
	}

	// Children of the same classes in the same order; isDuplicated checks the DA, SDO and BDA ones only
	private static boolean haveSameChildClasses(DataModelObject first, DataModelObject second) {
		ArrayList<DataModelObject> firstChildren = new ArrayList<DataModelObject>(first.getChildren());
		ArrayList<DataModelObject> secondChildren = new ArrayList<DataModelObject>(second.getChildren());
		if (firstChildren.size() != secondChildren.size()) {
			return false;
		}
		for (int i = 0; i < firstChildren.size(); i++) {
			// Position matters: [DA, SDO] and [SDO, DA] differ.
			if (!firstChildren.get(i).getClass().equals(secondChildren.get(i).getClass())) {
				return false;
			}
		}
		return true;
	}

	// ===== Schema enumerations =====

	/**
	 * Returns the enumeration values of a simple type of SCL_Enums.xsd; empty when the type or the
	 * file is missing.
	 */
	public static ArrayList<String> getEnumValueListFromSchema(String simpleTypeName) {
		ArrayList<String> values = new ArrayList<String>();
		File enumsFile = new File(Constants.SCLENUMSSCHEMA_RSC_FILE);
		if (!enumsFile.exists()) {
			return values;
		}
		try {
			// A failed read leaves enumsDocument null, so the next call tries again. A successful
			// read is kept from then on, and later edits to the file are not seen.
			if (enumsDocument == null) {
				DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
				// Needed for getElementsByTagNameNS below. The factory default is not namespace
				// aware.
				documentFactory.setNamespaceAware(true);
				// do not resolve external entities
				documentFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				documentFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				enumsDocument = documentFactory.newDocumentBuilder().parse(enumsFile);
			}
			NodeList simpleTypes = enumsDocument.getElementsByTagNameNS(XMLConstants.W3C_XML_SCHEMA_NS_URI, "simpleType");
			for (int i = 0; i < simpleTypes.getLength(); i++) {
				Element simpleType = (Element) simpleTypes.item(i);
				// The first simpleType with that name is used, and its enumeration values come in
				// file order.
				if (simpleType.getAttribute("name").equals(simpleTypeName)) {
					NodeList enumerations = simpleType.getElementsByTagNameNS(XMLConstants.W3C_XML_SCHEMA_NS_URI, "enumeration");
					for (int j = 0; j < enumerations.getLength(); j++) {
						values.add(((Element) enumerations.item(j)).getAttribute("value"));
					}
					break;
				}
			}
		} catch (ParserConfigurationException | SAXException | IOException e) {
			// On a read or parse error the list is returned empty.
			System.out.println(e.toString());
		}
		return values;
	}
}
