package main.java.dataModel.services;

/**
 * Max-bearing service for the GOOSE element; it adds no fields of its own.
 */
public class GOOSE extends ServiceWithMax {
	private final String elementName = "GOOSE";
	
	public GOOSE() {
		setTextValue(elementName);
	}
	
	/**
	 * Creates a copy of the goose containing an equal content in seperate data structures.
	 * 
	 * @param old the old goose
	 */
	public GOOSE(GOOSE old) {
		super(old);
		setTextValue(old.getTextValue());
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public GOOSE copy() {
		return new GOOSE(this);
	}

}
