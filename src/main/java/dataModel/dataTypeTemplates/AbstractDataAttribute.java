/*
 * Common base for data attribute templates, holding six string attributes that read copies from a
 * DOM element and setElementAttributes writes back through setOrRemoveAttribute before the
 * superclass adds its own. equals compares those six strings exactly and then compares the Val
 * children that subclasses expose through getChildren, index by index. isStructType and isEnumType
 * test bType without regard to case. The no-argument constructor starts every attribute as an
 * empty string.
 */
package main.java.dataModel.dataTypeTemplates;

import main.java.dataModel.DataModelObject;
import main.java.dataModel.UnNaming;
import main.java.dataModel.Val;

import org.w3c.dom.Element;

/**
 * Common base of the data attributes in the DataTypeTemplates
 *
 */
public abstract class AbstractDataAttribute extends UnNaming {

    //Actual declarations of the class
    private String name;
    /**
     * equals and the bType checks call methods on these fields, so they must not be null when
     * those run.
     */
    private String sAddr;
    private String bType;
    private String valKind;
    private String type;
    private String count;

    public AbstractDataAttribute() {
        //Set empty values when created
        this.name = "";
        this.sAddr = "";
        this.bType = "";
        this.valKind = "";
        this.type = "";
        this.count = "";
    }

    /**
     * The arguments are stored as given and the superclass is built with its no-argument
     * constructor.
     */
    public AbstractDataAttribute(String name, String sAddr, String bType, String valKind, String type, String count) {

        this.name = name;
        this.sAddr = sAddr;
        this.bType = bType;
        this.valKind = valKind;
        this.type = type;
        this.count = count;

    }

    /**
     * The superclass copy constructor runs first, then the six strings are copied from the source.
     */
    public AbstractDataAttribute(AbstractDataAttribute abstractDataAttribute) {
        //Copy constructor
        super(abstractDataAttribute);
        this.name = abstractDataAttribute.getName();
        this.sAddr = abstractDataAttribute.getsAddr();
        this.bType = abstractDataAttribute.getbType();
        this.valKind = abstractDataAttribute.getValKind();
        this.type = abstractDataAttribute.getType();
        this.count = abstractDataAttribute.getCount();

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getsAddr() {
        return sAddr;
    }

    public void setsAddr(String sAddr) {
        this.sAddr = sAddr;
    }

    public String getbType() {
        return bType;
    }

    public void setbType(String bType) {
        this.bType = bType;
    }

    public String getValKind() {
        return valKind;
    }

    public void setValKind(String valKind) {
        this.valKind = valKind;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public void read(Element element, DataModelObject parent) {
        // Absent attributes come back from getAttribute as "", matching the no-argument defaults.
        setName(element.getAttribute("name"));
        setsAddr(element.getAttribute("sAddr"));
        setbType(element.getAttribute("bType"));
        setValKind(element.getAttribute("valKind"));
        setType(element.getAttribute("type"));
        setCount(element.getAttribute("count"));
        //Load the attributes of the parent class
        super.read(element, parent);
    }

    @Override
    protected void setElementAttributes() {
        setOrRemoveAttribute("name", this.getName());
        setOrRemoveAttribute("sAddr", this.getsAddr());
        setOrRemoveAttribute("bType", this.getbType());
        setOrRemoveAttribute("valKind", this.getValKind());
        setOrRemoveAttribute("type", this.getType());
        setOrRemoveAttribute("count", this.getCount());

        //Get attributes of the parent class
        super.setElementAttributes();
    }

    /**
     * An overload, not an override of Object.equals, so it is chosen only when the argument's
     * static type is AbstractDataAttribute or a subclass. Only indexes where this object holds a
     * Val are compared; for example [Text, Val a] equals [Private, Val a], because index 0 is not
     * a Val on this side.
     */
    public boolean equals(AbstractDataAttribute abstractDataAttribute) {
        boolean is_equal = true;
        if (this.name.equals(abstractDataAttribute.getName()) && this.sAddr.equals(abstractDataAttribute.getsAddr())
                && this.bType.equals(abstractDataAttribute.getbType()) && this.valKind.equals(abstractDataAttribute.getValKind())
                && this.type.equals(abstractDataAttribute.getType()) && this.count.equals(abstractDataAttribute.getCount())) {
            //The children must match in number and in their Val entries
            if (this.getChildren().size() == abstractDataAttribute.getChildren().size()) {
                for (int i = 0; i < this.getChildren().size(); i++) {
                    if (this.getChildren().get(i).getClass().equals(Val.class)) {
                        // The other object needs a Val at this index too.
                        if (!abstractDataAttribute.getChildren().get(i).getClass().equals(Val.class)
                                || !((Val) this.getChildren().get(i)).equals((Val) abstractDataAttribute.getChildren().get(i))) {
                            // Returns at the first unmatched Val instead of scanning the remaining
                            // children.
                            return false;
                        }
                    }
                }
            } else {
                is_equal = false;
            }
        } else {
            is_equal = false;
        }

        return is_equal;
    }

    public boolean isStructType() {
        boolean isStruct = false;
        // Case-insensitive, so "Struct" and "STRUCT" both count; any other bType, including "",
        // gives false.
        if (this.getbType().toLowerCase().equals("struct")) {
            isStruct = true;
        }
        return isStruct;
    }

    public boolean isEnumType() {
        boolean isEnum = false;
        // Same case-insensitive test as isStructType, for "enum".
        if (this.getbType().toLowerCase().equals("enum")) {
            isEnum = true;
        }
        return isEnum;
    }
}
