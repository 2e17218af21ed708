package main.java.dataModel;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.CertController;

import org.w3c.dom.Element;

/**
 * Implementation of Cert tag in SCL-File
 *
 */
public class Cert extends DataModelObject {


	// *****************
	// * Attributes    *
	// *****************


	/** Instance of associated controller */
	private CertController controller;


	/**	Value of attribute idHierarchy */
	private String idHierarchy;

	/**	Value of attribute commonName */
	private String commonName;

	/**	Element name of tag */
	private final String elementName = "Cert";


	// ***************************
	// * Constructors & Copy     *
	// ***************************


	/**
	 * Creates a new instance of {@link Cert} with default values
	 */
	public Cert() {
		// Both attributes start as empty strings rather than null.
		this.idHierarchy = "";
		this.commonName = "";
		this.setTextValue("Cert");
	}

	/**
	 * Creates new instance {@link Cert} by using an existing instance
	 * @param r_Value Instance of {@link Cert}
	 */
	public Cert(Cert r_Value) {

		// There is no super(r_Value) call, so only these two fields and the text value are taken
		// from r_Value.
		this.idHierarchy = r_Value.getIdHierarchy();
		this.commonName = r_Value.getCommonName();
		this.setTextValue(r_Value.getTextValue());
	}


	// **********************
	// * Getter and Setter  *
	// **********************


	/**
	 * Returns the value of {@link Cert#idHierarchy}
	 * @return {@link Cert#idHierarchy}
	 */
	public String getIdHierarchy() {
		return this.idHierarchy;
	}


	/**
	 * Sets the value of {@link Cert#idHierarchy}
	 * @param r_Value {@link Cert#idHierarchy}
	 */
	public void setIdHierarchy(String r_Value) {
		this.idHierarchy = r_Value;
	}


	/**
	 * Returns the value of {@link Cert#commonName}
	 * @return {@link Cert#commonName}
	 */
	public String getCommonName() {
		return this.commonName;
	}


	/**
	 * Sets the value of {@link Cert#commonName}
	 * @param r_Value {@link Cert#commonName}
	 */
	public void setCommonName(String r_Value) {
		this.commonName = r_Value;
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
			// The controller is set only when loading succeeds. On IOException the method returns
			// null and the update methods stay no-ops.
			FXMLLoader l_FXMLLoader = new FXMLLoader(this.getClass().getResource("/main/resources/fxml/Cert.fxml"));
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

		// Absent attributes read as empty strings, and both must be set before super.read.
		this.setCommonName(r_Element.getAttribute("commonName"));
		this.setIdHierarchy(r_Element.getAttribute("idHierarchy"));

		super.read(r_Element, r_Parent);
	}


	@Override
	protected void setElementAttributes() {

		// Both attributes go through setOrRemoveAttribute before the base class writes its part.
		this.setOrRemoveAttribute("commonName", this.getCommonName());
		this.setOrRemoveAttribute("idHierarchy", this.getIdHierarchy());

		super.setElementAttributes();
	}

	@Override
	public String getElementName() {
		return this.elementName;
	}

	@Override
	public Cert copy() {
		return new Cert(this);
	}
}
