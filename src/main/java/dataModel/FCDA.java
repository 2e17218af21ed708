package main.java.dataModel;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.application.SCLParser;
import main.java.controller.FCDAController;
import main.java.dataModel.dataTypeTemplates.BDA;
import main.java.dataModel.dataTypeTemplates.DA;
import main.java.dataModel.dataTypeTemplates.DO;
import main.java.dataModel.dataTypeTemplates.DOType;
import main.java.dataModel.dataTypeTemplates.SDO;

import org.w3c.dom.Element;

/**
 * An FCDA entry of a DataSet; its tree label is "FCDA - " plus the element path, except after the
 * no-argument constructor.
 */
public class FCDA extends DataModelObject {


	/* fxml controller */
	private FCDAController controller;


	// FCDA attributes
	private String ldInst;
	private String prefix;
	private String lnClass;
	private String lnInst;
	private String doName;
	private String daName;
	private String fc;
	private String ix;
	private final String elementName = "FCDA";


	// other data
	private DataModelObject dttObject;


	/*
	 * constructor (additional attributes)
	 */
	public FCDA(String ldInst, String prefix, String lnClass, String lnInst,
			     String doName, String daName, String fc, String ix) {
		super();
		// all attributes must be set explicitly
		this.ldInst         = ldInst;
		this.prefix         = prefix;
		this.lnClass        = lnClass;
		this.lnInst         = lnInst;
		this.doName         = doName;
		this.daName        	= daName;
		this.fc         	= fc;
		this.ix        		= ix;
		// Unlike the other constructors, any argument passed as null would make getElementPath
		// throw here.
		this.setTextValue("FCDA - " + this.getElementPath());
	}


	/*
	 * constructor
	 */
	public FCDA() {
		super();
		// all not mandatory attributes must be set explicitly
		this.ldInst         = "";
		this.prefix         = "";
		this.lnClass        = "";
		this.lnInst         = "";
		this.doName         = "";
		this.daName        	= "";
		this.fc         	= "";
		this.ix        		= "";
		this.setTextValue("FCDA");	// element name for Tree
	}


	/*
	 * copy constructor
	 */
	public FCDA(FCDA fcda) {
		super();
		// all attributes must be set explicitly
		this.ldInst         = fcda.getLdInst();
		this.prefix         = fcda.getPrefix();
		this.lnClass        = fcda.getLnClass();
		this.lnInst         = fcda.getLnInst();
		this.doName         = fcda.getDoName();
		this.daName        	= fcda.getDaName();
		this.fc         	= fcda.getFc();
		this.ix        		= fcda.getIx();
		// The label is copied instead of rebuilt, so a plain "FCDA" label survives copying.
		this.setTextValue(fcda.getTextValue());
	}


	/*
	 * getter and setter
	 */
	public String getLdInst() {
		return ldInst;
	}
	public void setLdInst(String ldInst) {
		this.ldInst = ldInst;
		this.setTextValue("FCDA - " + this.getElementPath());
	}
	public String getPrefix() {
		return prefix;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
		this.setTextValue("FCDA - " + this.getElementPath());
	}
	public String getLnClass() {
		return lnClass;
	}
	public void setLnClass(String lnClass) {
		this.lnClass = lnClass;
		this.setTextValue("FCDA - " + this.getElementPath());
	}
	public String getLnInst() {
		return lnInst;
	}
	public void setLnInst(String lnInst) {
		this.lnInst = lnInst;
		this.setTextValue("FCDA - " + this.getElementPath());
	}
	public String getDoName() {
		return doName;
	}
	public void setDoName(String doName) {
		this.doName = doName;
		this.setTextValue("FCDA - " + this.getElementPath());
	}
	public String getDaName() {
		return daName;
	}
	public void setDaName(String daName) {
		this.daName = daName;
		this.setTextValue("FCDA - " + this.getElementPath());
	}
	public String getFc() {
		return fc;
	}
	public void setFc(String fc) {
		this.fc = fc;
	}
	public String getIx() {
		return ix;
	}
	public void setIx(String ix) {
		this.ix = ix;
	}


	/*
	 * updates own object refered by own fxml controller
	 * @see dataModel.DataModelObject#updateObject()
	 */
	@Override
	public void updateObject() {
		if(controller != null)
			this.controller.updateObject(this);
	}


	/*
	 * updates corresponding fxml form
	 * @see dataModel.DataModelObject#updateForm()
	 */
	@Override
	public void updateForm() {
		if(controller != null)
			this.controller.updateForm(this);
	}


