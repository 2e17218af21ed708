package main.java.dataModel;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.TextController;

import org.w3c.dom.Element;

/**
 * Data model node for a Text element: a source attribute plus free text content.
 */
public class Text extends DataModelObject{
    private TextController controller;

    private String source;
    private String content;

    private final String elementName = "Text";

    public Text(){
        this.setTextValue("Text");
        source = "";
        content = "";
    }

    /**
     * The copy constructor copies the label, source and content only.
     */
    public Text(Text text){
        this.setTextValue(text.getTextValue());
        this.source = text.getSource();
        this.content = text.getContent();
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public Node generateOptions() {
        Node res = null;
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/Text.fxml"));
            res = loader.load();
            this.controller = loader.getController();
        }
        catch (IOException io){
            System.out.println(io);
        }

        return res;
    }

    @Override
    public void updateObject() {
        if(this.controller != null){
            this.controller.updateObject(this);
        }
    }

    @Override
    public void updateForm() {
        if(this.controller != null){
            this.controller.updateForm(this);
        }
    }

    // read(Element, DataModelObject)
    //
    // This function allows the initialization of the element's attributes
    //    from the XML document
    // Source xmlEl : Source XML DOM Element
    // Source parent: Source DataModelObject of the xmlEl element
    @Override
    public void read(Element xmlEl, DataModelObject parent){
        this.setSource(xmlEl.getAttribute("source"));
        // getTextContent joins all descendant text, so nested markup inside the element is
        // flattened to plain text.
        this.setContent(xmlEl.getTextContent());
        super.read(xmlEl, parent);
    }

    // setElementAttributes()
    //
    // Set the element's attributes with the object's parameters values
    @Override
    protected void setElementAttributes(){
        setOrRemoveAttribute("source",this.getSource());
        // Setting text content replaces every existing child node of the DOM element.
        element.setTextContent(this.getContent());
        super.setElementAttributes();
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
    public Text copy() {
        Text el = new Text(this);
        return el;
    }
}
