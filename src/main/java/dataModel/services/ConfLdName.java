package main.java.dataModel.services;

/**
 * Yes/no service for the ConfLdName element; all behavior comes from ServiceYesNo.
 */
public class ConfLdName extends ServiceYesNo {
	private final String elementName = "ConfLdName";

	public ConfLdName() {
		super();
		setTextValue(elementName);
	}
	
	/**
	 * Creates a copy of the ldName containing an equal content in seperate data structures.
	 * 
	 * @param old the old ldName
	 */
	public ConfLdName(ConfLdName old) {
		super(old);
		setTextValue(old.getTextValue());
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public ConfLdName copy() {
		return new ConfLdName(this);
	}

}
