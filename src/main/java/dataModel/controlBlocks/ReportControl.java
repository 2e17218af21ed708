/*
 * Models a ReportControl element with five attributes, an optional Text, any number of Private
 * entries, and at most one each of TrgOps, OptFields and RptEnabled. read fills the attributes
 * from the DOM element before the superclass read, and setElementAttributes writes them back
 * before the superclass writes its own. Children live in typed fields and are rebuilt into the
 * superclass's observable list for the tree view, while addChild, removeChild and
 * getPossibleChildren decide by element name. generateOptions loads the form, hands it this
 * object's parent and stores the controller that updateObject and updateForm use.
 */
package main.java.dataModel.controlBlocks;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.ReportControlController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;

import org.w3c.dom.Element;

/**
 *
 * Class representing the ReportControl element of the SCL file.
 *
 */
public class ReportControl extends ControlWithTriggerOpt
{

    /**
     * Used both as the tag returned by getElementName and as the prefix of the tree label built in
     * setName.
     */
    private final String elementName = "ReportControl";
    /**
     * Set only by generateOptions; while it is null, updateObject and updateForm return without
     * effect.
     */
    private ReportControlController controller;

    // Attributes
    private String rptID;
    /**
     * The string attributes are stored exactly as read, with no numeric parsing; the empty string
     * is the unset value given by the constructor.
     */
    private String confRev;
    private boolean buffered;
    private String bufTime;
    private boolean indexed;

    // Children elements
    private Text childrenText;
    /**
     * Any number of Private entries is allowed, so they sit in a list, while the single-occurrence
     * children below are fields that stay null when absent.
     */
    private ArrayList<Private> childrenPrivate = new ArrayList<>();
    /**
     * At most one TrgOps is held; addChild refuses a second one while this field is set.
     */
    private TrgOps childrenTrgOps;
    private OptFields childrenOptFields;
    private RptEnabled childrenRptEnabled;

    /**
     * Default no-argument constructor.
     */
    public ReportControl()
    {
        super();
        // Starts as the bare element name; setName later replaces it with "ReportControl - "
        // followed by the name.
        setTextValue( elementName );

        // buffered defaults to false and indexed to true, matching the fallbacks read uses when
        // those attributes are missing.
        rptID       = "";
        confRev     = "";
        buffered    = false;
        bufTime     = "";
        indexed     = true;
    }

    /**
     * Copy constructor.
     * @param other Other ReportControl object.
     */
    public ReportControl ( ReportControl other )
    {
        // Only the superclass state, the label and the five attributes come from other; the child
        // fields start as null or an empty list, and the controller starts null.
        super( other );
        // The label is taken as it stands, for example "ReportControl - rpt1", rather than rebuilt
        // from the name.
        setTextValue( other.getTextValue() );

        rptID       = other.getRptID();
        confRev     = other.getConfRev();
        buffered    = other.isBuffered();
        bufTime     = other.getBufTime();
        indexed     = other.isIndexed();
    }

    /**
     * @return rptID
     */
    public String getRptID()
    {
        return rptID;
    }

    /**
     * @param rptID
     */
    public void setRptID( String rptID )
    {
        this.rptID = rptID;
    }

    /**
     * @return confRev
     */
    public String getConfRev()
    {
        return confRev;
    }

    /**
     * @param confRev
     */
    public void setConfRev( String confRev )
    {
        this.confRev = confRev;
    }

    /**
     * @return buffered
     */
    public boolean isBuffered()
    {
        return buffered;
    }

    /**
     * @param buffered
     */
    public void setBuffered( boolean buffered )
    {
        this.buffered = buffered;
    }

    /**
     * @return bufTime
     */
    public String getBufTime()
    {
        return bufTime;
    }

    /**
     * @param bufTime
     */
    public void setBufTime( String bufTime )
    {
        this.bufTime = bufTime;
    }

    /**
     * @return indexed
     */
    public boolean isIndexed()
    {
        return indexed;
    }

    /**
     * @param indexed
     */
    public void setIndexed( boolean indexed )
    {
        this.indexed = indexed;
    }

    /**
     * @see main.java.dataModel.DataModelObject#setName(java.lang.String)
     */
    @Override
    public void setName( String name )
    {
        super.setName( name );
        // The name is read back through getName after the superclass has stored it, so the label
        // shows what the superclass holds; a name "brcb01" gives the label "ReportControl -
        // brcb01".
        setTextValue( elementName + " - " + getName() );
    }

    /**
     * @see main.java.dataModel.DataModelObject#updateObject()
     */
    @Override
    public void updateObject()
    {
        // With no form loaded yet, there is no controller and the call does nothing.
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
            fxmlLoader = new FXMLLoader( this.getClass().getResource( "/main/resources/fxml/ReportControl.fxml" ) );
            node = fxmlLoader.load();
            controller = fxmlLoader.getController();
            // The form receives this object's parent, not this object; the object itself reaches
            // the form only through updateForm and updateObject.
            controller.setData( getParent() );
        }
        catch ( IOException e )
        {
            // On IOException the error is printed and null is returned; controller keeps its
            // earlier value, and setData is not reached.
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
        // rptID
        setRptID( element.getAttribute( "rptID" ) );

        // confRev
        setConfRev( element.getAttribute( "confRev" ) );

        // buffered
        if ( element.getAttribute( "buffered" ).toLowerCase().equals( "true" ) )
        {
            // Only "true" in any letter case sets buffered; a missing attribute, which
            // getAttribute returns as an empty string, leaves it false.
            setBuffered( true );
        }
        else
        {
            setBuffered( false );
        }

        // bufTime
        setBufTime( element.getAttribute( "bufTime" ) );

        // indexed
        if ( element.getAttribute( "indexed" ).toLowerCase().equals( "false" ) )
        {
            // The opposite fallback to buffered: only "false" clears indexed, so a missing
            // attribute keeps it true.
            setIndexed( false );
        }
        else
        {
            setIndexed( true );
        }

        // The attributes are set before the superclass read runs with the same element and parent.
        super.read( element, parent );
    }