	/*
	 * generates the fxml form and stores own controller instance
	 * @see dataModel.DataModelObject#generateOptions()
	 */
	@Override
	public Node generateOptions() {
		Node node = null;
		FXMLLoader loader = null;
		try {
			loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/FCDA.fxml"));
			node = loader.load();
			this.controller = loader.getController();
		} catch (IOException e) {
			System.out.println(e);
		}
		return node;
	}


	/*
	 * reads the attributes from the given xml element
	 * @see dataModel.DataModelObject#read(org.w3c.dom.Element, dataModel.DataModelObject)
	 */
	@Override
	public void read(Element fcda, DataModelObject parent) {
		this.setLdInst   (fcda.getAttribute("ldInst"));
		this.setPrefix   (fcda.getAttribute("prefix"));
		this.setLnClass  (fcda.getAttribute("lnClass"));
		this.setLnInst   (fcda.getAttribute("lnInst"));
		this.setDoName   (fcda.getAttribute("doName"));
		this.setDaName   (fcda.getAttribute("daName"));
		this.setFc		 (fcda.getAttribute("fc"));
		this.setIx		 (fcda.getAttribute("ix"));
		super.read(fcda, parent);
	}


	public String getElementPath(){
		/* format:
		 * ldInst/prefix lnClass lnInst.doName.daName
		 * empty parts are skipped, e.g. CON1/MMXU1.TotW.mag
		 */
		String path = new String();
		if(!this.ldInst.isEmpty())
			path += this.ldInst + "/";
		if(!this.prefix.isEmpty())
			path += this.prefix;
		if(!this.lnClass.isEmpty())
			path += this.lnClass;
		if(!this.lnInst.isEmpty())
			path += this.lnInst;
		path += "." + this.doName;
		if(!this.daName.isEmpty())
			path += "." + this.daName;
		return path;
	}


	/* (non-Javadoc)
	 * @see dataModel.DataModelObject#setElementAttributes()
     * adds element attributes to the xml element to be stored
	 */
	protected void setElementAttributes() {
		this.setOrRemoveAttribute("ldInst", this.getLdInst());
		this.setOrRemoveAttribute("prefix", this.getPrefix());
		this.setOrRemoveAttribute("lnClass", this.getLnClass());
		this.setOrRemoveAttribute("lnInst", this.getLnInst());
		this.setOrRemoveAttribute("doName", this.getDoName());
		this.setOrRemoveAttribute("daName", this.getDaName());
		this.setOrRemoveAttribute("fc", this.getFc());
		this.setOrRemoveAttribute("ix", this.getIx());
		super.setElementAttributes();
	}


	@Override
	public String getElementName() {
		return elementName;
	}


