/*
 * Certificate variant whose tree label and XML element name are both GOOSESecurity.
 */
package main.java.dataModel;

public class GOOSESecurity extends Certificate {

	/*
	 * constructor
	 */
	public GOOSESecurity() {
		super();
		this.setTextValue("GOOSESecurity");	// element name for Tree
	}


	@Override
	public String getElementName() {
		return "GOOSESecurity";
	}

}
