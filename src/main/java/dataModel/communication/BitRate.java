package main.java.dataModel.communication;

import javafx.scene.Node;

import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

/**
 * ValueOnly element whose tree label shows the value, as in "BitRate: 100" for value 100.
 */
public class BitRate extends ValueOnly {

    private final String elementName = "BitRate";

    public BitRate(String value){
        super(value);
        this.setTextValue("BitRate: " + this.getValue());
    }

    public BitRate(){
        super();
        this.setTextValue("BitRate");
    }

    /**
     * Overridden so the label follows the value on every change.
     */
    @Override
    public void setValue(String value) {
        this.value = value;
        this.setTextValue("BitRate: " + this.getValue());
    }

    @Override
    public Node generateOptions() {
        return super.generateOptions();
    }

    @Override
    public void updateObject() {
        super.updateObject();
    }

    @Override
    public void updateForm() {
        super.updateForm();
    }

    // read(Element, DataModelObject)
    //
    // This function allows the initialization of the element's attributes
    //    from the XML document
    // Source xmlEl : Source XML DOM Element
    // Source parent: Source DataModelObject of the xmlEl element
    @Override
    public void read(Element xmlEl, DataModelObject parent){
        super.read(xmlEl, parent);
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
    public BitRate copy() {
        BitRate el = new BitRate(this.getValue());
        return el;
    }
}
