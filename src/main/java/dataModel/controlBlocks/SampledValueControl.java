/*
 * Models a SampledValueControl element with a multicast flag, four string attributes, an optional
 * Text, any number of Private and IEDName entries, and at most one SmvOpts. read takes the
 * attributes from the DOM element and setElementAttributes writes them back, each doing so before
 * the superclass handles the same element. Children are kept in typed fields and rebuilt into the
 * superclass's observable list whenever getChildren runs, while addChild, removeChild and
 * getPossibleChildren choose by element name. generateOptions loads the form, gives it this
 * object's parent and stores the controller that updateObject and updateForm use.
 */
package main.java.dataModel.controlBlocks;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.SampledValueControlController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;

import org.w3c.dom.Element;

/**
 *
 * Class representing the SampledValueControl element of the SCL file.
 *
 */
public class SampledValueControl extends ControlWithIEDName
{

    /**
     * Set only by generateOptions; while it is null, updateObject and updateForm return without
     * effect.
     */
    private SampledValueControlController controller;
    private final String elementName = "SampledValueControl";

    // Attributes
    private boolean multicast;
    /**
     * The string attributes are kept exactly as read, with no numeric parsing, and the empty
     * string means unset.
     */
    private String nofASDU;
    private String smpMod;
    private String smpRate;
    private String smvID;

    // Children elements
    private Text childrenText;
    /**
     * Private and IEDName may repeat and are kept in lists; Text and SmvOpts are single fields
     * that stay null when absent.
     */
    private ArrayList<Private> childrenPrivate = new ArrayList<>();
    private SmvOpts childrenSmvOpts;
    private ArrayList<IEDName> childrenIEDName = new ArrayList<>();

    /**
     * Default no-argument constructor.
     */
    public SampledValueControl()
    {
        super();
        setTextValue( elementName );

        // multicast defaults to true, matching read, which clears it only for an explicit "false".
        multicast = true;
        nofASDU = "";
        smpMod = "";
        smpRate = "";
        smvID = "";

    }

    /**
     * Copy constructor.
     * @param other Other SampledValueControl object.
     */
    public SampledValueControl ( SampledValueControl other )
    {
        // Superclass state, the label and the five attributes come from other; the child fields
        // start as null or empty lists, and the controller starts null.
        super( other );
        setTextValue( other.getTextValue() );

        multicast   = other.isMulticast();
        nofASDU     = other.getNofASDU();
        smpMod      = other.getSmpMod();
        smpRate     = other.getSmpRate();
        smvID       = other.getSmvID();
    }

    /**
     * @return multicast
     */
    public boolean isMulticast()
    {
        return multicast;
    }

    /**
     * @param multicast
     */
    public void setMulticast( boolean multicast )
    {
        this.multicast = multicast;
    }

    /**
     * @return nofASDU
     */
    public String getNofASDU()
    {
        return nofASDU;
    }

    /**
     * @param nofASDU
     */
    public void setNofASDU( String nofASDU )
    {
        this.nofASDU = nofASDU;
    }

    /**
     * @return smpMod
     */
    public String getSmpMod()
    {
        return smpMod;
    }

    /**
     * @param smpMod
     */
    public void setSmpMod( String smpMod )
    {
        this.smpMod = smpMod;
    }

    /**
     * @return smpRate
     */
    public String getSmpRate()
    {
        return smpRate;
    }

    /**
     * @param smpRate
     */
    public void setSmpRate( String smpRate )
    {
        this.smpRate = smpRate;
    }

    /**
     * @return smvID
     */
    public String getSmvID()
    {
        return smvID;
    }

    /**
     * @param smvID
     */
    public void setSmvID( String smvID )
    {
        this.smvID = smvID;
    }

    /**
     * @see main.java.dataModel.DataModelObject#setName(java.lang.String)
     */
    @Override
    public void setName( String name )
    {
        super.setName( name );
        // The label is rebuilt from the name the superclass now holds, so a name "smv1" gives
        // "SampledValueControl - smv1".
        setTextValue( elementName + " - " + getName() );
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
            // Loads a fresh form from an absolute classpath path on each call and replaces the
            // stored controller.
            fxmlLoader = new FXMLLoader( this.getClass().getResource( "/main/resources/fxml/SampledValueControl.fxml" ) );
            node = fxmlLoader.load();
            controller = fxmlLoader.getController();
            // The form is handed this object's parent rather than this object; the object itself
            // reaches the form through updateForm and updateObject.
            controller.setData( getParent() );
        }
        catch (IOException e)
        {

        }

