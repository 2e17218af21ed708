/*
 * Describes one GOOSE message published by an IED: its message id, the GSE communication entry,
 * the dataset and the DataSetElem list for its fields. A JavaFX boolean property marks whether it
 * is subscribed. When that property changes to false, through setSubscribed or a binding, the
 * listener clears every mapping on every field and marks the publication as explicitly removed.
 */
package main.java.subscription;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleBooleanProperty;

import main.java.dataModel.DataSet;
import main.java.dataModel.IED;
import main.java.dataModel.communication.GSE;

public class GoosePublication {
	private final String msgId;
	private final IED parentIed;
	private final GSE gseCommunication;
	private final DataSet dataSet;
	private final List<DataSetElem> dataFields;
	private boolean explicitlyRemoved;
	/**
	 * Starts false. Change listeners fire only on a real change, so calling setSubscribed(false)
	 * on a new publication removes nothing.
	 */
	private SimpleBooleanProperty isSubscribed = new SimpleBooleanProperty(false);
	
	public GoosePublication(String msgId, IED parentIed, GSE gseCommunication, DataSet dataSet, List<DataSetElem> dataFields) {
		this.msgId = msgId;
		this.parentIed = parentIed;
		this.gseCommunication = gseCommunication;
		this.dataSet = dataSet;
		explicitlyRemoved = false;
		
		// Stores the caller's list as given; getDataField and getDataSetSize read it directly.
		this.dataFields = dataFields;
		
		isSubscribed.addListener((observable, oldv, subscribed) -> {
			if (subscribed == Boolean.FALSE) {
				removeMappings();
			}
		});
	}
	
	public String getMsgId() {
		return msgId;
	}
	
	public IED getParentIed() {
		return parentIed;
	}
	
	public GSE getGseCommunication() {
		return gseCommunication;
	}
	
	public DataSet getDataSet() {
		return dataSet;
	}
	
	public int getDataSetSize() {
		return dataFields.size();
	}
	
	public DataSetElem getDataField(int index) {
		return dataFields.get(index);
	}
	
	public Property<Boolean> isSubscribed() {
		return isSubscribed;
	}
	
	public void setSubscribed(boolean subscribed) {
		isSubscribed.set(subscribed);
	}
	
	/**
	 * Checks if this publication has been explicitly unsubscribed,
	 * which removed all of its mappings
	 * @return <code>true</code> if the publication was unsubscribed at least once
	 */
	public boolean wasRemoved() {
		return explicitlyRemoved;
	}
	
	private void removeMappings() {
		// Set before the loops and never reset, so it stays true even after the publication is
		// subscribed again.
		explicitlyRemoved = true;
		
		for (DataSetElem dataField : dataFields) {
			// removeMapping takes each target out of these lists, so the loops walk copies.
			for (TargetDA da : new ArrayList<TargetDA>(dataField.getMappingDA())) {
				da.removeMapping();
			}
			
			for(ExtRefInput doi : new ArrayList<ExtRefInput>(dataField.getMappingDO())) {
				doi.removeMapping();
			}
		}
	}
}
