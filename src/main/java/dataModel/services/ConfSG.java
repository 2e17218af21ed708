package main.java.dataModel.services;

/**
 * Yes/no service for the ConfSG element; all behavior comes from ServiceYesNo.
 */
public class ConfSG extends ServiceYesNo {
	private final String elementName = "ConfSG";

	public ConfSG() {
		super();
		setTextValue(elementName);
	}
	
	/**
	 * Creates a copy of the sg containing an equal content in seperate data structures.
	 * 
	 * @param old the old sg
	 */
	public ConfSG(ConfSG old) {
		super(old);
		setTextValue(old.getTextValue());
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public ConfSG copy() {
		return new ConfSG(this);
	}

}
