/*
 * Models an external reference element whose fifteen string attributes are read from and written
 * to XML, with a tree label built from its address parts. The default constructor sets every field
 * to an empty string so that getElementPath, which calls isEmpty on the six address parts, can run
 * from construction on. Each setter for those parts rebuilds the label as "ExtRef - " plus the
 * path, while the other setters leave it alone. generateOptions stores the form controller that
 * updateObject and updateForm forward to; before that they do nothing.
 */
package main.java.dataModel;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.ExtRefController;

import org.w3c.dom.Element;

public class ExtRef extends DataModelObject {

	/**
	 * Null until generateOptions succeeds; updateObject and updateForm check it before forwarding.
	 */
	private ExtRefController controller;


	// ExtRef attributes
	private String desc;
	private String iedName;
	private String ldInst;
	private String prefix;
	private String lnClass;
	private String lnInst;
	private String doName;
	private String daName;
	private String intAddr;
	private String serviceType;
	private String srcLDInst;
	private String srcPrefix;
	private String srcLNClass;
	private String srcLNInst;
	private String srcCBName;
	private final String elementName = "ExtRef";


	/*
	 * constructor
	 */
	public ExtRef() {
		super();
		// all not mandatory attributes must be set explicitly
		this.desc           = "";
		this.iedName        = "";
		this.ldInst         = "";
		this.prefix         = "";
		this.lnClass        = "";
		this.lnInst         = "";
		this.doName         = "";
		this.daName         = "";
		this.intAddr        = "";
		this.serviceType    = "";
		this.srcLDInst      = "";
		this.srcPrefix      = "";
		this.srcLNClass     = "";
		this.srcLNInst      = "";
		this.srcCBName      = "";
		// The label is computed only after every field is assigned, because getElementPath calls
		// isEmpty on the address parts and would hit null fields earlier. With all parts empty the
		// label is "ExtRef - ".
		this.setTextValue("ExtRef - " + this.getElementPath());
	}


	/*
	 * copy constructor
	 */
	public ExtRef(ExtRef extRef) {
		// Fields come from the source getters, and the label is recomputed from them rather than
		// copied, so it matches the copied path.
		super();
		// all attributes must be set explicitly
		this.desc           = extRef.getDesc();
		this.iedName        = extRef.getIedName();
		this.ldInst         = extRef.getLdInst();
		this.prefix         = extRef.getPrefix();
		this.lnClass        = extRef.getLnClass();
		this.lnInst         = extRef.getLnInst();
		this.doName         = extRef.getDoName();
		this.daName         = extRef.getDaName();
		this.intAddr        = extRef.getIntAddr();
		this.serviceType    = extRef.getServiceType();
		this.srcLDInst      = extRef.getSrcLDInst();
		this.srcPrefix      = extRef.getSrcPrefix();
		this.srcLNClass     = extRef.getSrcLNClass();
		this.srcLNInst      = extRef.getSrcLNInst();
		this.srcCBName      = extRef.getSrcCBName();
		this.setTextValue("ExtRef - " + this.getElementPath());
	}


