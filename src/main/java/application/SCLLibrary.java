/*
 * Gives read access to an XML object library of SCL data type templates, parsed into one shared
 * DOM document. Lookups find the first element with a given tag and attribute value and pass it to
 * the data model's read methods, which fill new LNodeType, DOType, DAType or EnumType objects. The
 * library is read from the configured file path, with a bundled resource as fallback, and parse
 * errors are shown to the user in an alert.
 */
package main.java.application;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import main.java.dataModel.dataTypeTemplates.DAType;
import main.java.dataModel.dataTypeTemplates.DOType;
import main.java.dataModel.dataTypeTemplates.DataTypeTemplates;
import main.java.dataModel.dataTypeTemplates.EnumType;
import main.java.dataModel.dataTypeTemplates.EnumVal;
import main.java.dataModel.dataTypeTemplates.LNodeType;
import main.java.utils.Constants;
import main.java.utils.ErrorAlert;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SCLLibrary {
	/**
	 * Static, so it outlives any single instance; it stays null until a parse succeeds, and
	 * getElement then finds nothing.
	 */
	private static Document libraryDocument; // Document is a structure that represents read xml
	private static SCLLibrary instance;

	/**
	 * Each construction parses the file again and replaces the shared document, even though
	 * getInstance reuses one object.
	 */
	public SCLLibrary() {
		parseTemplate();
	}

	/**
	 * Created on first call, and that call also parses the library.
	 */
	public static SCLLibrary getInstance() { //use of singleton pattern
		if (instance == null)
			instance = new SCLLibrary();
		return instance;
	}

	private void parseTemplate() {
		File xmlFile = new File(Constants.OBJLIB_PATH + Constants.OBJLIB_FN);
		DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();

		// The bundled resource becomes a File only when its URL has the file scheme; for others,
		// such as a URL inside a jar, the File constructor throws IllegalArgumentException, which
		// is printed, and the missing path then fails to parse below.
		if (!xmlFile.exists()) {
			try {
				URL url = getClass().getResource(Constants.OBJLIB_RSC_FILE);

				if (url != null)
					xmlFile = new File(url.toURI());
			} catch (URISyntaxException | IllegalArgumentException e) {
				System.out.println(e.toString());
			}

		}

		try {
			// do not resolve external entities
			documentFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = documentFactory.newDocumentBuilder();
			libraryDocument = builder.parse(xmlFile);
			// normalize merges adjacent text nodes, so later attribute and text reads see single
			// nodes.
			libraryDocument.getDocumentElement().normalize();
		} catch (ParserConfigurationException | SAXException | IOException e) {
			new ErrorAlert("Error in " + Constants.OBJLIB_FN + "file.\n" + e.getLocalizedMessage()).showAndWait();
		}
	}

	/**
	 * A missing document triggers one more parse attempt. The list holds the lnClass of every
	 * LNodeType in document order, duplicates included, and is empty if parsing fails again.
	 */
	public ArrayList<String> getAllPossibleLNClass() {
		ArrayList<String> list = new ArrayList<String>();
		if (libraryDocument == null) {
			parseTemplate();
		}
		if (libraryDocument != null) {

			Element libraryRoot = libraryDocument.getDocumentElement();
			for (int i = 0; i < libraryRoot.getElementsByTagName("LNodeType").getLength(); i++) {
				list.add(((Element) libraryRoot.getElementsByTagName("LNodeType").item(i)).getAttribute("lnClass"));
			}
		}
		return list;
	}

	/**
	 * Returns the first element under the root, in document order, whose attribute equals
	 * paramVal; with no document or no match the result is null.
	 */
	public Element getElement(String tagName, String param, String paramVal) {
		if (libraryDocument == null)
			return null;
		Element libraryRoot = libraryDocument.getDocumentElement();
		Element elem = null;
		NodeList elements = libraryRoot.getElementsByTagName(tagName);
		for (int i = 0; i < elements.getLength(); i++) {
			if (((Element) elements.item(i)).getAttribute(param).equals(paramVal)) {
				elem = (Element) elements.item(i);
				break;
			}
		}
		return elem;
	}

	// Returns LN object by class name
	public LNodeType getLNTypeObjDefinition(String lnClass) {
		// Unlike getElement these lookups never return null: an unknown name gives a newly
		// constructed, unread object, and each read gets its own new DataTypeTemplates.
		LNodeType obj = new LNodeType();
		Element objElem = getElement("LNodeType", "lnClass", lnClass);
		if (objElem != null) {
			obj.read(objElem, new DataTypeTemplates());
		}
		return obj;
	}

	// Returns DO type by id
	public DOType getDoType(String id) {
		DOType obj = new DOType();
		Element objElem = getElement("DOType", "id", id);
		if (objElem != null)
			obj.read(objElem, new DataTypeTemplates());
		return obj;
	}

	// Returns DA type by id
	public DAType getDaType(String id) {
		DAType obj = new DAType();
		Element objElem = getElement("DAType", "id", id);
		if (objElem != null)
			obj.read(objElem, new DataTypeTemplates());
		return obj;
	}

	/**
	 * Reads the library entry, then builds a new EnumType from it and adds a new EnumVal made from
	 * each child, so the result holds none of obj's child objects themselves.
	 */
	public EnumType getEnumTypeWithValuesFromLibrary(String id) {
		EnumType obj = new EnumType();
		Element objElem = getElement("EnumType", "id", id);
		if (objElem != null)
			obj.read(objElem, new DataTypeTemplates());
		EnumType enumType = new EnumType(obj);
		for (int i = 0; i < obj.getChildren().size(); i++) {
			EnumVal enumVal = new EnumVal((EnumVal) obj.getChildren().get(i));
			enumType.addChild(enumVal);
		}
		return enumType;
	}

	/**
	 * Returns the text of each EnumVal of the matching library enum, in child order.
	 */
	public ArrayList<String> getEnumValues(String id) {
		ArrayList<String> enumValuesList = new ArrayList<String>();
		EnumType obj = getEnumTypeWithValuesFromLibrary(id);
		if (obj != null) {
			for (EnumVal value : obj.getChildrenEnumVal()) {
				enumValuesList.add(value.getTextValue());
			}
		}
		return enumValuesList;
	}
}
