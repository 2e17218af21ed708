/*
 * Holds the eight on/off flags of an OptFields element and moves them between the DOM element, the
 * edit form and copies. read takes each flag from an attribute of the element and then passes the
 * element to the superclass read. setElementAttributes writes all eight back as "true" or "false"
 * before the superclass adds its own attributes. generateOptions loads the form from FXML and
 * keeps its controller, and only after that do updateObject and updateForm reach the form. bufOvfl
 * is the one flag that starts true and falls back to true when its attribute is missing; the other
 * seven fall back to false.
 */
package main.java.dataModel.controlBlocks;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.OptFieldsController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

/**
 *
 * Class representing the OptFields element of the SCL file.
 *
 */
public class OptFields extends DataModelObject
{

    /**
     * Tag name used as the initial tree label and returned by getElementName; ReportControl
     * dispatches on this exact string when it adds or removes an OptFields child.
     */
    private final String elementName = "OptFields";
    /**
     * Assigned only in generateOptions, so it stays null until the form has been loaded at least
     * once, and updateObject and updateForm do nothing while it is null.
     */
    private OptFieldsController controller;

    // Attributes
    private boolean configRef;
    /**
     * The only flag whose default is true, both in the no-argument constructor and in read when
     * the attribute is absent or holds anything but "false".
     */
    private boolean bufOvfl;
    private boolean seqNum;
    private boolean timeStamp;
    private boolean dataSet;
    private boolean reasonCode;
    private boolean dataRef;
    private boolean entryID;

    /**
     * Default no-argument constructor.
     */
    public OptFields()
    {
        super();
        // The label is the bare element name; unlike ReportControl, this class does not override
        // setName to append a name to it.
        setTextValue( elementName );

        // These defaults match the fallbacks in read, so a new object and one read from an element
        // with none of these attributes hold the same flags: bufOvfl true, all others false.
        bufOvfl     = true;
        configRef   = false;
        dataRef     = false;
        dataSet     = false;
        entryID     = false;
        reasonCode  = false;
        seqNum      = false;
        timeStamp   = false;
    }

    /**
     * Copy constructor.
     * @param other Other OptFields object.
     */
    public OptFields ( OptFields other )
    {
        // Calls the plain superclass constructor rather than a copying one, so only the label and
        // the eight flags come from other; the controller field starts null, and the copy has no
        // form until generateOptions is called on it.
        super();
        setTextValue( other.getTextValue() );

        bufOvfl     = other.isBufOvfl();
        configRef   = other.isConfigRef();
        dataRef     = other.isDataRef();
        dataSet     = other.isDataSet();
        entryID     = other.isEntryID();
        reasonCode  = other.isReasonCode();
        seqNum      = other.isSeqNum();
        timeStamp   = other.isTimeStamp();
    }

    /**
     * @return configRef
     */
    public boolean isConfigRef()
    {
        return configRef;
    }

    /**
     * @param configRef
     */
    public void setConfigRef( boolean configRef )
    {
        this.configRef = configRef;
    }

    /**
     * @return bufOvfl
     */
    public boolean isBufOvfl()
    {
        return bufOvfl;
    }

    /**
     * @param bufOvfl
     */
    public void setBufOvfl( boolean bufOvfl )
    {
        this.bufOvfl = bufOvfl;
    }

    /**
     * @return seqNum
     */
    public boolean isSeqNum()
    {
        return seqNum;
    }

    /**
     * @param seqNum
     */
    public void setSeqNum( boolean seqNum )
    {
        this.seqNum = seqNum;
    }

    /**
     * @return timeStamp
     */
    public boolean isTimeStamp()
    {
        return timeStamp;
    }

    /**
     * @param timeStamp
     */
    public void setTimeStamp( boolean timeStamp )
    {
        this.timeStamp = timeStamp;
    }

    /**
     * @return dataSet
     */
    public boolean isDataSet()
    {
        return dataSet;
    }

    /**
     * @param dataSet
     */
    public void setDataSet( boolean dataSet )
    {
        this.dataSet = dataSet;
    }

    /**
     * @return reasonCode
     */
    public boolean isReasonCode()
    {
        return reasonCode;
    }

    /**
     * @param reasonCode
     */
    public void setReasonCode( boolean reasonCode )
    {
        this.reasonCode = reasonCode;
    }

    /**
     * @return dataRef
     */
    public boolean isDataRef()
    {
        return dataRef;
    }

    /**
     * @param dataRef
     */
    public void setDataRef( boolean dataRef )
    {
        this.dataRef = dataRef;
    }

    /**
     * @return entryID
     */
    public boolean isEntryID()
    {
        return entryID;
    }

    /**
     * @param entryID
     */
    public void setEntryID( boolean entryID )
    {
        this.entryID = entryID;
    }

    /**
     * @see main.java.dataModel.DataModelObject#updateObject()
     */
    @Override
    public void updateObject()
    {
        // Before generateOptions has loaded a form there is no controller, so the call returns
        // without effect instead of failing.
        if ( controller != null )
        {
            controller.updateObject( this );
        }
    }

    /**
     * @see main.java.dataModel.DataModelObject#updateForm()
     */
    @Override
    public void updateForm()
    {
        // Same guard as updateObject: with no loaded form, nothing happens.
        if ( controller != null )
        {
            controller.updateForm( this );
        }
    }

