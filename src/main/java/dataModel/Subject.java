package main.java.dataModel;

public class Subject extends Cert {
    private final String elementName = "Subject";

    /**
     * Subject only differs from Cert by its element name and tree label.
     */
    public Subject() {
        super();
        this.setTextValue("Subject");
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
    public Subject copy() {
        // A fresh Subject is built, so no state of this object is copied.
        Subject el = new Subject();
        return el;
    }
}
