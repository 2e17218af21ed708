package main.java.dataModel;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.AuthenticationController;

import org.w3c.dom.Element;

/**
 * Implementation of Authentication tag in SCL-File
 *
 */
public class Authentication extends DataModelObject{

	// *****************
	// * Attributes    *
	// *****************
	
	/** Instance of associated controller */
	private AuthenticationController controller;

	/** Element name of tag */
	private final String elementName = "Authentication";

	/** Represents the attribute none */
	private boolean none;
	
	/** Represents the attribute password */
	private boolean password;
	
	/** Represents the attribute weak */
	private boolean weak;
	
	/** Represents the attribute strong */
	private boolean strong;
	
	/** Represents the attribute certificate */
	private boolean certificate;
	
	
	// ***************************
	// * Constructors & Copy     *
	// ***************************
	
	/**
     * Creates a new instance of {@link Authentication} with default values
     */
	public Authentication(){

		this.setTextValue("Authentication");

		// none defaults to true and the other flags to false, which matches how read treats absent
		// attributes.
		this.none = true;
		this.password = false;
		this.weak = false;
		this.strong = false;
		this.certificate = false;
	}
	
	/**
	 * Creates a new instance of {@link Authentication} with given instance variables
	 * @param r_None
	 * @param r_Password
	 * @param r_Weak
	 * @param r_Strong
	 * @param r_Certificate
	 */
	public Authentication(boolean r_None, boolean r_Password, boolean r_Weak, boolean r_Strong, boolean r_Certificate){

		this.setTextValue("Authentication");
		
		this.none = r_None;
		this.password = r_Password;
		this.weak = r_Weak;
		this.strong = r_Strong;
		this.certificate = r_Certificate;
	}
	
	
	/**
	 * Creates a new instance of {@link Authentication} based on an existing instance
	 * @param r_Value Existing instance of {@link Authentication}
	 */
	public Authentication(Authentication r_Value){

		// There is no super(r_Value) call; of the base state only the text value is copied.
		this.setTextValue(r_Value.getTextValue());
		
		this.none = r_Value.isNone();
		this.password = r_Value.isPassword();
		this.weak = r_Value.isWeak();
		this.strong = r_Value.isStrong();
		this.certificate = r_Value.isCertificate();
	}
	
	
	// **********************
	// * Getter and Setter  *
	// **********************
	
	/**
	 * Returns none
	 * @return none
	 */
	public boolean isNone() {
		return none;
	}
	
	/**
	 * Sets none
	 * @param r_Value
	 */
	public void setNone(boolean r_Value) {
		this.none = r_Value;
	}
	
	/**
	 * Returns password
	 * @return password
	 */
	public boolean isPassword() {
		return password;
	}
	
	/**
	 * Sets password
	 * @param r_Value
	 */
	public void setPassword(boolean r_Value) {
		this.password = r_Value;
	}
	
	/**
	 * Returns weak
	 * @return weak
	 */
	public boolean isWeak() {
		return weak;
	}
	
	/**
	 * Sets weak
	 * @param r_Value
	 */
	public void setWeak(boolean r_Value) {
		this.weak = r_Value;
	}
	
	/**
	 * Returns strong
	 * @return strong
	 */
	public boolean isStrong() {
		return strong;
	}
	
	/**
	 * Sets strong
	 * @param r_Value
	 */
	public void setStrong(boolean r_Value) {
		this.strong = r_Value;
	}
	
	/**
	 * Returns certificate
	 * @return certificate
	 */
	public boolean isCertificate() {
		return certificate;
	}
	
	/**
	 * Sets certificate
	 * @param r_Value
	 */
	public void setCertificate(boolean r_Value) {
		this.certificate = r_Value;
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
			FXMLLoader l_FXMLLoader = new FXMLLoader(this.getClass().getResource("/main/resources/fxml/Authentication.fxml"));
			optionsWindow = l_FXMLLoader.load();
			this.controller = l_FXMLLoader.getController();
		}
		catch(IOException l_Exception){
			System.out.println(l_Exception);
		}

		return optionsWindow;
	}

	@Override
	public void read(Element r_Element, DataModelObject r_Parent) {

		// The none flag is read inversely: only an explicit case-insensitive "false" clears it,
		// and a missing or empty attribute leaves it true.
		if(r_Element.getAttribute("none").toLowerCase().equals("false")){
			this.setNone(false);
		}
		else{
			this.setNone(true);
		}

		// The remaining flags are true only for a case-insensitive "true"; a missing attribute
		// gives false.
		if(r_Element.getAttribute("password").toLowerCase().equals("true")){
			this.setPassword(true);
		}
		else{
			this.setPassword(false);
		}

		if(r_Element.getAttribute("weak").toLowerCase().equals("true")){
			this.setWeak(true);
		}
		else{
			this.setWeak(false);
		}

		if(r_Element.getAttribute("strong").toLowerCase().equals("true")){
			this.setStrong(true);
		}
		else{
			this.setStrong(false);
		}

		if(r_Element.getAttribute("certificate").toLowerCase().equals("true")){
			this.setCertificate(true);
		}
		else{
			this.setCertificate(false);
		}

		super.read(r_Element, r_Parent);
	}

	@Override
	protected void setElementAttributes() {

		// Only values that differ from the default are written. none appears only as "false" and
		// the others only as "true". For example, none=true with password=true writes just
		// password="true", and read restores both.
		if(!this.isNone()){
			this.element.setAttribute("none", "false");
		}else{
			this.element.removeAttribute("none");
		}
		
		if(this.isPassword()){
			this.element.setAttribute("password", "true");
		}else{
			this.element.removeAttribute("password");
		}
		
		if(this.isWeak()){
			this.element.setAttribute("weak", "true");
		}else{
			this.element.removeAttribute("weak");
		}
		
		if(this.isStrong()){
			this.element.setAttribute("strong", "true");
		}else{
			this.element.removeAttribute("strong");
		}
		
		if(this.isCertificate()){
			this.element.setAttribute("certificate", "true");
		}else{
			this.element.removeAttribute("certificate");
		}
		
		super.setElementAttributes();
	}

	@Override
	public String getElementName() {
		return this.elementName;
	}

	@Override
	public Authentication copy() {
		return new Authentication(this);
	}
}
