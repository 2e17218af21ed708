/*
 * Models an Inputs element with an optional single Text child and ordered Private and ExtRef
 * lists. It has no attributes of its own beyond what UnNaming reads and writes. getChildren
 * flattens the three holders into the inherited observable list. canBeMoved and moveChild let
 * ExtRef entries be reordered one step at a time, and getChildren shows that order.
 */
package main.java.dataModel;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.InputsController;

import org.w3c.dom.Element;

public class Inputs extends UnNaming {
	
	private InputsController controller;
    private final String elementName = "Inputs";
	
	private Text childrenText;
	private ArrayList<Private> childrenPrivate = new ArrayList<Private>();
	private ArrayList<ExtRef> childrenExtRef = new ArrayList<ExtRef>();
	
	public Inputs() {
		super();
		setTextValue("Inputs");
	}


	/**
	 * Copies desc through the superclass, plus the label; the copy has no children.
	 */
	public Inputs(Inputs inputs) {
		super(inputs);
		setTextValue(inputs.getTextValue());
	}

	
	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		// Does not call the superclass, unlike IED; only Text depends on onlyMissing.
		ArrayList<String> possibilities = new ArrayList<>();
		if (!onlyMissing || (onlyMissing && (childrenText==null)))
			possibilities.add("Text");
			// These two are appended whatever onlyMissing is, since only the Text line belongs to
			// the if.
			possibilities.add("Private");
			possibilities.add("ExtRef");
		return possibilities;
	}
	
	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public ObservableList<DataModelObject> getChildren() {
		super.getChildren().clear();
		if (childrenText!=null)
			super.getChildren().add(childrenText);
		super.getChildren().addAll(childrenPrivate);
		super.getChildren().addAll(childrenExtRef);
        return super.getChildren();
	}

	@Override
	public boolean addChild(DataModelObject child) {
		boolean created = false;
        // Names other than Text, Private and ExtRef are refused with false, and nothing is
        // delegated to UnNaming here.
        if (child.getElementName().equals("Text")) {
        	if (childrenText==null) {
        		childrenText = (Text)child;
        		created = true;
        	}
        }
        else if (child.getElementName().equals("Private")) {
        	childrenPrivate.add((Private)child);
        	created = true;
        }
        else if (child.getElementName().equals("ExtRef")) {
        	childrenExtRef.add((ExtRef)child);
        	created = true;
        }
		return created;
	}

	@Override
	public boolean removeChild(DataModelObject child) {
		boolean removed=false;
        if (child.getElementName().equals("Text")) {
    		childrenText = null;
    		removed = true;
        }
        else if (child.getElementName().equals("Private")) {
        	childrenPrivate.remove((Private)child);
    		removed = true;
        }
        else if (child.getElementName().equals("ExtRef")) {
        	childrenExtRef.remove((ExtRef)child);
    		removed = true;
        }
		return removed;
	}
	
	@Override
	public void updateObject() {
        if (controller!=null)
            controller.updateObject(this);
	}

	@Override
	public void updateForm() {
        if (controller!=null)
            controller.updateForm(this);
	}

	@Override
	public Node generateOptions() {
        Node root = null;
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/Inputs.fxml"));
            root = loader.load();
            controller = loader.getController();
        } catch (IOException e) {
        	System.out.println(e);
        }
        return root;
	}
	
	@Override
	public void read(Element element, DataModelObject parent) {
		
		super.read(element, parent);
		
	}
	
	@Override
	public Inputs copy() {
		return new Inputs(this);
	}


	@Override
	public boolean canBeMoved(DataModelObject child, boolean up) {
		boolean result = false;
		// Only ExtRef children can move; Text and Private entries always return false. Moving up
		// needs an index above 0 and moving down needs one below size-1, so in a list of three,
		// index 0 cannot go up and index 2 cannot go down.
		if (childrenExtRef.contains(child)) {
			if (up) {
				if (childrenExtRef.indexOf(child)>0)
					result = true;
			}
			else {
				if (childrenExtRef.indexOf(child)<childrenExtRef.size()-1)
					result = true;
			}
		}
		
		return result;
	}


	@Override
	public void moveChild(DataModelObject child, boolean up) {
		if (canBeMoved(child, up)) {
			// indexOf finds the first matching entry. Removing it first shifts later entries left,
			// so inserting at index+1 still lands one step down: index 0 of three is removed,
			// leaving two, and is reinserted at 1.
			int index = childrenExtRef.indexOf(child);
			if (up) {
				childrenExtRef.remove(index);
				childrenExtRef.add(index-1, (ExtRef)child);
			}
			else {
				childrenExtRef.remove(index);
				childrenExtRef.add(index+1, (ExtRef)child);
			}
		}		
	}

}
