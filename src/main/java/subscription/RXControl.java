/*
 * Models a receive control element stored as XML attributes: type, APPID, msgID, IED name, control
 * block name, MAC address and VLAN id. It keeps DataSetElem children in its own list. addChild and
 * removeChild accept a child only when its element name is "DataSetElem" and report anything else
 * with false.
 */
package main.java.subscription;

import java.util.ArrayList;

import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public class RXControl extends DataModelObject {

    private String type;
    private String APPID;
    private String msgID;
    private String iedName;
    private String cbName;
    private String macAddress;
    private String vlanId;

    private final String elementName = "RXControl";

    /**
     * Filled by addChild; the getter returns this live list.
     */
    private ArrayList<DataSetElem> childrenDataSetElem = new ArrayList<>();

    public RXControl( ) { // constructor
        super();
        setTextValue(elementName);
        // The no-arg constructor defaults the type to "GSE" and leaves the other strings empty.
        type = "GSE";
        APPID = "";
        msgID = "";
        iedName = "";
        cbName = "";
        macAddress = "";
        vlanId = "";
    }

    /**
     * Copies the attributes and text value but not childrenDataSetElem, so the copy starts with no
     * DataSetElem children.
     */
    public RXControl( RXControl obj ) { // copy constructor
        setTextValue(obj.getTextValue());
        type = obj.getType();
        APPID = obj.getAPPID();
        msgID = obj.getMsgID();
        iedName = obj.getIedName();
        cbName = obj.getCbName();
        macAddress = obj.getMacAddress();
        vlanId = obj.getVlanId();
    }

    public String getType( ) {
        return type;
    }
    public void setType( String type ) {
        this.type = type;
    }

    public String getAPPID( ) {
        return APPID;
    }
    public void setAPPID( String APPID ) {
        this.APPID = APPID;
    }

    public String getMsgID( ) {
        return msgID;
    }
    public void setMsgID( String msgID ) {
        this.msgID = msgID;
    }

    public String getIedName() {
        return iedName;
    }
    public void setIedName( String iedName ) {
        this.iedName = iedName;
    }

    public String getCbName( ) {
        return cbName;
    }
    public void setCbName( String cbName ) {
        this.cbName = cbName;
    }

    public String getMacAddress( ) {
        return macAddress;
    }
    public void setMacAddress( String macAddress ) {
        this.macAddress = macAddress;
    }

    public String getVlanId( ) {
        return vlanId;
    }
    public void setVlanId( String vlanId ) {
        this.vlanId = vlanId;
    }
    
	@Override
	public boolean addChild(DataModelObject child) {
		boolean ok = false;
		// The name check comes before the cast. A DataSetElem returns "DataSetElem" from
		// getElementName and is accepted; any other child is rejected.
		if ( child.getElementName().equals("DataSetElem") ) {
			childrenDataSetElem.add((DataSetElem)child);
			ok = true;
		}
        return ok;
	}
	
    @Override
    public boolean removeChild(DataModelObject child) {
        boolean ok = false;
        if ( child.getElementName().equals("DataSetElem")) {
            // Returns true for any child whose name matches, even when it was not in the list.
            childrenDataSetElem.remove(child);
            ok = true;
        } 
        return ok;
    }
    
    @Override
    public void read(Element element, DataModelObject parent) {
        // getAttribute gives "" for a missing attribute, so an element without type replaces the
        // "GSE" default with "".
        setType( element.getAttribute("type") );
        setAPPID( element.getAttribute("APPID") );
        setMsgID( element.getAttribute("msgID") );
        setIedName( element.getAttribute("iedName") );
        setCbName( element.getAttribute("cbName") );
        setMacAddress( element.getAttribute("macAddress") );
        setVlanId( element.getAttribute("vlanId") );
        super.read(element, parent);
    }

    protected void setElementAttributes() {
        // All seven attributes are written unconditionally, empty ones included, unlike
        // DataSetElem's daName.
        element.setAttribute("type", getType());
        element.setAttribute("APPID", getAPPID());
        element.setAttribute("msgID", getMsgID());
        element.setAttribute("iedName", getIedName());
        element.setAttribute("cbName", getCbName());
        element.setAttribute("macAddress", getMacAddress());
        element.setAttribute("vlanId", getVlanId());
        super.setElementAttributes();
    }

    @Override
    public String getElementName() {
    	return elementName;
    }
    
    public ArrayList<DataSetElem> getChildrenDataSetElem() {
        return childrenDataSetElem;
    }

    @Override
    public RXControl copy() {
        return new RXControl(this);
    }

}
