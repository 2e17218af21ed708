/*
 * Models a ControlBlock element with ldInst and cbName attributes on top of the desc inherited
 * from UnNaming. generateOptions loads the form, keeps its controller and hands it this object;
 * until then, updateObject and updateForm do nothing. read takes ldInst and cbName from the DOM
 * element before super.read handles desc, and setElementAttributes writes them in the same order.
 */
package main.java.dataModel.communication;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.ControlBlockController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.UnNaming;

import org.w3c.dom.Element;

public class ControlBlock extends UnNaming {
    private ControlBlockController controller;
    private String ldInst;
    private String cbName;

    private final String elementName = "ControlBlock";

    public ControlBlock() {
        super();
        this.setTextValue("ControlBlock");
        this.ldInst = "";
        this.cbName = "";
    }

    /**
     * Copies the label, ldInst and cbName of the given block.
     */
    public ControlBlock(ControlBlock controlBlock) {
        super();
        this.setTextValue(controlBlock.getTextValue());
        this.ldInst = controlBlock.getLdInst();
        this.cbName = controlBlock.getCbName();
    }

    /**
     * The label stays "ControlBlock" whatever values are passed.
     */
    public ControlBlock(String desc, String ldInst, String cbName) {
        super(desc);
        this.setTextValue("ControlBlock");
        this.ldInst = ldInst;
        this.cbName = cbName;
    }

    public String getLdInst(){
        return ldInst;
    }

    public void setLdInst(String ldInst){
        this.ldInst = ldInst;
    }

    public String getCbName(){
        return cbName;
    }

    public void setCbName(String cbName){
        this.cbName = cbName;
    }

    @Override
    public void updateObject(){
        // The controller is null until generateOptions has run, so calls made earlier are skipped.
        if (this.controller != null) {
            this.controller.updateObject(this);
        }
    }

    @Override
    public void updateForm() {
        if (this.controller != null) {
            this.controller.updateForm(this);
        }
    }

    @Override
    public Node generateOptions() {
        Node res = null;
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/ControlBlock.fxml"));
            res = loader.load();
            this.controller = loader.getController();
            // The controller receives this object right after it is obtained; if loading throws,
            // the error is printed and null is returned.
            this.controller.init(this);
        } catch (IOException io) {
            System.out.println(io);
        }

        return res;

    }

    // read(Element, DataModelObject)
    //
    // This function allows the initialization of the element's attributes
    //    from the XML document
    // Source xmlEl : Source XML DOM Element
    // Source parent: Source DataModelObject of the xmlEl element
    @Override
    public void read(Element xmlEl, DataModelObject parent){
        setLdInst(xmlEl.getAttribute("ldInst"));
        setCbName(xmlEl.getAttribute("cbName"));
        // super.read sets desc and then passes on to DataModelObject.read.
        super.read(xmlEl, parent);
    }

    // setElementAttributes()
    //
    // Set the element's attributes with the object's parameters values
    @Override
    protected void setElementAttributes(){
        // Each attribute is set or removed through setOrRemoveAttribute, then super adds desc.
        setOrRemoveAttribute("ldInst",getLdInst());
        setOrRemoveAttribute("cbName",getCbName());
        super.setElementAttributes();
    }

    @Override
    public String getElementName() {
        return this.elementName;
    }

    // copy()
    //
    // This allows the copy of the object
    // Return el: Copy of the DataModelObject
    @Override
    public ControlBlock copy() {
        return new ControlBlock(this);
    }
}
