/*
 * Models an RptEnabled element that carries one string attribute, max, and an open-ended list of
 * ClientLN children. read copies max from the DOM element, and setElementAttributes writes it back
 * only when it is non-empty and removes it otherwise, so a missing attribute stays missing through
 * a read and write. getChildren copies the ClientLN list into the superclass's observable list
 * each time it is called. generateOptions loads the form whose controller updateObject and
 * updateForm then use.
 */
package main.java.dataModel.controlBlocks;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.RptEnabledController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

/**
 *
 * Class representing the RptEnabled element of the SCL file.
 *
 */
public class RptEnabled extends DataModelObject
{

    private final String elementName = "RptEnabled";
    /**
     * Null until generateOptions has loaded the form; updateObject and updateForm do nothing
     * before then.
     */
    private RptEnabledController controller;

    // Attributes
    private String max;

    // Children
    private ArrayList<ClientLN> childrenClientLN = new ArrayList<>();

    /**
     * Default no-argument constructor.
     */
    public RptEnabled()
    {
        super();
        setTextValue( elementName );

        // The empty string is the unset value that setElementAttributes turns into a removed
        // attribute.
        max = "";
    }

    /**
     * Constructor with parameters.
     * @param max
     */
    public RptEnabled( String max )
    {
        super();
        setTextValue( elementName );

        // Stored as given, with no check on its content.
        this.max = max;
    }

    /**
     * Copy constructor.
     * @param other Other RptEnabled object.
     */
    public RptEnabled ( RptEnabled other )
    {
        super();
        setTextValue( other.getTextValue() );

        // Only the label and max come from other; the copy's ClientLN list starts empty and its
        // controller null.
        max = other.getMax();
    }

    /**
     * @return max
     */
    public String getMax()
    {
        return max;
    }

    /**
     * @param max
     */
    public void setMax( String max )
    {
        this.max = max;
    }

    /**
     * @see main.java.dataModel.DataModelObject#updateObject()
     */
    @Override
    public void updateObject()
    {
        // Without a loaded form there is no controller and the call returns without effect.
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
            // Each call loads a fresh form from an absolute classpath path and replaces the stored
            // controller.
            fxmlLoader = new FXMLLoader( this.getClass().getResource( "/main/resources/fxml/RptEnabled.fxml" ) );
            node = fxmlLoader.load();
            controller = fxmlLoader.getController();
        }
        catch (IOException e)
        {
            // On IOException the error is printed, null is returned, and the previous controller
            // is kept.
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
        // max
        setMax( element.getAttribute( "max" ) );

        // max is taken from the element first, an empty string if the attribute is missing, then
        // the superclass read runs.
        super.read( element, parent );
    }

    /**
     * @see main.java.dataModel.DataModelObject#setElementAttributes()
     */
    @Override
    protected void setElementAttributes()
    {
        // max
        if ( !getMax().equals( "" ) )
        {
            // A non-empty max, for example "5", is written as max="5"; an empty one removes the
            // attribute instead of writing an empty value.
            element.setAttribute( "max", getMax() );
        }
        else
        {
            element.removeAttribute( "max" );
        }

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
        // Cleared before refilling so repeated calls do not pile up duplicate ClientLN entries in
        // the shared list.
        super.getChildren().clear();
        super.getChildren().addAll( childrenClientLN );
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

        // Only ClientLN children are accepted, with no limit; any other element name returns
        // false.
        if ( child.getElementName().equals( "ClientLN" ) )
        {
            childrenClientLN.add( (ClientLN) child );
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

        if ( child.getElementName().equals( "ClientLN" ) )
        {
            // Removes the first equal entry if present, and true is returned for any ClientLN
            // argument.
            childrenClientLN.remove( (ClientLN) child );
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

        // Can be multiple children
        children.add( new String( "ClientLN" ) );

        // onlyMissing has no effect here because ClientLN may repeat, so the result holds just
        // "ClientLN".
        return children;
    }

    /**
     * Returns a copy of this data model object.
     */
    @Override
    public RptEnabled copy()
    {
        RptEnabled copy;

        // Built by the copy constructor, so the copy has max and the label but no ClientLN
        // entries.
        copy = new RptEnabled( this );

        return copy;
    }

}
