package main.java.dataModel;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.AssociationController;

import org.w3c.dom.Element;

/**
 * Implementation of Association tag in SCL-File
 *
 */
public class Association extends DataModelObject {
	
	// *****************
	// * Attributes    *
	// *****************
	
	/** Instance of associated controller */
	private AssociationController controller;

	/** Element name of tag */
	private final String elementName = "Association";
	
	/** Value of attribute desc */
	private String desc;
	
	/** Value of attribute iedName */
	private String iedName;
	
	/** Value of attribute ldInst*/
	private String ldInst;
	
	/** Value of attribute prefix */
	private String prefix;
	
	/** Value of attribute lnClass */
	private String lnClass;
	
	/** Value of attribute lnInst */
	private String lnInst;
	
	/** Value of attribute kind */
	private String kind;
	
	/** Value of attribute associationID */
	private String associationID;
	
	
	// ***************************
	// * Constructors & Copy     *
	// ***************************

	/**
     * Creates a new instance of {@link Association} with default values
     */
	public Association() {
		// Only the text value is set. All attribute fields stay null until read or the setters
		// fill them.
		this.setTextValue("Association");
	}
	
	/**
	 * Creates a new instance of {@link Association} with given instance variables
	 * @param r_Desc
	 * @param r_IedName
	 * @param r_LdInst
	 * @param r_Prefix
	 * @param r_LnClass
	 * @param r_LnInst
	 * @param r_Kind
	 * @param r_AssociationID
	 */
	public Association(String r_Desc, String r_IedName, String r_LdInst, String r_Prefix, String r_LnClass, String r_LnInst, String r_Kind, String r_AssociationID) {
		// This constructor does not set the text value, unlike the default constructor.
		this.desc = r_Desc;
		this.iedName = r_IedName;
		this.ldInst = r_LdInst;
		this.prefix = r_Prefix;
		this.lnClass = r_LnClass;
		this.lnInst = r_LnInst;
		this.kind = r_Kind;
		this.associationID = r_AssociationID;
	}
	
	
	/**
	 * Creates a new instance of {@link Association} based on an existing instance
	 * @param r_Value Existing instance of {@link Association}
	 */
	public Association(Association r_Value){
		// There is no super(r_Value) call, so of the base state only the text value is carried
		// over, and it is set last.
		this.desc = r_Value.getDesc();
		this.iedName = r_Value.getIedName();
		this.ldInst = r_Value.getLdInst();
		this.prefix = r_Value.getPrefix();
		this.lnClass = r_Value.getLnClass();
		this.lnInst = r_Value.getLnInst();
		this.kind = r_Value.getKind();
		this.associationID = r_Value.getAssociationID();
		this.setTextValue(r_Value.getTextValue());
	}
	
	
	// **********************
	// * Getter and Setter  *
	// **********************
	
	/**
	 * Returns desc
	 * @return desc
	 */
	public String getDesc() {
		return desc;
	}
	
	/**
	 * Sets desc
	 * @param r_Desc
	 */
	public void setDesc(String r_Desc) {
		this.desc = r_Desc;
	}
	
	/**
	 * Returns iedName
	 * @return iedName
	 */
	public String getIedName() {
		return iedName;
	}
	
	/**
	 * Sets iedName
	 * @param r_IedName
	 */
	public void setIedName(String r_IedName) {
		this.iedName = r_IedName;
	}
	
	/**
	 * Returns ldInst
	 * @return ldInst
	 */
	public String getLdInst() {
		return ldInst;
	}
	
	/**
	 * Sets ldInst
	 * @param r_LdInst
	 */
	public void setLdInst(String r_LdInst) {
		this.ldInst = r_LdInst;
	}
	
	/**
	 * Returns prefix
	 * @return prefix
	 */
	public String getPrefix() {
		return prefix;
	}
	
	/**
	 * Sets prefix
	 * @param r_Prefix
	 */
	public void setPrefix(String r_Prefix) {
		this.prefix = r_Prefix;
	}
	
	/**
	 * Returns lnClass
	 * @return lnClass
	 */
	public String getLnClass() {
		return lnClass;
	}
	
	/**
	 * Sets lnClass
	 * @param r_LnClass
	 */
	public void setLnClass(String r_LnClass) {
		this.lnClass = r_LnClass;
	}
	
	/**
	 * Returns lnInst
	 * @return lnInst
	 */
	public String getLnInst() {
		return lnInst;
	}
	
	/**
	 * Sets lnInst
	 * @param r_LnInst
	 */
	public void setLnInst(String r_LnInst) {
		this.lnInst = r_LnInst;
	}
	
	/**
	 * Returns kind
	 * @return kind
	 */
	public String getKind() {
		return kind;
	}
	
	/**
	 * Sets kind
	 * @param r_Kind
	 */
	public void setKind(String r_Kind) {
		this.kind = r_Kind;
	}
	
	/**
	 * Returns associationID
	 * @return associationID
	 */
	public String getAssociationID() {
		return associationID;
	}
	
	/**
	 * Sets associationID
	 * @param r_AssociationID
	 */
	public void setAssociationID(String r_AssociationID) {
		this.associationID = r_AssociationID;
	}
	
	
	// *************************
	// * Other Methods         *
	// *************************	
		
	@Override
	public void updateObject() {
		if(this.controller != null){
			this.controller.updateObject(this);
		}
	}


	@Override
	public void updateForm() {
		if(this.controller != null){
			this.controller.updateForm(this);
		}
	}


	@Override
	public Node generateOptions() {
		Node optionsWindow = null;
		
		try
		{
			FXMLLoader l_FXMLLoader = new FXMLLoader(this.getClass().getResource("/main/resources/fxml/Association.fxml"));
			optionsWindow = l_FXMLLoader.load();
			this.controller = l_FXMLLoader.getController();
		}
		catch(IOException l_Exception){
			System.out.println(l_Exception);
		}

		return optionsWindow;
	}

	@Override
	public void read(Element r_Element, DataModelObject r_Parent){

		// Absent attributes come back from getAttribute as empty strings, so after read none of
		// these fields is null.
		this.setDesc(r_Element.getAttribute("desc"));
		this.setIedName(r_Element.getAttribute("iedName"));
		this.setLdInst(r_Element.getAttribute("ldInst"));
		this.setPrefix(r_Element.getAttribute("prefix"));
		this.setLnClass(r_Element.getAttribute("lnClass"));
		this.setLnInst(r_Element.getAttribute("lnInst"));
		this.setKind(r_Element.getAttribute("kind"));
		this.setAssociationID(r_Element.getAttribute("associationID"));

		super.read(r_Element, r_Parent);
	}
	
	/**
	 * All eight attributes go through setOrRemoveAttribute in a fixed order, before the base class
	 * writes its part.
	 */
	@Override
	protected void setElementAttributes(){

		// set Attributes
		this.setOrRemoveAttribute("desc", this.getDesc());
		this.setOrRemoveAttribute("iedName", this.getIedName());
		this.setOrRemoveAttribute("ldInst", this.getLdInst());
		this.setOrRemoveAttribute("prefix", this.getPrefix());
		this.setOrRemoveAttribute("lnClass", this.getLnClass());
		this.setOrRemoveAttribute("lnInst", this.getLnInst());
		this.setOrRemoveAttribute("kind", this.getKind());
		this.setOrRemoveAttribute("associationID", this.getAssociationID());

		// call to overwritten function
		super.setElementAttributes();
	}
	
	
	@Override
	public String getElementName() {
		return this.elementName;
	}
	
	@Override
	public Association copy() {
		return new Association(this);
	}
}
