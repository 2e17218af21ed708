/*
 * Abstract base that adds id and desc strings, reading them from and writing them to a DOM element
 * around the superclass's own handling.
 */
package main.java.dataModel;

import org.w3c.dom.Element;

public abstract class IDNaming extends DataModelObject {
	
	private String desc;
	private String id;
	

	public IDNaming() {
		desc = "";
		id = "";
	}
	
	public IDNaming(IDNaming idNaming) {
		desc = idNaming.getDesc();
		id = idNaming.getId();
	}
	
	public IDNaming(String desc, String id) {
		this.desc = desc;
		this.id = id;
	}
	

	public String getDesc() {
		return desc;
	}


	public void setDesc(String desc) {
		this.desc = desc;
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	@Override
	public void read(Element element, DataModelObject parent) {
		setId(element.getAttribute("id"));
		setDesc(element.getAttribute("desc"));

		super.read(element, parent);
		
	}
	
	@Override
	protected void setElementAttributes() {
		// id is always written, even when empty; desc is removed when empty; then the superclass
		// adds its own attributes.
		element.setAttribute("id", getId());
		if (!getDesc().equals(""))
			element.setAttribute("desc", getDesc());
		else
			element.removeAttribute("desc");
		super.setElementAttributes();
	}

}
