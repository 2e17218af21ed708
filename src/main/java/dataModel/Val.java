/*
 * Models a Val element whose text content is its value, with an sGroup attribute kept alongside
 * and a tree label made of "Val - " plus the value. generateOptions builds the form and keeps its
 * controller. After that, updateObject and updateForm copy data between form and object; before a
 * form exists, both do nothing. read fills the fields from a DOM element, and setElementAttributes
 * writes them back.
 */
package main.java.dataModel;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.ValController;

import org.w3c.dom.Element;

public class Val extends DataModelObject {
    private ValController controller;
    private final String elementName = "Val";
    private String sGroup;
    private String value;

    public Val(){
        super();
        this.setTextValue("Val");
        this.sGroup = "";
        this.value  = "";
    }

    public Val(String sGroup, String value){
        super();
        // The label follows the value, so value "3" gives the label "Val - 3".
        this.setTextValue("Val - " + value);
        this.sGroup= sGroup;
        this.value = value;
    }

    public Val(Val val){
        super();
        this.setTextValue(val.getTextValue());
        this.sGroup = val.getsGroup();
        this.value  = val.getValue();
    }

    public String getsGroup() {
        return this.sGroup;
    }
    public void setsGroup(String sGroup) {
        this.sGroup = sGroup;
    }
    public String getValue() {
        return this.value;
    }
    public void setValue(String value) {
        this.value = value;
        // Keeps the label in step with the value, so read, which goes through this setter,
        // relabels the node too.
        this.setTextValue("Val - " + value);
    }

    @Override
    public Node generateOptions() {
        Node res = null;
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/Val.fxml"));
            res = loader.load();
            this.controller = loader.getController();
            // The controller is handed this object's parent before the form is returned; if
            // loading throws, the exception is dropped and null is returned.
            controller.initValues(this.getParent());
        }
        catch (IOException io){}

        return res;
    }

    @Override
    public void updateObject() {
        if(this.controller != null){
            this.controller.updateObject(this);
        }
    }

    @Override
    public void updateForm() {
        if(this.controller != null){
            this.controller.updateForm(this);
        }
    }

    // read(Element, DataModelObject)
    //
    // This function allows the initialization of the element's attributes
    //    from the XML document
    // Source xmlEl : Source XML DOM Element
    // Source parent: Source DataModelObject of the xmlEl element
    @Override
    public void read(Element xmlEl, DataModelObject parent){
        this.setsGroup(xmlEl.getAttribute("sGroup"));
        this.setValue(xmlEl.getTextContent());
        super.read(xmlEl, parent);
    }

    // setElementAttributes()
    //
    // Set the element's attributes with the object's parameters values
    @Override
    protected void setElementAttributes(){
        // The value goes out as the element's text content, matching read, which takes it from
        // getTextContent.
        element.setTextContent(this.getValue());
        setOrRemoveAttribute("sGroup",this.getsGroup());
    }

    @Override
    public String getElementName() {
        return this.elementName;
    }

    /**
     * Compares only sGroup and value, not the label; because it takes a Val, it is chosen only
     * where the argument's static type is Val.
     */
    public boolean equals(Val other){
        boolean res = true;
        if(!this.getsGroup().equals(other.getsGroup()) ||
           !this.getValue().equals(other.getValue())) res = false;
        return res;
    }

    // copy()
    //
    // This allows the copy of the object
    // Return el: Copy of the DataModelObject
    @Override
    public Val copy() {
        Val el = new Val(this);
        return el;
    }
}