	/*
	 * getter and setter
	 */
	public String getDesc() {
		return desc;
	}
	/**
	 * Changing desc or iedName leaves the label untouched, since neither is part of
	 * getElementPath.
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getIedName() {
		return iedName;
	}
	public void setIedName(String iedName) {
		this.iedName = iedName;
	}
	public String getLdInst() {
		return ldInst;
	}
	/**
	 * Each of the six path setters recomputes the label so it follows every edit of an address
	 * part.
	 */
	public void setLdInst(String ldInst) {
		this.ldInst = ldInst;
		this.setTextValue("ExtRef - " + this.getElementPath());
	}
	public String getPrefix() {
		return prefix;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
		this.setTextValue("ExtRef - " + this.getElementPath());
	}
	public String getLnClass() {
		return lnClass;
	}
	public void setLnClass(String lnClass) {
		this.lnClass = lnClass;
		this.setTextValue("ExtRef - " + this.getElementPath());
	}
	public String getLnInst() {
		return lnInst;
	}
	public void setLnInst(String lnInst) {
		this.lnInst = lnInst;
		this.setTextValue("ExtRef - " + this.getElementPath());
	}
	public String getDoName() {
		return doName;
	}
	public void setDoName(String doName) {
		this.doName = doName;
		this.setTextValue("ExtRef - " + this.getElementPath());
	}
	public String getDaName() {
		return daName;
	}
	public void setDaName(String daName) {
		this.daName = daName;
		this.setTextValue("ExtRef - " + this.getElementPath());
	}
	public String getIntAddr() {
		return intAddr;
	}
	/**
	 * intAddr, serviceType and the src attributes, like desc, never affect the label.
	 */
	public void setIntAddr(String intAddr) {
		this.intAddr = intAddr;
	}
	public String getServiceType() {
		return serviceType;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public String getSrcLDInst() {
		return srcLDInst;
	}
	public void setSrcLDInst(String srcLDInst) {
		this.srcLDInst = srcLDInst;
	}
	public String getSrcPrefix() {
		return srcPrefix;
	}
	public void setSrcPrefix(String srcPrefix) {
		this.srcPrefix = srcPrefix;
	}
	public String getSrcLNClass() {
		return srcLNClass;
	}
	public void setSrcLNClass(String srcLNClass) {
		this.srcLNClass = srcLNClass;
	}
	public String getSrcLNInst() {
		return srcLNInst;
	}
	public void setSrcLNInst(String srcLNInst) {
		this.srcLNInst = srcLNInst;
	}
	public String getSrcCBName() {
		return srcCBName;
	}
	public void setSrcCBName(String srcCBName) {
		this.srcCBName = srcCBName;
	}


	/*
	 * updates own object refered by own fxml controller
	 * @see dataModel.DataModelObject#updateObject()
	 */
	@Override
	public void updateObject() {
		if(controller != null)
			this.controller.updateObject(this);
	}


	/*
	 * updates corresponding fxml form
	 * @see dataModel.DataModelObject#updateForm()
	 */
	@Override
	public void updateForm() {
		if(controller != null)
			this.controller.updateForm(this);
	}


	/*
	 * generates the fxml form and stores own controller instance
	 * @see dataModel.DataModelObject#generateOptions()
	 */
	@Override
	public Node generateOptions() {
		Node node = null;
		FXMLLoader loader = null;
		try {
			loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/ExtRef.fxml"));
			node = loader.load();
			this.controller = loader.getController();
		} catch (IOException e) {
			System.out.println(e);
		}
		return node;
	}


	/*
	 * reads the attributes from the given xml element
	 * @see dataModel.DataModelObject#read(org.w3c.dom.Element, dataModel.DataModelObject)
	 */
	@Override
	public void read(Element extRef, DataModelObject parent) {
		// read and copy all attributes
		this.setDesc        (extRef.getAttribute("desc"));
		// DOM getAttribute yields an empty string for an absent attribute, so every field stays
		// non-null and getElementPath stays usable. The path setters rebuild the label once each,
		// and only the value after setDaName remains.
		this.setIedName     (extRef.getAttribute("iedName"));
		this.setLdInst      (extRef.getAttribute("ldInst"));
		this.setPrefix      (extRef.getAttribute("prefix"));
		this.setLnClass     (extRef.getAttribute("lnClass"));
		this.setLnInst      (extRef.getAttribute("lnInst"));
		this.setDoName      (extRef.getAttribute("doName"));
		this.setDaName      (extRef.getAttribute("daName"));
		this.setIntAddr     (extRef.getAttribute("intAddr"));
		this.setServiceType (extRef.getAttribute("serviceType"));
		this.setSrcLDInst   (extRef.getAttribute("srcLDInst"));
		this.setSrcPrefix   (extRef.getAttribute("srcPrefix"));
		this.setSrcLNClass  (extRef.getAttribute("srcLNClass"));
		this.setSrcLNInst   (extRef.getAttribute("srcLNInst"));
		this.setSrcCBName   (extRef.getAttribute("srcCBName"));
		// Own attributes are stored before the inherited read runs.
		super.read(extRef, parent);
	}


	/* (non-Javadoc)
	 * @see dataModel.DataModelObject#setElementAttributes()
     * adds element attributes to the xml element to be stored
	 */
	protected void setElementAttributes() {
		this.setOrRemoveAttribute("desc", this.getDesc());
		this.setOrRemoveAttribute("iedName", this.getIedName());
		// These five address parts go through setAttributeExplicit while all other attributes use
		// setOrRemoveAttribute; how the two differ lies in those inherited helpers.
		this.setAttributeExplicit("ldInst", this.getLdInst());
		this.setAttributeExplicit("prefix", this.getPrefix());
		this.setAttributeExplicit("lnClass", this.getLnClass());
		this.setAttributeExplicit("lnInst", this.getLnInst());
		this.setAttributeExplicit("doName", this.getDoName());
		this.setOrRemoveAttribute("daName", this.getDaName());
		this.setOrRemoveAttribute("intAddr", this.getIntAddr());
		this.setOrRemoveAttribute("serviceType", this.getServiceType());
		this.setOrRemoveAttribute("srcLDInst", this.getSrcLDInst());
		this.setOrRemoveAttribute("srcPrefix", this.getSrcPrefix());
		this.setOrRemoveAttribute("srcLNClass", this.getSrcLNClass());
		this.setOrRemoveAttribute("srcLNInst", this.getSrcLNInst());
		this.setOrRemoveAttribute("srcCBName", this.getSrcCBName());
		// Own attributes are set first, then the inherited ones.
		super.setElementAttributes();
	}


	@Override
	public String getElementName() {
		return elementName;
	}


	/**
	 * Prefix, lnClass and lnInst are joined with no separator; e.g. empty ldInst, lnClass XCBR,
	 * lnInst 1 and doName Pos give XCBR1.Pos. Unlike the FCDA version, an empty doName adds no
	 * dot, so an object with every part empty yields an empty path.
	 */
	public String getElementPath(){
		/* format:
		 * ldInst/prefix lnClass lnInst.doName.daName
		 * empty parts are skipped, e.g. CON1/MMXU1.TotW.mag
		 */
		String path = new String();
		if(!this.ldInst.isEmpty())
			path += this.ldInst + "/";
		if(!this.prefix.isEmpty())
			path += this.prefix;
		if(!this.lnClass.isEmpty())
			path += this.lnClass;
		if(!this.lnInst.isEmpty())
			path += this.lnInst;
		if(!this.doName.isEmpty())
			path += "." + this.doName;
		if(!this.daName.isEmpty())
			path += "." + this.daName;
		return path;
	}


	/**
	 * Goes through the copy constructor, so the copy has the same attribute values and a label
	 * rebuilt from them.
	 */
	@Override
	public ExtRef copy() {
		return new ExtRef(this);
	}

}
