package main.java.dataModel;

import org.w3c.dom.Element;

/**
 * Base class for elements that carry an optional desc attribute.
 */
public abstract class UnNaming extends DataModelObject {
    private String desc;

    /**
     * The given desc is stored as is; the other constructors start from an empty string.
     */
    public UnNaming(String desc){
        super();
        this.desc = desc;
    }

    public UnNaming(){
        super();
        this.desc = "";
    }

    public UnNaming(UnNaming unNaming) {
        super();
        this.desc = unNaming.getDesc();
    }

    public String getDesc(){
        return this.desc;
    }
    public void setDesc(String desc){
        this.desc = desc;
    }

    // read(Element, DataModelObject)
    //
    // This function allows the initialization of the element's attributes
    //    from the XML document
    // Source xmlEl : Source XML DOM Element
    // Source parent: Source DataModelObject of the xmlEl element
    @Override
    public void read(Element xmlEl, DataModelObject parent){
        // A missing desc attribute is read as an empty string.
        this.setDesc(xmlEl.getAttribute("desc"));
        super.read(xmlEl, parent);
    }

    // setElementAttributes()
    //
    // Set the element's attributes with the object's parameters values
    @Override
    protected void setElementAttributes(){
        setOrRemoveAttribute("desc",this.getDesc());
        super.setElementAttributes();
    }

    /**
     * Compares desc only; this overloads equals rather than overriding equals(Object), so
     * collections ignore it.
     */
    public boolean equals(UnNaming other){
        boolean res = true;
        if(!this.getDesc().equals(other.getDesc())){
            res = false;
        }
        return res;
    }
}
