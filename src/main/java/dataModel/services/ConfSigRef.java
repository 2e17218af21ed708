package main.java.dataModel.services;

/**
 * Max-bearing service for the ConfSigRef element, with no extra fields.
 */
public class ConfSigRef extends ServiceWithMax {
	private final String elementName = "ConfSigRef";
	
	public ConfSigRef() {
		setTextValue(elementName);
	}
	
	/**
	 * Creates a copy of the sigRef containing an equal content in seperate data structures.
	 * 
	 * @param old the old sigRef
	 */
	public ConfSigRef(ConfSigRef old) {
		super(old);
		setTextValue(old.getTextValue());
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public ConfSigRef copy() {
		return new ConfSigRef(this);
	}

}
