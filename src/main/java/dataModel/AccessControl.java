package main.java.dataModel;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.AccessControlController;

import org.w3c.dom.Element;

/**
 * Implementation of AccessControl tag in SCL-File
 *
 */
public class AccessControl extends DataModelObject{

	// *****************
	// * Attributes    *
	// *****************

	/** Instance of associated controller */
	private AccessControlController controller;

	/** Element name of tag */
	private final String elementName = "AccessControl";
	
	/** The content of the Tag (is used only if no other elements are nested) */
	private String content;
	
	/** Decides which form the option window uses */
	private boolean isTextState;


	// ***************************
	// * Constructors & Copy     *
	// ***************************

	/**
     * Creates a new instance of {@link AccessControl} with default values
     */
	public AccessControl(){
		// The text value is the label this object is shown under, and it matches the element name.
		this.setTextValue("AccessControl");
		this.content = "";
		// A new object has no element to show as SCL yet, so it starts as text.
		this.isTextState = true;
	}


	/**
	 * Creates new instance {@link AccessControl} by using an existing instance
	 * @param r_Value Instance of {@link AccessControl}
	 */
	public AccessControl(AccessControl r_Value) {
		// This does not call super(r_Value), so of the base state only the text value is taken
		// from r_Value; content and isTextState are copied as plain fields.
		this.setTextValue(r_Value.getTextValue());
		this.content = r_Value.getContent();
		this.isTextState = r_Value.isTextState();
	}


	// **********************
	// * Getter and Setter  *
	// **********************

	/**
	 * Returns the value of {@link #content} string
	 * @return The value of {@link #content}
	 */
	public String getContent() {
		return content;
	}


	/**
	 * Sets the value of {@link #content} string
	 * @param r_Value The new value of {@link #content}
	 */
	public void setContent(String r_Value) {
		this.content = r_Value;
	}
	
	/**
	 * Returns the status of {@link #isTextState} bool
	 * @return The value of {@link #isTextState}
	 */
	public boolean isTextState() {
		return isTextState;
	}


	/**
	 * Sets the value of {@link #isTextState} bool
	 * @param isTextState The new value of {@link #isTextState}
	 */
	public void setTextState(boolean isTextState) {
		this.isTextState = isTextState;
	}



	// *************************
	// * Pattern Code
	// *************************

	@Override
	public String getElementName() {
		return elementName;
	}


	@Override
	public AccessControl copy() {
		return new AccessControl(this);
	}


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
			// The controller is replaced only after a successful load. On IOException this returns
			// null and the previous controller, possibly null, stays in place, so updateObject and
			// updateForm then do nothing.
			FXMLLoader l_FXMLLoader = new FXMLLoader(this.getClass().getResource("/main/resources/fxml/AccessControl.fxml"));
			optionsWindow = l_FXMLLoader.load();
			this.controller = l_FXMLLoader.getController();
		}
		catch(IOException l_Exception){
			System.out.println(l_Exception);
		}

		return optionsWindow;
	}
	
	
	/**
	 * Text state is chosen by the raw DOM child count. An element holding only text has one child
	 * node and an empty element has none. Nested elements with whitespace between them give three
	 * or more nodes, for example a newline, a child element and a newline; a single element with
	 * no whitespace around it is one node. The check and the content must be set before super.read.
	 */
	@Override
	public void read(Element r_Element, DataModelObject r_Parent){

		// sets value of isTextState true, if there are no other nested elements
		if(r_Element.getChildNodes().getLength() <= 1 && !(r_Element.getFirstChild() instanceof Element)) this.setTextState(true);
		else this.setTextState(false);

		// if this object has no other nested elements, its content is saved in corresponding attribute
		if(this.isTextState) this.setContent(r_Element.getTextContent());

		// call to overwritten function
		super.read(r_Element, r_Parent);
	}
	
	
	/**
	 * Content is written into the element only in text state, and this happens before the base
	 * class writes its own part.
	 */
	@Override
	protected void setElementAttributes() {

		// if this object has no other nested elements, than this.content is added as content of the tag
		if(this.isTextState) this.element.setTextContent(this.getContent());

		// call to overwritten function
		super.setElementAttributes();
	}
}
