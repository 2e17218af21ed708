/*
 * Models a Private element, which holds type and source attributes and either plain text or
 * structured content. The isTextState flag, set during read, decides whether the element's text is
 * captured into content and written back on save. In the structured case the content field is left
 * alone. setType also refreshes the label to "Private - " plus the type.
 */
package main.java.dataModel;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.PrivateController;

import org.w3c.dom.Element;

/**
 * Objekt predstavlajoci zapis <xs:element name="Private" type="tPrivate" maxOccurs="unbounded"/>
 *
 */
public class Private extends DataModelObject {
	private PrivateController controller;
	private String type;
	private String source;
	private String content;
	/**
	 * True when the element held plain text; only then is content read from or written to the DOM.
	 */
	private boolean isTextState;
	private final String elementName = "Private";
	
	public Private() {
		this.setTextValue("Private");
		this.type = "";
		this.source = "";
		this.content = "";
		this.isTextState = false;
	}
	
	/**
	 * The label is copied as is rather than rebuilt through setType.
	 */
	public Private(Private p) {
		this.type = p.getType();
		this.source = p.getSource();
		this.content = p.getContent();
		this.isTextState = p.isTextState();
		this.setTextValue(p.getTextValue());
	}
	
	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
		setTextValue("Private - " + type);
	}

	public boolean isTextState() {
		return isTextState;
	}

	public void setTextState(boolean isTextState) {
		this.isTextState = isTextState;
	}
	
	@Override
	public void updateObject() {
		if(controller != null) controller.updateObject(this);
	}

	@Override
	public void updateForm() {
		if(controller != null) controller.updateForm(this);
	}
	
	@Override
	public Node generateOptions() {
		Node node = null;
		try {
			FXMLLoader loader = new FXMLLoader(
					getClass().getResource("/main/resources/fxml/Private.fxml"));
			node = loader.load();
			controller = loader.getController();
		} catch (IOException e) {
			System.out.println(e);
		}
		return node;
	}
	
	@Override
	public void read(Element element, DataModelObject parent) {
		// An element with no child node or a single one that is not an element (for example a text
		// node) is treated as text. Anything else, such as mixed text and elements or a single
		// element, keeps its structure and does not capture content.
		if(element.getChildNodes().getLength() <= 1 && !(element.getFirstChild() instanceof Element)) 
			this.setTextState(true);
		else 
			this.setTextState(false);
		this.setType(element.getAttribute("type"));
		this.setSource(element.getAttribute("source"));
		// An empty element has no first child, so it is treated as text and content becomes the
		// empty string; an element whose body is just abc gives content "abc".
		if(this.isTextState) this.setContent(element.getTextContent());
		super.read(element, parent);
	}
	
	@Override
	protected void setElementAttributes() {
		this.setOrRemoveAttribute("type", this.getType());
		this.setOrRemoveAttribute("source", this.getSource());
		// setTextContent replaces every child node of the element with one text node, so it runs
		// only in text state, where no child elements are held.
		if(this.isTextState) this.element.setTextContent(this.getContent());
		super.setElementAttributes();
	}
	
	@Override
	public String getElementName() {
		return elementName;
	}

	
	@Override
	public DataModelObject copy() {
		return new Private(this);
	}
	
}
