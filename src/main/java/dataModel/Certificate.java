package main.java.dataModel;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.CertificateController;

import org.w3c.dom.Element;

/**
 * Implementation of Certificate tag in SCL-File
 *
 */
public class Certificate extends Naming {


	// *****************
	// * Attributes    *
	// *****************


	/** Instance of associated controller */
	private CertificateController controller;


	/**	Value of attribute xferNumber */
	private String xferNumber;

	/**	Value of attribute serialNumber */
	private String serialNumber;

	/**	Element name of tag */
	private final String elementName = "Certificate";


	// ***************************
	// * Children attributes     *
	// ***************************

	/**	Child of type {@link Text} (0,1)*/
	private Text childrenText;

	/**	Child of type {@link Private} (0,*)*/
	private ArrayList<Private> childrenPrivate = new ArrayList<>();

	/**	Child of type {@link Subject} (0,1)*/
	private Subject childrenSubject;

	/**	Child of type {@link IssuerName} (0,1)*/
	private IssuerName childrenIssuerName;



	// ***************************
	// * Constructors & Copy     *
	// ***************************


	/**
	 * Creates a new instance of {@link Certificate} with default values
	 */
	public Certificate() {
		this.setTextValue("Certificate");
		this.xferNumber = "";
		this.serialNumber = "";
	}


	/**
	 * Creates new instance {@link Certificate} by using an existing instance
	 * @param r_Value Instance of {@link Certificate}
	 */
	public Certificate(Certificate r_Value) {
		// super(r_Value) copies the base part. The child fields are not copied, so the copy has no
		// Text, Private, Subject or IssuerName children.
		super(r_Value);

		this.setTextValue(r_Value.getTextValue());
		this.xferNumber = r_Value.getXferNumber();
		this.serialNumber = r_Value.getSerialNumber();
	}


	// **********************
	// * Getter and Setter  *
	// **********************


	/**
	 * Returns the value of {@link Certificate#xferNumber}
	 * @return {@link Certificate#xferNumber}
	 */
	public String getXferNumber() {
		return this.xferNumber;
	}


	/**
	 * Sets the value of {@link Certificate#xferNumber}
	 * @param r_Value {@link Certificate#xferNumber}
	 */
	public void setXferNumber(String r_Value) {
		this.xferNumber = r_Value;
	}


	/**
	 * Returns the value of {@link Certificate#serialNumber}
	 * @return {@link Certificate#serialNumber}
	 */
	public String getSerialNumber() {
		return this.serialNumber;
	}


	/**
	 * Sets the value of {@link Certificate#serialNumber}
	 * @param r_Value {@link Certificate#serialNumber}
	 */
	public void setSerialNumber(String r_Value) {
		this.serialNumber = r_Value;
	}


	// *************************
	// * Other Methods         *
	// *************************


	@Override
	public Node generateOptions() {
		Node optionsWindow = null;

		try
		{
			FXMLLoader l_FXMLLoader = new FXMLLoader(this.getClass().getResource("/main/resources/fxml/Certificate.fxml"));
			optionsWindow = l_FXMLLoader.load();
			this.controller = l_FXMLLoader.getController();
		}
		catch(IOException l_Exception){
			System.out.println(l_Exception);
		}

		return optionsWindow;
	}

	
	/**
	 * The inherited list is rebuilt on every call in the order Text, Private, Subject, IssuerName,
	 * overwriting any list returned earlier.
	 */
	@Override
	public ObservableList<DataModelObject> getChildren(){
		
		super.getChildren().clear();
		
		if(this.childrenText != null){
			super.getChildren().add(this.childrenText);
		}
		
		super.getChildren().addAll(this.childrenPrivate);
		
		if(this.childrenSubject != null){
			super.getChildren().add(this.childrenSubject);
		}
		
		if(this.childrenIssuerName != null){
			super.getChildren().add(this.childrenIssuerName);
		}
		
		return super.getChildren();
	}

	
	/**
	 * The child is dispatched on its element name. Text, Subject and IssuerName are accepted only
	 * while their slot is empty, and false is returned when the slot is taken or the name is
	 * unknown.
	 */
	@Override
	public boolean addChild(DataModelObject child) {
		
		boolean success = false;

		//children only addable if no other children of instance variable is present (1,1)
		if(child.getElementName().equals("Text")){
			
			if(this.childrenText == null){
				this.childrenText = (Text)child;
				success = true;
			}
		}
		
		//children always addable (0,*)
		else if(child.getElementName().equals("Private")){
			this.childrenPrivate.add((Private)child);
			success = true;
		}

		
		else if(child.getElementName().equals("Subject")){
			
			if(this.childrenSubject == null){
				this.childrenSubject = (Subject)child;
				success = true;
			}
		}
		else if(child.getElementName().equals("IssuerName")){
			
			if(this.childrenIssuerName == null){
				this.childrenIssuerName = (IssuerName)child;
				success = true;
			}
		}
		
		return success;
	}


	/**
	 * Single slots are cleared without checking that child is the stored instance. Any known name
	 * returns true, even when nothing was removed.
	 */
	@Override
	public boolean removeChild(DataModelObject child) {
		
		boolean success = false;
		
		if(child.getElementName().equals("Text")){
			this.childrenText = null;
			success = true;
		}
		else if(child.getElementName().equals("Private")){
			this.childrenPrivate.remove((Private)child);
			success = true;
		}
		else if(child.getElementName().equals("Subject")){
			this.childrenSubject = null;
			success = true;
		}
		else if(child.getElementName().equals("IssuerName")){
			this.childrenIssuerName = null;
			success = true;
		}

		return success;
	}


	/**
	 * With onlyMissing true, a single-slot type is listed only while its slot is empty; Private
	 * is always listed.
	 */
	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {

		ArrayList<String> possibleChildren = new ArrayList<>();

		//children only addable if no other children of instance variable is present (1,1)
		if(!onlyMissing || (onlyMissing && this.childrenText == null)){
			possibleChildren.add("Text");
		}

		//children always addable (0,*)
		possibleChildren.add("Private");

		if(!onlyMissing || (onlyMissing && this.childrenSubject == null)){
			possibleChildren.add("Subject");
		}
		
		if(!onlyMissing || (onlyMissing && this.childrenIssuerName == null)){
			possibleChildren.add("IssuerName");
		}

		return possibleChildren;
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
	public void read(Element r_Element, DataModelObject r_Parent) {

		// Absent attributes read as empty strings; both are set before super.read handles the
		// rest.
		this.setXferNumber(r_Element.getAttribute("xferNumber"));
		this.setSerialNumber(r_Element.getAttribute("serialNumber"));

		super.read(r_Element, r_Parent);
	}


	@Override
	protected void setElementAttributes() {

		this.setOrRemoveAttribute("xferNumber", this.getXferNumber());
		this.setOrRemoveAttribute("serialNumber", this.getSerialNumber());

		super.setElementAttributes();
	}


	@Override
	public String getElementName() {
		return this.elementName;
	}


	@Override
	public Certificate copy() {
		return new Certificate(this);
	}
}
