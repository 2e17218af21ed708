/*
 * Holds an ordered list of Hitem children under a History element, and offers only Hitem as a
 * possible child whatever onlyMissing says.
 */
package main.java.dataModel;

import java.util.ArrayList;

import javafx.collections.ObservableList;

public class History extends DataModelObject {

	
    private final String elementName = "History";

	private ArrayList<HistoryItem> childrenHitem = new ArrayList<HistoryItem>();

	
	public History() {
		setTextValue("History");
	}
	
	
	@Override
	public History copy() {
		// The copy is a fresh History with its default label and no items.
		return new History();
	}

	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> possibilities = new ArrayList<>();
		possibilities.add("Hitem");
		return possibilities;
	}
	
	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public ObservableList<DataModelObject> getChildren() {
		// Refilled from the item list on every call, so it mirrors the list order.
		super.getChildren().clear();
		super.getChildren().addAll(childrenHitem);
        return super.getChildren();
	}

	@Override
	public boolean addChild(DataModelObject child) {
		boolean created = false;
        if (child.getElementName().equals("Hitem")) {
        	// There is no duplicate check, so the same item can be added twice.
        	childrenHitem.add((HistoryItem) child);
        	created = true;
        }
		return created;
	}

	@Override
	public boolean removeChild(DataModelObject child) {
		boolean removed=false;
        if (child.getElementName().equals("Hitem")) {
        	childrenHitem.remove((HistoryItem) child);
        	removed = true;
        }
		return removed;
	}
	
	
}
