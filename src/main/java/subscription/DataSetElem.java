/*
 * Holds one dataset member reference: logical device, node prefix, class and instance, data
 * object, an optional data attribute and the functional constraint. These are read from and
 * written to XML attributes of the same names. Beside them, two in-memory lists record the
 * subscription inputs mapped onto this member; ExtRefInput.setMapping and removeMapping keep its
 * side in step through addMappingDO and removeMappingDO. The copy constructor and XML writing
 * leave these lists out, so they live only while the subscription model exists.
 */
package main.java.subscription;

import java.util.ArrayList;
import java.util.List;

import main.java.dataModel.DataModelObject;
import main.java.dataModel.FCDA;

import org.w3c.dom.Element;

public class DataSetElem extends DataModelObject {
	
	private String ldInst;
	private String lnClass;
	private String lnInst;
	private String prefix;
	private String doName;
	private String daName;
	private String fc;

    // metadata
	private String type;
	
	/**
	 * The add methods below keep each list free of duplicates. The getters hand out these live
	 * lists, so a caller that removes mappings while iterating must loop over a copy.
	 */
	private final List<TargetDA> mappingDA = new ArrayList<>();
	private final List<ExtRefInput> mappingDO = new ArrayList<>();
	
	private final String elementName = "DataSetElem";

	/**
	 * This method return a stringified form of the given DataSetElem object; in particular
	 * the stringified form of the corresponding FCDA object of the DataSetElem
	 * 
	 * @param	dsElem	the DataSetElem object to stringify
	 * @return	the given DataSetElem represented in a stringified form
	 */
	public static String stringify (DataSetElem dsElem) {
		// Builds ldInst/prefix+lnClass+lnInst$fc$doName[$daName]. For example, LD0, empty prefix,
		// GGIO, 1, ST, Ind1 and stVal give "LD0/GGIO1$ST$Ind1$stVal". With an empty daName the
		// last segment is dropped, giving "LD0/GGIO1$ST$Ind1".
		String stringifiedDSElem = "";
		if (dsElem.getDaName().isEmpty())
			stringifiedDSElem = dsElem.getLdInst() + "/" + dsElem.getPrefix() + dsElem.getLnClass() + dsElem.getLnInst() + 
				"$" + dsElem.getFc() + "$" + dsElem.getDoName();
		else
			stringifiedDSElem = dsElem.getLdInst() + "/" + dsElem.getPrefix() + dsElem.getLnClass() + dsElem.getLnInst() + 
				"$" + dsElem.getFc() + "$" + dsElem.getDoName() + "$" + dsElem.getDaName();
		return stringifiedDSElem;
	}

    public DataSetElem( ) { // constructor
    	super();
    	ldInst = "";
    	prefix = "";
    	lnClass = "";
    	lnInst = "";
    	doName = "";
    	daName = "";
    	fc = "";

        // The type metadata is neither read nor written by the XML methods here; only setType
        // changes it.
        type = null;

        setTextValue(elementName);
    }

    /**
     * Copies the seven reference fields, the type and the text value, but not the mapping lists,
     * so a copy starts unmapped.
     */
    public DataSetElem( DataSetElem obj ) { // copy constructor
    	super();
    	ldInst = obj.getLdInst();
    	prefix = obj.getPrefix();
    	lnClass = obj.getLnClass();
    	lnInst = obj.getLnInst();
    	doName = obj.getDoName();
    	daName = obj.getDaName();
    	fc = obj.getFc();

        this.type = obj.getType();

        setTextValue(obj.getTextValue());
    }
    
    /**
     * Takes only the seven reference fields from the FCDA; the type starts null and the text value
     * is the element name.
     */
    public DataSetElem( FCDA fcda ) {
    	ldInst = fcda.getLdInst();
    	prefix = fcda.getPrefix();
    	lnClass = fcda.getLnClass();
    	lnInst = fcda.getLnInst();
    	doName = fcda.getDoName();
    	daName = fcda.getDaName();
    	fc = fcda.getFc();
    	
        this.type = null;

        setTextValue(elementName);
    }

    public String getLdInst() {
        return ldInst;
    }

    public void setLdInst( String ldInst ) {
        this.ldInst = ldInst;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix( String prefix ) {
        this.prefix = prefix;
    }

    public String getLnClass() {
        return lnClass;
    }

    public void setLnClass( String lnClass ) {
        this.lnClass = lnClass;
    }

    public String getLnInst() {
        return lnInst;
    }

    public void setLnInst( String lnInst ) {
        this.lnInst = lnInst;
    }

    public String getDoName() {
        return doName;
    }

    public void setDoName( String doName ) {
        this.doName = doName;
    }

    public String getDaName() {
        return daName;
    }

    public void setDaName( String daName ) {
        this.daName = daName;
    }

    public String getFc() {
        return fc;
    }

    public void setFc( String fc ) {
        this.fc = fc;
    }
    
    @Override
    public void read(Element element, DataModelObject parent) {
    	setLdInst( element.getAttribute("ldInst") );
    	setLnClass( element.getAttribute("lnClass") );
    	setLnInst( element.getAttribute("lnInst") );
    	setPrefix( element.getAttribute("prefix") );
    	setDoName( element.getAttribute("doName") );
    	setDaName( element.getAttribute("daName") );
    	setFc( element.getAttribute("fc") );
    	// Element.getAttribute returns "" for a missing attribute, so an element without daName
    	// gets an empty daName, which stringify and setElementAttributes treat as a whole data
    	// object.
    	super.read(element, parent);
    }
    
    protected void setElementAttributes() {
        element.setAttribute("ldInst", getLdInst());
        element.setAttribute("lnClass", getLnClass());
        element.setAttribute("lnInst", getLnInst());
        element.setAttribute("prefix", getPrefix());
        element.setAttribute("doName", getDoName());
        // daName may be empty for a whole data object, so it goes through setOrRemoveAttribute,
        // while the other attributes are always written.
        setOrRemoveAttribute("daName", getDaName());
        element.setAttribute("fc", getFc());
        
        super.setElementAttributes();
    }

    @Override
    public String getElementName() {
    	return elementName;
    }

    @Override
    public DataSetElem copy() {
        return new DataSetElem(this);
    }
    
    public boolean isMapped() {
    	// True when at least one DA target or DO input is mapped.
    	return !(mappingDA.isEmpty() && mappingDO.isEmpty());
    }
    
    public boolean isMappedDA() {
    	return !mappingDA.isEmpty();
    }
    
    public boolean isMappedDO() {
    	return !mappingDO.isEmpty();
    }
	
	public void addMappingDA(TargetDA da) {
		// contains uses equals, so adding a target that is already listed leaves the list
		// unchanged.
		if ( !mappingDA.contains(da) ) {
			mappingDA.add(da);
		}
	}
	
	public void removeMappingDA( TargetDA da ) {
		if ( mappingDA.contains(da) ) {
			mappingDA.remove(da);
		}
	}
	
	public List<TargetDA> getMappingDA() {
		return mappingDA;
	}
	
	public void addMappingDO(ExtRefInput input) {
		if ( !mappingDO.contains(input) ) {
			mappingDO.add(input);
		}
	}
	
	public void removeMappingDO( ExtRefInput input ) {
		if ( mappingDO.contains(input) ) {
			mappingDO.remove(input);
		}
	}
	
	public List<ExtRefInput> getMappingDO() {
		return mappingDO;
	}

	// ************ metadata ************
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
