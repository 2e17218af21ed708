package main.java.subscription;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;

import main.java.dataModel.dataTypeTemplates.DA;

/**
 * One data attribute of an input, with at most one mapped dataset member.
 */
public class TargetDA {

	private final ExtRefInput input;
	private final DA da;
	
	private final SimpleStringProperty nameProp, typeProp, mappingProp;
	
	/**
	 * Null while unmapped, and mappingProp then holds "". Both always change together.
	 */
	private DataSetElem mappedData = null;
	
	public TargetDA(ExtRefInput input, DA da) {
		this.input = input;
		this.da = da;
		
		nameProp = new SimpleStringProperty("[DA] " + this.da.getName());
		// The basic type is shown, e.g. "BOOLEAN" or "Dbpos", the same way dataset members are typed.
		typeProp = new SimpleStringProperty(this.da.getbType());
		mappingProp = new SimpleStringProperty("");
	}
	
	public ObservableValue<String> getName() {
		return nameProp;
	}
	
	public ObservableValue<String> getType() {
		return typeProp;
	}
	
	public ExtRefInput getInput() {
		return input;
	}
	
	public String getDaName() {
		return da.getName();
	}
	
	/**
	 * mappedData must not be null, since it is told about this attribute at once.
	 */
	public void setMapping(DataSetElem mappedData) {
		// The old link is cleared first, so the previous DataSetElem no longer lists this attribute.
		removeMapping();
		this.mappedData = mappedData;
		mappedData.addMappingDA(this);
		mappingProp.set(DataSetElem.stringify(mappedData));
	}
	
	public void removeMapping() {
		// Does nothing when there is no mapping, so a second call leaves the state as it is.
		if (mappedData != null) {
			mappedData.removeMappingDA(this);
			mappedData = null;
			mappingProp.set("");
		}
	}
	
	public ObservableValue<String> getMapping() {
		return mappingProp;
	}
	
}
