/*
 * Holds the attributes of a ClientLN element as strings and moves them between a DOM Element and
 * this object, and links the object to a JavaFX form. read copies each attribute in and then hands
 * the element to the superclass; setElementAttributes writes the same attributes back before the
 * superclass step. A form controller exists only after generateOptions has loaded the FXML, and
 * the two update methods depend on it.
 */
package main.java.dataModel.controlBlocks;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.ClientLNController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public class ClientLN extends DataModelObject {

    /**
     * The element name also serves as the tree label set by the no-argument constructor.
     */
    private final String elementName = "ClientLN";
    /**
     * Null until generateOptions succeeds; a copy also starts with it null, because the copy
     * constructor does not take it over.
     */
    private ClientLNController controller;
    private String apRef;
    private String desc;
    private String iedName;
    private String ldInst;
    private String lnClass;
    private String lnInst;
    private String prefix;

    /**
     * Every attribute starts as an empty string rather than null, so a fresh object's getters all
     * return "".
     */
    public ClientLN() {
        this.apRef = "";
        this.desc = "";
        this.iedName = "";
        this.ldInst = "";
        this.lnClass = "";
        this.lnInst = "";
        this.prefix = "";

        this.setTextValue(elementName);
    }

    /**
     * Copies the seven attribute strings and the label; no DataModelObject copy constructor is
     * called, so only the implicit no-argument superclass constructor runs.
     */
    public ClientLN(ClientLN data) {
    	this.apRef = data.getApRef();
    	this.desc = data.getDesc();
    	this.iedName = data.getIedName();
    	this.ldInst = data.getLdInst();
    	this.lnClass = data.getLnClass();
    	this.lnInst = data.getLnInst();
    	this.prefix = data.getPrefix();
    	
    	this.setTextValue(data.getTextValue());
    }

    public String getApRef() {
        return apRef;
    }

    public void setApRef(String apRef) {
        this.apRef = apRef;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIedName() {
        return iedName;
    }

    public void setIedName(String iedName) {
        this.iedName = iedName;
    }

    public String getLdInst() {
        return ldInst;
    }

    public void setLdInst(String ldInst) {
        this.ldInst = ldInst;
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

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Both update methods do nothing until generateOptions has set the controller.
     */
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
            // If loading throws IOException, the exception is printed, null is returned, and the
            // controller keeps whatever value it had before.
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/ClientLN.fxml"));
            opt = loader.load();
            controller = loader.getController();
        } catch (IOException e) {
            System.out.println(e);
        }
        return opt;
    }
    
    @Override
    public void read(Element element, DataModelObject parent) {
		// The DOM returns an empty string for an absent attribute, so no field is null after
		// reading.
		this.setApRef(element.getAttribute("apRef"));
		this.setDesc(element.getAttribute("desc"));
		this.setIedName(element.getAttribute("iedName"));
		this.setLdInst(element.getAttribute("ldInst"));
		this.setLnClass(element.getAttribute("lnClass"));
		this.setLnInst(element.getAttribute("lnInst"));
		this.setPrefix(element.getAttribute("prefix"));
    	
		// The object's own attributes are set before the superclass reads the element.
		super.read(element, parent);
    }
    
	@Override
	protected void setElementAttributes() {
		// Each of the seven values is handed to setOrRemoveAttribute as it stands, before the
		// superclass writes its part.
		this.setOrRemoveAttribute("apRef", this.getApRef());
		this.setOrRemoveAttribute("desc", this.getDesc());
		this.setOrRemoveAttribute("iedName", this.getIedName());
		this.setOrRemoveAttribute("ldInst", this.getLdInst());
		this.setOrRemoveAttribute("lnClass", this.getLnClass());
		this.setOrRemoveAttribute("lnInst", this.getLnInst());
		this.setOrRemoveAttribute("prefix", this.getPrefix());

		super.setElementAttributes();
	}


	@Override
	public String getElementName() {
		return this.elementName;
	}

    @Override
    public ClientLN copy() {
        return new ClientLN(this);
    }
}
