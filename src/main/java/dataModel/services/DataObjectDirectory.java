package main.java.dataModel.services;

/**
 * Yes/no service for the DataObjectDirectory element; all behavior comes from ServiceYesNo.
 */
public class DataObjectDirectory extends ServiceYesNo {
	private final String elementName = "DataObjectDirectory";

	public DataObjectDirectory() {
		super();
		setTextValue(elementName);
	}
	
	/**
	 * Creates a copy of the dobj dir containing an equal content in seperate data structures.
	 * 
	 * @param old the old dobj dir
	 */
	public DataObjectDirectory(DataObjectDirectory old) {
		super(old);
		setTextValue(old.getTextValue());
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public DataObjectDirectory copy() {
		return new DataObjectDirectory(this);
	}

}
