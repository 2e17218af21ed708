/*
 * Parses another SCL file with its own DOM parser and turns each GSEControl of each IED into a
 * GoosePublication. Each publication carries the IED, the control block's GSE address from the
 * Communication section, its data set, and one typed DataSetElem per FCDA member. The constructor
 * does all the work: after parsing, readPublications walks the IED tree and calls readGse and
 * findType for each control block and member, and both look things up again from the document
 * root.
 */
package main.java.subscription;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import main.java.dataModel.DataSet;
import main.java.dataModel.FCDA;
import main.java.dataModel.IED;
import main.java.dataModel.communication.Address;
import main.java.dataModel.communication.GSE;
import main.java.dataModel.communication.P;
import main.java.utils.Constants;
import main.java.utils.ErrorAlert;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The GOOSE publications of another SCL file (an SCD), read with a separate DOM parser: every
 * GSEControl of every IED with its data set and the GSE address from Communication.
 */
public class SubscriptionInput {

	/**
	 * This list is filled only while the constructor runs. getPublications returns the list
	 * itself, not a copy, so callers share it.
	 */
	private final List<GoosePublication> publications = new ArrayList<>();
	
	public SubscriptionInput(File file) {
		DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
		try {
			// do not resolve external entities
			documentFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = documentFactory.newDocumentBuilder();
			// Any parse or I/O failure jumps to the catch below before readPublications runs, so
			// the list stays empty and the caller still gets an object.
			Document document = builder.parse(file);
			document.getDocumentElement().normalize();
			readPublications(document.getDocumentElement());
		} catch (ParserConfigurationException | SAXException | IOException e) {
			// A file that cannot be read gives no publications.
			new ErrorAlert("Error in " + file.getName() + " file.\n" + e.getLocalizedMessage()).showAndWait();
		}
	}
	
	public List<GoosePublication> getPublications() {
		return publications;
	}
	
	/**
	 * One publication per GSEControl found in IED/AccessPoint/Server/LDevice/LN0.
	 */
	private void readPublications(Element scl) {
		// Each IED element gets one fresh IED object holding only its name, and all publications
		// of that IED share it.
		for (Element iedElement : getChildElements(scl, "IED")) {
			IED ied = new IED();
			ied.setName(iedElement.getAttribute("name"));
			for (Element apElement : getChildElements(iedElement, "AccessPoint")) {
				for (Element serverElement : getChildElements(apElement, "Server")) {
					for (Element ldElement : getChildElements(serverElement, "LDevice")) {
						for (Element ln0Element : getChildElements(ldElement, "LN0")) {
							for (Element gseControlElement : getChildElements(ln0Element, "GSEControl")) {
								// The address is matched by IED name, this access point's name,
								// the LDevice inst and the control block name.
								GSE gse = readGse(scl, ied.getName(), apElement.getAttribute("name"),
										ldElement.getAttribute("inst"), gseControlElement.getAttribute("name"));
								
								DataSet dataSet = new DataSet(gseControlElement.getAttribute("datSet"));
								List<DataSetElem> dataFields = new ArrayList<>();
								// The data set is looked up only among the DataSet children of the
								// same LN0, by the GSEControl's datSet name, and the first one
								// with that name is used.
								Element dataSetElement = findChild(ln0Element, "DataSet", "name", dataSet.getName());
								// A missing data set leaves the publication without members.
								if (dataSetElement != null) {
									for (Element fcdaElement : getChildElements(dataSetElement, "FCDA")) {
										FCDA fcda = new FCDA(fcdaElement.getAttribute("ldInst"), fcdaElement.getAttribute("prefix"),
												fcdaElement.getAttribute("lnClass"), fcdaElement.getAttribute("lnInst"),
												fcdaElement.getAttribute("doName"), fcdaElement.getAttribute("daName"),
												fcdaElement.getAttribute("fc"), fcdaElement.getAttribute("ix"));
										// The FCDA is linked both ways into the data set and also
										// wrapped in a DataSetElem with its resolved type, so both
										// collections keep the same member order.
										dataSet.addChild(fcda);
										fcda.setParent(dataSet);
										
										DataSetElem dataField = new DataSetElem(fcda);
										dataField.setType(findType(scl, iedElement, fcda));
										dataFields.add(dataField);
									}
								}
								
								// The appID attribute is passed as read. Publications are appended
								// in document order of IED, access point, server, LDevice and
								// control block.
								publications.add(new GoosePublication(gseControlElement.getAttribute("appID"), ied, gse, dataSet, dataFields));
							}
						}
					}
				}
			}
		}
	}
	
	private List<Element> getLDevices(Element iedElement) {
		List<Element> result = new ArrayList<>();
		for (Element apElement : getChildElements(iedElement, "AccessPoint")) {
			for (Element serverElement : getChildElements(apElement, "Server")) {
				result.addAll(getChildElements(serverElement, "LDevice"));
			}
		}
		return result;
	}
	
