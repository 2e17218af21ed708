/*
 * Names the ConfLogControl element. Reading, writing and editing are inherited unchanged from
 * ServiceWithMax; only the name and the copy type are supplied here.
 */
package main.java.dataModel.services;

public class ConfLogControl extends ServiceWithMax {
	private final String elementName = "ConfLogControl";
	
	public ConfLogControl() {
		setTextValue(elementName);
	}
	
	public ConfLogControl(ConfLogControl old) {
		super(old);
		setTextValue(old.getTextValue());
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public ConfLogControl copy() {
		return new ConfLogControl(this);
	}

}