    /**
     * @see main.java.dataModel.DataModelObject#generateOptions()
     */
    @Override
    public Node generateOptions()
    {
        FXMLLoader fxmlLoader;
        Node node;

        node = null;

        try
        {
            // The path is absolute from the classpath root; each call builds a fresh form and
            // replaces the stored controller, so later updateObject and updateForm calls go to the
            // newest form.
            fxmlLoader = new FXMLLoader( this.getClass().getResource( "/main/resources/fxml/OptFields.fxml" ) );
            node = fxmlLoader.load();
            controller = fxmlLoader.getController();
        }
        catch (IOException e)
        {
            // If load throws, the exception is printed to standard output, null is returned, and
            // controller keeps whatever value it had before this call.
            System.out.println( e );
        }

        return node;
    }

    /**
     * @see main.java.dataModel.DataModelObject#read(org.w3c.dom.Element, main.java.dataModel.DataModelObject)
     */
    @Override
    public void read( Element element, DataModelObject parent )
    {
        // configRef
        if ( element.getAttribute( "configRef" ).toLowerCase().equals( "true" ) )
        {
            // getAttribute gives an empty string for a missing attribute, and the value is
            // lower-cased first, so "TRUE" or "True" set the flag while a missing, empty or "yes"
            // value clears it.
            setConfigRef( true );
        }
        else
        {
            setConfigRef( false );
        }

        // bufOvfl
        if ( element.getAttribute( "bufOvfl" ).toLowerCase().equals( "false" ) )
        {
            // The test is inverted relative to the other flags: only "false" in any letter case
            // clears bufOvfl, so a missing attribute leaves it true.
            setBufOvfl( false );
        }
        else
        {
            setBufOvfl( true );
        }

        // seqNum
        if ( element.getAttribute( "seqNum" ).toLowerCase().equals( "true" ) )
        {
            setSeqNum( true );
        }
        else
        {
            setSeqNum( false );
        }

        // timeStamp
        if ( element.getAttribute( "timeStamp" ).toLowerCase().equals( "true" ) )
        {
            setTimeStamp( true );
        }
        else
        {
            setTimeStamp( false );
        }

        // dataSet
        if ( element.getAttribute( "dataSet" ).toLowerCase().equals( "true" ) )
        {
            setDataSet( true );
        }
        else
        {
            setDataSet( false );
        }

        // reasonCode
        if ( element.getAttribute( "reasonCode" ).toLowerCase().equals( "true" ) )
        {
            setReasonCode( true );
        }
        else
        {
            setReasonCode( false );
        }

        // dataRef
        if ( element.getAttribute( "dataRef" ).toLowerCase().equals( "true" ) )
        {
            setDataRef( true );
        }
        else
        {
            setDataRef( false );
        }

        // entryID
        if ( element.getAttribute( "entryID" ).toLowerCase().equals( "true" ) )
        {
            setEntryID( true );
        }
        else
        {
            setEntryID( false );
        }

        // All eight flags are set from the element before the superclass read runs with the same
        // element and parent.
        super.read( element, parent );
    }

    /**
     * @see main.java.dataModel.DataModelObject#setElementAttributes()
     */
    @Override
    protected void setElementAttributes()
    {
        // configRef
        if ( isConfigRef() )
        {
            // Each flag is written as an explicit "true" or "false" rather than being omitted when
            // false, so the element carries all eight attributes, and read restores the same
            // values from them.
            element.setAttribute( "configRef", "true" );
        }
        else
        {
            element.setAttribute( "configRef", "false" );
        }

        // bufOvfl
        if ( isBufOvfl() )
        {
            element.setAttribute( "bufOvfl", "true" );
        }
        else
        {
            element.setAttribute( "bufOvfl", "false" );
        }

        // seqNum
        if ( isSeqNum() )
        {
            element.setAttribute( "seqNum", "true" );
        }
        else
        {
            element.setAttribute( "seqNum", "false" );
        }

        // timeStamp
        if ( isTimeStamp() )
        {
            element.setAttribute( "timeStamp", "true" );
        }
        else
        {
            element.setAttribute( "timeStamp", "false" );
        }

        // dataSet
        if ( isDataSet() )
        {
            element.setAttribute( "dataSet", "true" );
        }
        else
        {
            element.setAttribute( "dataSet", "false" );
        }

        // reasonCode
        if ( isReasonCode() )
        {
            element.setAttribute( "reasonCode", "true" );
        }
        else
        {
            element.setAttribute( "reasonCode", "false" );
        }

        // dataRef
        if ( isDataRef() )
        {
            element.setAttribute( "dataRef", "true" );
        }
        else
        {
            element.setAttribute( "dataRef", "false" );
        }

        // entryID
        if ( isEntryID() )
        {
            element.setAttribute( "entryID", "true" );
        }
        else
        {
            element.setAttribute( "entryID", "false" );
        }

        // The superclass writes its attributes only after the eight flags are in place on the
        // element.
        super.setElementAttributes();
    }

    /**
     * @see main.java.dataModel.DataModelObject#getElementName()
     */
    @Override
    public String getElementName()
    {
        // Returns the constant tag name, not the tree label, so it stays "OptFields" whatever
        // setTextValue has stored.
        return elementName;
    }

    /**
     * Returns a copy of this data model object.
     */
    @Override
    public OptFields copy()
    {
        OptFields copy;

        // Goes through the copy constructor, so the result holds the label and the eight flags but
        // no controller.
        copy = new OptFields( this );

        return copy;
    }

}
