/*
 * Represents one data object of a chosen logical node as a subscription input. Its contents hold
 * one TargetDA for each DA child of the DO type. Three JavaFX string properties, for name, type
 * and mapping text, are exposed for display. setMapping and removeMapping keep a two-way link with
 * a DataSetElem, so both sides agree on what is mapped.
 */
package main.java.subscription;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;

import main.java.dataModel.DataModelObject;
import main.java.dataModel.dataTypeTemplates.DA;
import main.java.dataModel.dataTypeTemplates.DOType;

public class ExtRefInput {

	private final LNodeChoice logicalNode;
	private final String doName;
	private final DOType doType;
	private final List<TargetDA> contents = new ArrayList<>();
	
	private final SimpleStringProperty nameProp, typeProp, mappingProp;
	
	private DataSetElem mappedData = null;
	
	public ExtRefInput(LNodeChoice logicalNode, String doName, DOType doType) {
		this.logicalNode = logicalNode;
		this.doName = doName;
		this.doType = doType;
		
		// With a null DO type there are no DA entries and the type text is empty.
		if (this.doType != null ) {
			for (DataModelObject child : this.doType.getChildren()) {
				if (child instanceof DA) {
					this.contents.add(new TargetDA(this, (DA)child));
				}
			}
		}
		
		nameProp = new SimpleStringProperty("[DO] " + this.doName);
		typeProp = new SimpleStringProperty(this.doType != null ? this.doType.getId() : "");
		mappingProp = new SimpleStringProperty("");
	}
	
	public ObservableValue<String> getName() {
		return nameProp;
	}
	
	public ObservableValue<String> getType() {
		return typeProp;
	}
	
	public LNodeChoice getLogicalNode() {
		return logicalNode;
	}
	
	public int getDaCount() {
		return contents.size();
	}
	
	public TargetDA getDa(int i) {
		return contents.get(i);
	}
	
	public String getDoName() {
		return doName;
	}
	
	public void setMapping(DataSetElem mappedData) {
		// Unlinks the previous DataSetElem first so it no longer lists this input. mappedData must
		// not be null, because it is dereferenced right after.
		removeMapping();
		this.mappedData = mappedData;
		mappedData.addMappingDO(this);
		// Shows the source path, for example "LD0/GGIO1$ST$Ind1".
		mappingProp.set(DataSetElem.stringify(mappedData));
	}
	
	public void removeMapping() {
		if (mappedData != null) {
			mappedData.removeMappingDO(this);
			mappedData = null;
			mappingProp.set("");
		}
	}
	
	public ObservableValue<String> getMapping() {
		return mappingProp;
	}
	
}
