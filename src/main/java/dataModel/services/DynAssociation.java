/*
 * Gives the DynAssociation element the ServiceWithMax content but its own form. The form loads
 * from ServiceWithOptionalMax.fxml and is driven by a ServiceWithMaxController kept in this class.
 * updateObject and updateForm forward to that controller only after generateOptions has loaded it.
 */
package main.java.dataModel.services;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.ServiceWithMaxController;

public class DynAssociation extends ServiceWithMax {
	private final String elementName = "DynAssociation";
	
	private ServiceWithMaxController controller;
	
	public DynAssociation() {
		super();
		setTextValue(elementName);
	}
	
	/**
	 * Creates a copy of the dyn association containing an equal content in seperate data structures.
	 * 
	 * @param old the old association
	 */
	public DynAssociation(DynAssociation old) {
		super(old);
		// Sets the text value after the base copy. The controller is not copied, so the new object
		// starts without a form.
		setTextValue(old.getTextValue());
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public Node generateOptions() {
		Node options = null;
		try {
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/ServiceWithOptionalMax.fxml"));
			options = loader.load();
			controller = loader.getController();
		} catch (IOException e) {
			System.out.println(e);
		}
		return options;
	}

	@Override
	public void updateObject() {
		if(controller != null) {
			controller.updateObject(this);
		}

	}

	@Override
	public void updateForm() {
		if(controller != null) {
			controller.updateForm(this);
		}
	}

	@Override
	public DynAssociation copy() {
		return new DynAssociation(this);
	}

}
