package main.java.dataModel.services;

/**
 * Yes/no service for the GSEDir element; all behavior comes from ServiceYesNo.
 */
public class GSEDir extends ServiceYesNo {
	private final String elementName = "GSEDir";

	public GSEDir() {
		super();
		setTextValue(elementName);
	}
	
	/**
	 * Creates a copy of the GSE dir containing an equal content in seperate data structures.
	 * 
	 * @param old the old GSE dir
	 */
	public GSEDir(GSEDir old) {
		super(old);
		setTextValue(old.getTextValue());
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public GSEDir copy() {
		return new GSEDir(this);
	}

}