        // null is returned when loading throws an IOException, and controller then keeps its
        // previous value.
        return node;
    }

    /**
     * @see main.java.dataModel.DataModelObject#updateObject()
     */
    @Override
    public void updateObject()
    {
        // Without a loaded form the call does nothing.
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
        if ( controller != null )
        {
            controller.updateForm( this );
        }
    }

    /**
     * @see main.java.dataModel.DataModelObject#getElementName()
     */
    @Override
    public String getElementName()
    {
        return elementName;
    }

    /**
     * @see main.java.dataModel.DataModelObject#read(org.w3c.dom.Element, main.java.dataModel.DataModelObject)
     */
    @Override
    public void read( Element element, DataModelObject parent )
    {
        // multicast
        if ( element.getAttribute( "multicast" ).toLowerCase().equals( "false" ) )
        {
            // Only "false" in any letter case clears multicast; a missing attribute, which reads
            // as an empty string, keeps it true.
            setMulticast( false );
        }
        else
        {
            setMulticast( true );
        }

        // nofASDU
        setNofASDU( element.getAttribute( "nofASDU" ) );

        // smpMod
        setSmpMod( element.getAttribute( "smpMod" ) );

        // smpRate
        setSmpRate( element.getAttribute( "smpRate" ) );

        // smvID
        setSmvID( element.getAttribute( "smvID" ) );

        // The five attributes are set before the superclass read runs on the same element and
        // parent.
        super.read( element, parent );
    }

    /**
     * @see main.java.dataModel.DataModelObject#setElementAttributes()
     */
    @Override
    protected void setElementAttributes()
    {
        // multicast
        if ( isMulticast() )
        {
            // multicast is written explicitly as "true" or "false", while the four string
            // attributes go through setOrRemoveAttribute.
            element.setAttribute( "multicast", "true" );
        }
        else
        {
            element.setAttribute( "multicast", "false" );
        }

        // nofASDU
        setOrRemoveAttribute( "nofASDU", getNofASDU() );

        // smpMod
        setOrRemoveAttribute( "smpMod", getSmpMod() );

        // smpRate
        setOrRemoveAttribute( "smpRate", getSmpRate() );

        // smvID
        setOrRemoveAttribute( "smvID", getSmvID() );

        // The superclass writes its attributes only after these are on the element.
        super.setElementAttributes();
    }

    /**
     * @see main.java.dataModel.DataModelObject#getChildren()
     */
    @Override
    public ObservableList<DataModelObject> getChildren()
    {
        // Cleared and refilled on each call so entries do not repeat; the fixed order is Text,
        // Private entries, SmvOpts, IEDName entries.
        super.getChildren().clear();
        if ( childrenText != null )
        {
            super.getChildren().add( childrenText );
        }
        super.getChildren().addAll( childrenPrivate );
        if ( childrenSmvOpts != null )
        {
            super.getChildren().add( childrenSmvOpts );
        }
        super.getChildren().addAll( childrenIEDName );
        return super.getChildren();
    }

    /**
     * @see main.java.dataModel.DataModelObject#addChild(main.java.dataModel.DataModelObject)
     */
    @Override
    public boolean addChild( DataModelObject child )
    {
        boolean result;

        result = false;

        // Dispatch is by element name, and each cast below relies on that name matching the
        // child's class; unknown names return false.
        if ( child.getElementName().equals( "Text" ) )
        {
            if ( childrenText == null )
            {
                // A second Text is refused with false while one is already held; the same rule
                // applies to SmvOpts.
                childrenText = (Text) child;
                result = true;
            }
        }
        else if ( child.getElementName().equals( "Private" ) )
        {
            childrenPrivate.add( (Private) child );
            result = true;
        }
        else if ( child.getElementName().equals( "SmvOpts" ) )
        {
            if ( childrenSmvOpts == null )
            {
                childrenSmvOpts = (SmvOpts) child;
                result = true;
            }
        }
        else if ( child.getElementName().equals( "IEDName" ) )
        {
            // IEDName entries are appended with no limit or duplicate check, like Private.
            childrenIEDName.add( (IEDName) child );
            result = true;
        }

        return result;
    }

    /**
     * @see main.java.dataModel.DataModelObject#removeChild(main.java.dataModel.DataModelObject)
     */
    @Override
    public boolean removeChild( DataModelObject child )
    {
        boolean result;

        result = false;

        if ( child.getElementName().equals( "Text" ) )
        {
            // Single children are cleared by element name alone, without comparing the argument
            // with the stored object.
            childrenText = null;
            result = true;
        }
        else if ( child.getElementName().equals( "Private" ) )
        {
            childrenPrivate.remove( (Private) child );
            result = true;
        }
        else if ( child.getElementName().equals( "SmvOpts" ) )
        {
            childrenSmvOpts = null;
            result = true;
        }
        else if ( child.getElementName().equals( "IEDName" ) )
        {
            // Removes the first equal IEDName entry if there is one, and true is returned in
            // either case.
            childrenIEDName.remove( (IEDName) child );
            result = true;
        }

        return result;
    }

    /**
     * @see main.java.dataModel.DataModelObject#getPossibleChildren(boolean)
     */
    @Override
    public ArrayList<String> getPossibleChildren( boolean onlyMissing )
    {
        ArrayList<String> children;

        children = new ArrayList<>();

        // Can be only one child
        if ( !onlyMissing || ( onlyMissing && childrenText == null ) )
        {
            // With onlyMissing true and a Text already held, the result is Private, SmvOpts,
            // IEDName; Private and IEDName are listed in every case.
            children.add( new String( "Text" ) );
        }

        // Can be multiple children
        children.add( new String( "Private" ) );

        // Can be only one child
        if ( !onlyMissing || ( onlyMissing && childrenSmvOpts == null ) )
        {
            children.add( new String( "SmvOpts" ) );
        }

        // Can be multiple children
        children.add( new String( "IEDName" ) );

        return children;
    }

    /**
     * Returns a copy of this data model object.
     */
    @Override
    public SampledValueControl copy()
    {
        SampledValueControl copy;

        // Uses the copy constructor, so the copy has the attributes and label but none of the
        // children.
        copy = new SampledValueControl( this );

        return copy;
    }

}
