/*
 * Represents the SMVSecurity element as a Certificate whose element name and tree label are both
 * "SMVSecurity".
 */
package main.java.dataModel;

public class SMVSecurity extends Certificate {

	/**
	 * Element name.
	 */
	private final String elementName = "SMVSecurity";
	
	/**
	 * Constructs a SMVSecurity.
	 */
	public SMVSecurity() {
		this.setTextValue(elementName);
	}
	
	@Override
	public String getElementName() {
		return elementName;
	}
	
	@Override
	public SMVSecurity copy() {
		// The copy comes from the no-argument constructor, so it takes no values from this object.
		SMVSecurity security = new SMVSecurity();
		
		return security;
	}

}
