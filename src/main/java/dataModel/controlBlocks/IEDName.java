/*
 * Represents an IEDName element. Its five reference attributes are strings, and its main value is
 * the element's text content rather than an attribute. read takes the attributes and the text and
 * then lets DataModelObject read the rest; setElementAttributes writes them back and replaces the
 * element's text before the superclass step. A form controller exists only after generateOptions
 * loads IEDName.fxml, and updateObject and updateForm do nothing until then.
 */
package main.java.dataModel.controlBlocks;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.IEDNameController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public class IEDName extends DataModelObject {

    private final String elementName = "IEDName";
    private IEDNameController controller;
    private String apRef;
    private String ldInst;
    private String prefix;
    private String lnClass;
    private String lnInst;
    /**
     * Holds the element's text, not an attribute; the tree label stays "IEDName" whatever this
     * value is.
     */
    private String value;

    public IEDName() {
        this.apRef = "";
        this.ldInst = "";
        this.prefix = "";
        this.lnClass = "";
        this.lnInst = "";
        this.value = "";

        this.setTextValue(elementName);
    }

    /**
     * Copies the six strings and the label; the controller is not copied, so the copy has no form
     * until generateOptions is called on it.
     */
    public IEDName(IEDName data) {
    	this.apRef = data.getApRef();
    	this.ldInst = data.getLdInst();
    	this.prefix = data.getPrefix();
    	this.lnClass = data.getLnClass();
    	this.lnInst = data.getLnInst();
    	this.value = data.getValue();
    	
    	this.setTextValue(data.getTextValue());
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    public String getApRef() {
        return apRef;
    }

    public void setApRef(String apRef) {
        this.apRef = apRef;
    }

    public String getLdInst() {
        return ldInst;
    }

    public void setLdInst(String ldInst) {
        this.ldInst = ldInst;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getLnClass() {
        return lnClass;
    }

    public void setLnClass(String lnClass) {
        this.lnClass = lnClass;
    }

    public String getLnInst() {
        return lnInst;
    }

    public void setLnInst(String lnInst) {
        this.lnInst = lnInst;
    }

    @Override
    public void updateObject() {
        if (controller != null) {
            controller.updateObject(this);
        }
    }

    @Override
    public void updateForm() {
        if (controller != null) {
            controller.updateForm(this);
        }
    }

    @Override
    public Node generateOptions() {
        Node opt = null;
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/IEDName.fxml"));
            opt = loader.load();
            controller = loader.getController();
        } catch (IOException e) {
            // On failure, the exception is printed and null is returned, leaving the controller
            // unchanged.
            System.out.println(e);
        }
        return opt;
    }
    
    @Override
    public void read(Element element, DataModelObject parent) {
		this.setApRef(element.getAttribute("apRef"));
		this.setLdInst(element.getAttribute("ldInst"));
		this.setPrefix(element.getAttribute("prefix"));
		this.setLnClass(element.getAttribute("lnClass"));
		this.setLnInst(element.getAttribute("lnInst"));
		
		// getTextContent joins the text of all descendant nodes, so any nested markup collapses
		// into one string.
		this.setValue(element.getTextContent());
		
		super.read(element, parent);
    }
    
	@Override
	protected void setElementAttributes() {
		this.setOrRemoveAttribute("apRef", this.getApRef());
		this.setOrRemoveAttribute("ldInst", this.getLdInst());
		this.setOrRemoveAttribute("prefix", this.getPrefix());
		this.setOrRemoveAttribute("lnClass", this.getLnClass());
		this.setOrRemoveAttribute("lnInst", this.getLnInst());
		
		// setTextContent replaces every child node of the element with a single text node holding
		// the value.
		this.element.setTextContent(this.getValue());
		
		super.setElementAttributes();
	}


	@Override
	public String getElementName() {
		return this.elementName;
	}

    @Override
    public IEDName copy() {
        return new IEDName(this);
    }
}