	/**
	 * Builds the GSE of a control block from Communication/SubNetwork/ConnectedAP/GSE; without one
	 * the Address has no parameters.
	 */
	private GSE readGse(Element scl, String iedName, String apName, String ldInst, String cbName) {
		GSE gse = new GSE();
		gse.setLdInst(ldInst);
		gse.setCbName(cbName);
		Address address = new Address();
		gse.addChild(address);
		address.setParent(gse);
		
		for (Element commElement : getChildElements(scl, "Communication")) {
			for (Element subNetworkElement : getChildElements(commElement, "SubNetwork")) {
				for (Element apElement : getChildElements(subNetworkElement, "ConnectedAP")) {
					if (apElement.getAttribute("iedName").equals(iedName) && apElement.getAttribute("apName").equals(apName)) {
						for (Element gseElement : getChildElements(apElement, "GSE")) {
							if (gseElement.getAttribute("ldInst").equals(ldInst) && gseElement.getAttribute("cbName").equals(cbName)) {
								for (Element addressElement : getChildElements(gseElement, "Address")) {
									// MAC-Address, APPID, VLAN-ID and VLAN-PRIORITY
									for (Element pElement : getChildElements(addressElement, "P")) {
										P p = new P(pElement.getAttribute("type"), pElement.getTextContent().trim());
										address.addChild(p);
										p.setParent(address);
									}
								}
								// Returns at the first GSE matching ldInst and cbName, so later
								// matching entries are not read. All Address children of that GSE
								// contribute their P parameters.
								return gse;
							}
						}
					}
				}
			}
		}
		return gse;
	}
	
	/**
	 * Type of a data set member as the inputs show it: the DOType id for a whole data object, the
	 * basic type (bType) for an attribute. Null when the templates do not tell.
	 */
	private String findType(Element scl, Element iedElement, FCDA fcda) {
		// A later LDevice with the same inst, or a later LN with the same prefix, class and inst,
		// overwrites an earlier match, so the last match in document order is used. For LN0, the
		// first LN0 of that LDevice is taken.
		Element lnElement = null;
		for (Element ldElement : getLDevices(iedElement)) {
			if (ldElement.getAttribute("inst").equals(fcda.getLdInst())) {
				if (fcda.getLnClass().equals(Constants.LN0_CLASS)) {
					lnElement = findChild(ldElement, "LN0", null, null);
				}
				else {
					for (Element ln : getChildElements(ldElement, "LN")) {
						if (ln.getAttribute("prefix").equals(fcda.getPrefix()) && ln.getAttribute("lnClass").equals(fcda.getLnClass())
								&& ln.getAttribute("inst").equals(fcda.getLnInst())) {
							lnElement = ln;
						}
					}
				}
			}
		}
		Element templates = findChild(scl, "DataTypeTemplates", null, null);
		if (lnElement == null || templates == null) {
			return null;
		}
		
		Element lnType = findChild(templates, "LNodeType", "id", lnElement.getAttribute("lnType"));
		if (lnType == null) {
			return null;
		}
		// doName may address a sub data object, e.g. "A.phsA".
		String[] doParts = fcda.getDoName().split("\\.");
		Element doElement = findChild(lnType, "DO", "name", doParts[0]);
		if (doElement == null) {
			return null;
		}
		Element doType = findChild(templates, "DOType", "id", doElement.getAttribute("type"));
		// Take doName "A.phsA" and daName "mag.f". DO "A" is found in the LNodeType and its DOType
		// fetched, then this loop finds SDO "phsA" there and moves to that SDO's DOType. Next, DA
		// "mag" of that DOType leads to its DAType, where BDA "f" gives the returned bType. With
		// an empty daName, the phsA DOType's id is returned instead.
		for (int i = 1; i < doParts.length && doType != null; i++) {
			Element sdo = findChild(doType, "SDO", "name", doParts[i]);
			doType = (sdo == null) ? null : findChild(templates, "DOType", "id", sdo.getAttribute("type"));
		}
		if (doType == null) {
			return null;
		}
		// A daName attribute absent from the FCDA element reads as an empty string, which here
		// means the FCDA names a whole data object.
		if (fcda.getDaName().isEmpty()) {
			return doType.getAttribute("id");
		}
		
		// daName may address a part of a structure, e.g. "mag.f".
		String[] daParts = fcda.getDaName().split("\\.");
		// Any failed lookup on the way sets attribute to null and ends the loop, so the method
		// returns null rather than a partial type.
		Element attribute = findChild(doType, "DA", "name", daParts[0]);
		for (int i = 1; i < daParts.length && attribute != null; i++) {
			Element daType = findChild(templates, "DAType", "id", attribute.getAttribute("type"));
			attribute = (daType == null) ? null : findChild(daType, "BDA", "name", daParts[i]);
		}
		return (attribute == null) ? null : attribute.getAttribute("bType");
	}
	
	/**
	 * Looks only at direct children, not deeper descendants, and compares the node name exactly.
	 * Results keep document order, and the list is empty when nothing matches.
	 */
	static List<Element> getChildElements(Element parent, String name) {
		List<Element> result = new ArrayList<>();
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(name)) {
				result.add((Element)child);
			}
		}
		return result;
	}
	
	/**
	 * First direct child with the given name whose attribute has the given value; a null attribute
	 * takes the first child of that name.
	 */
	private Element findChild(Element parent, String name, String attribute, String value) {
		for (Element child : getChildElements(parent, name)) {
			if (attribute == null || child.getAttribute(attribute).equals(value)) {
				return child;
			}
		}
		return null;
	}
}
