package main.java.dataModel.services;

/**
 * Yes/no service for the DataSetDirectory element; all behavior comes from ServiceYesNo.
 */
public class DataSetDirectory extends ServiceYesNo {
private final String elementName = "DataSetDirectory";
	
	public DataSetDirectory() {
		super();
		setTextValue(elementName);
	}
	
	/**
	 * Creates a copy of the data set dir containing an equal content in seperate data structures.
	 * 
	 * @param old the old data set dir
	 */
	public DataSetDirectory(DataSetDirectory old) {
		super(old);
		setTextValue(old.getTextValue());
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public DataSetDirectory copy() {
		return new DataSetDirectory(this);
	}

}
