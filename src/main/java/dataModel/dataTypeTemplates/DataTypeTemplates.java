/*
 * Holds the four kinds of type definitions in separate typed lists and exposes them to the generic
 * tree model. addChild and removeChild route an object to a list by comparing its element name.
 * getChildren rebuilds the inherited observable list from the four lists on every call.
 * isEnumAlreadyDefined lets callers test an enum id against the stored ones.
 */
package main.java.dataModel.dataTypeTemplates;

import java.util.ArrayList;

import javafx.collections.ObservableList;

import main.java.dataModel.DataModelObject;

public class DataTypeTemplates extends DataModelObject {
	private final String elementName = "DataTypeTemplates";
	/**
	 * getChildren concatenates these lists in field order, so the tree shows all LNodeTypes first,
	 * then DOTypes, DATypes and EnumTypes, each in insertion order.
	 */
	private ArrayList<LNodeType> childrenLNodeType;
	private ArrayList<DOType> childrenDOType;
	private ArrayList<DAType> childrenDAType;
	private ArrayList<EnumType> childrenEnumType;

	public DataTypeTemplates() {
		childrenLNodeType = new ArrayList<LNodeType>();
		childrenDOType = new ArrayList<>();
		childrenDAType = new ArrayList<>();
		childrenEnumType = new ArrayList<>();

		setTextValue(elementName);
	}

	/**
	 * Copy constructor.
	 * 
	 * @param templates
	 */
	public DataTypeTemplates(DataTypeTemplates templates) {
		setTextValue(templates.getTextValue());
		// new ArrayList copies the list, not its elements, so both containers share the same child
		// objects, while later adds or removes on one leave the other alone.
		childrenLNodeType = new ArrayList<>(templates.getChildrenLNodeType());
		childrenDOType = new ArrayList<>(templates.getChildrenDOType());
		childrenDAType = new ArrayList<>(templates.getChildrenDAType());
		childrenEnumType = new ArrayList<>(templates.getChildrenEnumType());
	}

	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> list = new ArrayList<>();
		list.add("LNodeType");
		list.add("DOType");
		list.add("DAType");
		list.add("EnumType");

		return list;
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public ObservableList<DataModelObject> getChildren() {
		// The inherited list is rebuilt here each time, so anything put into it directly is lost
		// on the next call; changes must go through addChild or removeChild.
		super.getChildren().clear();
		super.getChildren().addAll(childrenLNodeType);
		super.getChildren().addAll(childrenDOType);
		super.getChildren().addAll(childrenDAType);
		super.getChildren().addAll(childrenEnumType);

		return super.getChildren();
	}

	@Override
	public boolean addChild(DataModelObject object) {
		boolean added = false;

		// An object that reports one of these names but has another class throws
		// ClassCastException; any other name leaves the lists unchanged and gives false.
		if (object.getElementName().equals("LNodeType")) {
			childrenLNodeType.add((LNodeType) object);
			added = true;
		} else if (object.getElementName().equals("DOType")) {
			childrenDOType.add((DOType) object);
			added = true;
		} else if (object.getElementName().equals("DAType")) {
			childrenDAType.add((DAType) object);
			added = true;
		} else if (object.getElementName().equals("EnumType")) {
			childrenEnumType.add((EnumType) object);
			added = true;
		}

		return added;
	}

	@Override
	public boolean removeChild(DataModelObject object) {
		boolean removed = false;

		// A recognised name gives true even when the object was not in the list.
		if (object.getElementName().equals("LNodeType")) {
			childrenLNodeType.remove((LNodeType) object);
			removed = true;
		} else if (object.getElementName().equals("DOType")) {
			childrenDOType.remove((DOType) object);
			removed = true;
		} else if (object.getElementName().equals("DAType")) {
			childrenDAType.remove((DAType) object);
			removed = true;
		} else if (object.getElementName().equals("EnumType")) {
			childrenEnumType.remove((EnumType) object);
			removed = true;
		}

		return removed;
	}

	/**
	 * Vid pridavani EnumType je kontrolovano id elementu. Kazdy enum typ musi mit
	 * unikatni Id v ramci enum typu.
	 * 
	 * @param id
	 * @return true pokud je id jednoho enum typu shodne s danym id.
	 */
	public boolean isEnumAlreadyDefined(String id) {
		boolean defined = false;

		// Stops at the first match, and an empty list gives false: for ids A and B, asking for B
		// returns true on the second comparison.
		for (EnumType enumType : childrenEnumType) {
			if (enumType.getId().equals(id)) {
				defined = true;
				break;
			}
		}

		return defined;
	}

	public ArrayList<LNodeType> getChildrenLNodeType() {
		return childrenLNodeType;
	}

	public ArrayList<DOType> getChildrenDOType() {
		return childrenDOType;
	}

	public ArrayList<DAType> getChildrenDAType() {
		return childrenDAType;
	}

	public ArrayList<EnumType> getChildrenEnumType() {
		return childrenEnumType;
	}

	@Override
	public DataTypeTemplates copy() {
		return new DataTypeTemplates(this);
	}
}
