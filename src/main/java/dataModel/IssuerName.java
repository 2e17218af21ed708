/*
 * A Cert subtype whose element name and starting label are both IssuerName.
 */
package main.java.dataModel;

public class IssuerName extends Cert {

    private final String elementName = "IssuerName";

	public IssuerName() {
		super();
		setTextValue("IssuerName");
	}

	@Override
	public String getElementName() {
		return elementName;
	}


}