    /**
     * @see main.java.dataModel.DataModelObject#setElementAttributes()
     */
    @Override
    protected void setElementAttributes()
    {
        // rptID
        setOrRemoveAttribute( "rptID", getRptID() );

        // confRev
        setOrRemoveAttribute( "confRev", getConfRev() );

        // buffered
        if ( isBuffered() )
        {
            // Both booleans are written explicitly as "true" or "false", while the three string
            // attributes go through setOrRemoveAttribute.
            element.setAttribute( "buffered", "true" );
        }
        else
        {
            element.setAttribute( "buffered", "false" );
        }

        // bufTime
        setOrRemoveAttribute( "bufTime", getBufTime() );

        // indexed
        if ( isIndexed() )
        {
            element.setAttribute( "indexed", "true" );
        }
        else
        {
            element.setAttribute( "indexed", "false" );
        }

        // The superclass adds its attributes only after this class's five are in place.
        super.setElementAttributes();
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
     * Returns the observable list of children. This list is to be displayed in the tree view.
     * If the element has no children, an empty list is returned.
     * @see main.java.dataModel.DataModelObject#getChildren()
     */
    @Override
    public ObservableList<DataModelObject> getChildren()
    {
        // The shared list is cleared and refilled on each call so repeated calls do not duplicate
        // entries; the fixed order is Text, Private entries, TrgOps, OptFields, RptEnabled.
        super.getChildren().clear();
        if ( childrenText != null )
        {
            super.getChildren().add( childrenText );
        }
        super.getChildren().addAll( childrenPrivate );
        if ( childrenTrgOps != null )
        {
            super.getChildren().add( childrenTrgOps );
        }
        if ( childrenOptFields != null )
        {
            super.getChildren().add( childrenOptFields );
        }
        if ( childrenRptEnabled != null )
        {
            super.getChildren().add( childrenRptEnabled );
        }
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

        // Dispatch is by the child's element name string, and each cast below relies on that name
        // matching the child's class.
        if ( child.getElementName().equals( "Text" ) )
        {
            // A second Text is refused, and false is returned, while one is already held.
            if ( childrenText == null )
            {
                childrenText = (Text) child;
                result = true;
            }
        }
        else if ( child.getElementName().equals( "Private" ) )
        {
            // Private entries are appended without any limit or duplicate check.
            childrenPrivate.add( (Private) child );
            result = true;
        }
        else if ( child.getElementName().equals( "TrgOps" ) )
        {
            if ( childrenTrgOps == null )
            {
                childrenTrgOps = (TrgOps) child;
                result = true;
            }
        }
        else if ( child.getElementName().equals( "OptFields" ) )
        {
            if ( childrenOptFields == null )
            {
                childrenOptFields = (OptFields) child;
                result = true;
            }
        }
        else if ( child.getElementName().equals( "RptEnabled" ) )
        {
            if ( childrenRptEnabled == null )
            {
                childrenRptEnabled = (RptEnabled) child;
                result = true;
            }
        }

        // Stays false for a refused duplicate single child and for any element name not listed
        // above.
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
            // ArrayList.remove drops the first equal entry if there is one, and true is returned
            // in either case.
            childrenPrivate.remove( (Private) child );
            result = true;
        }
        else if ( child.getElementName().equals( "TrgOps" ) )
        {
            childrenTrgOps = null;
            result = true;
        }
        else if ( child.getElementName().equals( "OptFields" ) )
        {
            childrenOptFields = null;
            result = true;
        }
        else if ( child.getElementName().equals( "RptEnabled" ) )
        {
            childrenRptEnabled = null;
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
            // With onlyMissing true and only TrgOps set, the result is Text, Private, OptFields,
            // RptEnabled; with onlyMissing false all five names are listed.
            children.add( new String( "Text" ) );
        }

        // Can be multiple children
        children.add( new String( "Private" ) );

        // Can be only one child
        if ( !onlyMissing || ( onlyMissing && childrenTrgOps == null ) )
        {
            children.add( new String( "TrgOps" ) );
        }

        // Can be only one child
        if ( !onlyMissing || ( onlyMissing && childrenOptFields == null ) )
        {
            children.add( new String( "OptFields" ) );
        }

        // Can be only one child
        if ( !onlyMissing || ( onlyMissing && childrenRptEnabled == null ) )
        {
            children.add( new String( "RptEnabled" ) );
        }

        return children;
    }

    /**
     * Returns a copy of this data model object.
     */
    @Override
    public ReportControl copy()
    {
        ReportControl copy;

        // Uses the copy constructor, so the copy carries attributes and label but none of the
        // child fields.
        copy = new ReportControl( this );

        return copy;
    }

}
