package main.java.dataModel.communication;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.CommunicationController;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.Private;
import main.java.dataModel.Text;
import main.java.dataModel.UnNaming;

import org.w3c.dom.Element;

/**
 * Root of the communication section: optional single Text, any Private and any SubNetwork
 * children.
 */
public class Communication extends UnNaming {

	private CommunicationController controller;

	private Text                           childrenText;
	private ArrayList<Private>       childrenPrivate = new ArrayList<>();
	private ArrayList<SubNetwork> childrenSubNetwork = new ArrayList<>();

	private final String elementName = "Communication";

	public Communication(){
		super();
		this.setTextValue("Communication");
	}

	@Override
	public String getElementName(){
		return this.elementName;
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

	@Override
	public Node generateOptions() {
		Node res = null;
		try {
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/Communication.fxml"));
			res = loader.load();
			this.controller = loader.getController();
		}
		catch (IOException io){
			System.out.println(io);
		}

		return res;
	}

	// read(Element, DataModelObject)
	//
	// This function allows the initialization of the element's attributes
	//    from the XML document
	// Source xmlEl : Source XML DOM Element
	// Source parent: Source DataModelObject of the xmlEl element
	@Override
	public void read(Element xmlEl, DataModelObject parent){
		super.read(xmlEl, parent);
	}

	// getChildren()
	//
	// Returns an ObservableList<DataModelObject>containing all children objects
	// Return children: ObservableList<DataModelObject> of all element's children
	@Override
	public ObservableList<DataModelObject> getChildren() {
		// The children view is rebuilt each call in the order Text, Private, SubNetwork.
		super.getChildren().clear();
		if(this.childrenText != null)          super.getChildren().add(this.childrenText);
		super.getChildren().addAll(this.childrenPrivate);
		super.getChildren().addAll(this.childrenSubNetwork);

		return super.getChildren();
	}

	// addChild(DataModelObject)
	//
	// Adds newChild to the children of this element
	// Source newChild: Child to add as a DataModelObject
	// Return isAdded : Boolean defining if newChild was added
	@Override
	public boolean addChild(DataModelObject newChild) {
		boolean isAdded = false;
		if(newChild.getElementName().equals("Text")) {
			// Only the first Text is kept; later ones are refused with false.
			if (this.childrenText == null) {
				this.childrenText = (Text) newChild;
				isAdded = true;
			}
		}
		else if(newChild.getElementName().equals("Private")){
			this.childrenPrivate.add((Private) newChild);
			isAdded = true;
		}
		else if(newChild.getElementName().equals("SubNetwork")){
			this.childrenSubNetwork.add((SubNetwork) newChild);
			isAdded = true;
		}
		return isAdded;
	}

	// removeChild(DataModelObject)
	//
	// Removes child from the children of this element
	// Source child    : Child to remove as a DataModelObject
	// Return isRemoved: Boolean defining if child was removed
	@Override
	public boolean removeChild(DataModelObject child){
		boolean isRemoved = false;

		// Clears the Text slot whatever Text instance is passed.
		if(child.getElementName().equals("Text")){
			this.childrenText = null;
			isRemoved = true;
		}
		else if(child.getElementName().equals("Private")){
			// Removal reports true even when the child was absent.
			this.childrenPrivate.remove((Private) child);
			isRemoved = true;
		}
		else if(child.getElementName().equals("SubNetwork")){
			this.childrenSubNetwork.remove((SubNetwork) child);
			isRemoved = true;
		}

		return isRemoved;
	}

	// getPossibleChildren(boolean)
	//
	// Returns a ArrayList<String> containing all names of possible children
	// Source onlyMissing: Boolean defining if only one child per type is allowed
	// Return possible: ArrayList<String> of possible children's element names
	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> possible = new ArrayList<>();
		// With onlyMissing set, Text is hidden once one is held; the other kinds are always offered.
		if(!onlyMissing || (onlyMissing && this.childrenText == null))  possible.add("Text");
		possible.add("Private");
		possible.add("SubNetwork");
		return possible;
	}

	// copy()
	//
	// This allows the copy of the object
	// Return el: Copy of the DataModelObject
	@Override
	public Communication copy() {
		// The copy is a new empty Communication; desc and children are not carried over.
		Communication el = new Communication();
		return el;
	}
}