	/*
	 * initializes all mandatory attributes according to the
	 * given DataModelObject
	 */
	public void initializeAttributesByObject(DataModelObject dataObject) {
		// mandatory, optional and own data
		LDevice lDevice = null;
		LN ln = null;
		LN0 ln0 = null;
		// get object context
		DataModelObject parent = dataObject;
		// Walks up to the first LDevice and remembers only the nearest LN or LN0 on the way; the
		// loop stops before the root, so a root LDevice is never found.
		while(parent.getParent() != null) {
			if(parent.getClass().equals(LDevice.class)) {
				lDevice = (LDevice)parent;
				break;
			}
			else if (ln == null && ln0 == null) {
				if(parent.getClass().equals(LN.class))
					ln = (LN)parent;
				else if(parent.getClass().equals(LN0.class))
					ln0 = (LN0)parent;
			}
			parent = parent.getParent();
		}
		if(lDevice != null) {
			this.ldInst = lDevice.getInst();
		}
		if(ln != null) {
			this.prefix		=	ln.getPrefix();
			this.lnClass	=	ln.getLnClass();
			this.lnInst		=	ln.getInst();
		}
		else if(ln0 != null) {
			// LN0 carries no prefix in this model, so prefix is reset to empty.
			this.prefix		=	"";
			this.lnClass	=	ln0.getLnClass();
			this.lnInst		=	ln0.getInst();
		}
		// get and set mandatory attributes, own and other data
		if(dataObject.getClass().equals(DOI.class)) {
			DOI doi = (DOI)dataObject;
			this.doName			=	doi.getName();
			this.daName			=	"";
			this.ix				= doi.getIx();
			this.dttObject		=	doi.getDttObject();
		}
		else if(dataObject.getClass().equals(DAI.class)) {
			DAI dai = (DAI)dataObject;
			// do name, recursive
			String name = "";
			String daPath = dai.getName();
			parent = dai.getParent();
			// Collects DOI and SDI names outward into "DO.SDI1." with a trailing dot; an SDI of a
			// structured attribute goes to the attribute's name instead. This needs an LN or LN0
			// above, otherwise parent becomes null.
			while(!parent.getClass().equals(LN.class) && !parent.getClass().equals(LN0.class)) {
				if(parent.getClass().equals(DOI.class))
					name = ((DOI)parent).getName() + "." + name;
				else if(parent.getClass().equals(SDI.class) && isAttribute(parent))
					daPath = ((SDI)parent).getName() + "." + daPath;
				else if(parent.getClass().equals(SDI.class))
					name = ((SDI)parent).getName() + "." + name;
				parent = parent.getParent();
			}
			// Strips the trailing dot, e.g. "Pos.sub." becomes "Pos.sub"; with no DOI or SDI
			// above, name is empty and substring throws.
			this.doName			=	name.substring(0, name.length()-1);	// recursive name
			this.daName			=	daPath;
			this.ix 			=	dai.getIx();
			this.dttObject 		=	dai.getDttObject();
		}
		else if(dataObject.getClass().equals(SDI.class)) {
			SDI sdi = (SDI)dataObject;
			// do name, recursive
			String name = "";
			String daPath = "";
			parent = sdi;
			// As for a DAI, with the SDI itself as the innermost part.
			while(!parent.getClass().equals(LN.class) && !parent.getClass().equals(LN0.class)) {
				if(parent.getClass().equals(DOI.class))
					name = ((DOI)parent).getName() + "." + name;
				else if(parent.getClass().equals(SDI.class) && isAttribute(parent))
					daPath = ((SDI)parent).getName() + (daPath.isEmpty() ? "" : "." + daPath);
				else if(parent.getClass().equals(SDI.class))
					name = ((SDI)parent).getName() + "." + name;
				parent = parent.getParent();
			}
			this.doName			=	name.substring(0, name.length()-1);	// recursive name
			this.daName			=	daPath;
			this.ix 			=	sdi.getIx();
			this.dttObject		=	sdi.getDttObject();
		}
		// finally set fc (Functional Constraint)
		if(dttObject != null) {
			if(dttObject.getClass().equals(DA.class)) {
				this.fc			=	((DA)dttObject).getFc();
			}
			else if(dttObject.getClass().equals(BDA.class)) {
				// A BDA has no fc of its own, so the ancestors are searched for the nearest one
				// whose template object is a DA and its fc is used; the search stops at the first
				// ancestor without a template object, leaving fc unchanged.
				DataModelObject ancestor = dataObject.getParent();
				while (true) {
					if(ancestor.getDttObject() != null) {
						if(ancestor.getDttObject().getClass().equals(DA.class)) {
							this.fc 		= 	((DA)ancestor.getDttObject()).getFc();
							break;
						}
						else 
							ancestor = ancestor.getParent();
					}
					else
						break;
				}
			}
			else if(dttObject.getClass().equals(DO.class) || dttObject.getClass().equals(SDO.class)) {
				// An FCDA needs an fc, so a data object takes the one of the first attribute of
				// its type.
				DOType doType = SCLParser.getDOTypeObj(dttObject.getClass().equals(DO.class)
						? ((DO)dttObject).getType() : ((SDO)dttObject).getType());
				if(doType != null) {
					for(DataModelObject child : doType.getChildren()) {
						if(child.getClass().equals(DA.class)) {
							this.fc	=	((DA)child).getFc();
							break;
						}
					}
				}
			}
		}
		else {
			System.out.println("dttObject = null");
		}
		// finally set fxml text representation
		this.setTextValue("FCDA - " + this.getElementPath());
	}
	
	
	// An SDI whose definition is a DA or BDA is part of an attribute's name, not of a data object's.
	private static boolean isAttribute(DataModelObject sdi) {
		return sdi.getDttObject() != null
				&& (sdi.getDttObject().getClass().equals(DA.class) || sdi.getDttObject().getClass().equals(BDA.class));
	}

	/**
	 * This overloads rather than overrides Object.equals, so collections using equals or contains
	 * fall back to identity; matching uses path, fc and ix.
	 */
	public boolean equals(FCDA fcda) {
		boolean result = false;
	    if( this.getElementPath().equals(fcda.getElementPath())
	    	&& this.getFc().equals(fcda.getFc())
	    	&& this.getIx().equals(fcda.getIx())) {
				result = true;
	    }
		return result;
		
	}


	@Override
	public FCDA copy() {
		return new FCDA(this);
	}


}
