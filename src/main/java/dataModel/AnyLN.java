package main.java.dataModel;

import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * abstract class {@link AnyLN} that contains all properties which are related to main.java.dataModel.AnyLN tag in SCL-File
 *
 */
public abstract class AnyLN extends UnNaming {

	// *****************
	// * Attributes    *
	// *****************

	/**
	 *
	 *  Specifies the logical node type of LN in this case
	 */
	private String lnType;


	// ***************************
	// * Constructors & Copy     *
	// ***************************

	/**
	 * Creates a new instance of {@link AnyLN} with given instance variables
	 * @param r_LnType
	 */
	public AnyLN(String r_LnType) {
		// Only lnType is set; the base state keeps the defaults of the implicit super().
		this.lnType = r_LnType;
	}


	/**
	 * Creates a new instance of {@link AnyLN} with default values
	 */
	public AnyLN(){
		this.lnType = "";
	}


	/**
	 * Creates a new instance of {@link AnyLN} with given instance of {@link AnyLN}
	 * @param r_Value
	 */
	public AnyLN(AnyLN r_Value) {
		super(r_Value);
		this.lnType = r_Value.getLnType();
	}


	// **********************
	// * Getter and Setter  *
	// **********************

	/**
	 * Returns the value of {@link AnyLN#lnType}
	 * @return
	 */
	public String getLnType() {
		return lnType;
	}


	/**
	 * Sets the value of {@link AnyLN#lnType}
	 */
	public void setLnType(String r_Value) {

		// Null is stored as an empty string, so lnType is never null after this setter.
		if(r_Value != null){
			this.lnType = r_Value;
		}
		else{
			this.lnType = "";
		}
	}
	 


	// *************************
	// * Other Methods         *
	// *************************

	/**
	 * Sets previous by the user entered data in the form of corresponding {@link AnyLN} into DOM.
	 */
	@Override
	protected void setElementAttributes(){

		// set attributes
		this.setOrRemoveAttribute("lnType", this.getLnType());

		// calls overwritten function
		super.setElementAttributes();
	}


	/**
	 * Based on the specific class type (LN0 or LN) returns an array list with the dataset children of the given main.java.dataModel.AnyLN instance
	 * @return The list of dataset names. Is empty if there are no datasets.
	 */
	public abstract ArrayList<String> getDataSetNames();


	/**
	 * A missing lnType attribute reads as an empty string, and that string is stored. lnType has
	 * to be set before super.read, because the base read may use this object's state.
	 */
	@Override
	public void read(Element r_Element, DataModelObject r_Parent) {

		// assign and save attribute to this object and its element
		this.setLnType(r_Element.getAttribute("lnType"));

		// call to overwritten function
		super.read(r_Element, r_Parent);
	}
}
