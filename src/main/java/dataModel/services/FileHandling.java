package main.java.dataModel.services;

/**
 * Yes/no service for the FileHandling element; all behavior comes from ServiceYesNo.
 */
public class FileHandling extends ServiceYesNo {
	private final String elementName = "FileHandling";
	
	public FileHandling() {
		super();
		setTextValue(elementName);
	}
	
	/**
	 * Creates a copy of the file handling containing an equal content in seperate data structures.
	 * 
	 * @param old the old file handling
	 */
	public FileHandling(FileHandling old) {
		super(old);
		setTextValue(old.getTextValue());
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public FileHandling copy() {
		return new FileHandling(this);
	}

}
