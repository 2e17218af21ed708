/*
 * Abstract base for model objects with desc and name attributes. read copies both from the DOM
 * element, and setElementAttributes writes them back through setOrRemoveAttribute; in both
 * directions the base class runs after these fields are handled. It has its own form, loaded from
 * Naming.fxml, whose controller drives updateObject and updateForm.
 */
package main.java.dataModel;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.NamingController;

import org.w3c.dom.Element;

/**
 * Od tega razreda lahko dedujemo kadar potrebujemo atributa desc, name
 *
 */
public abstract class Naming extends DataModelObject {
	/**
	 * Null until generateOptions succeeds; updates are skipped while it is null.
	 */
	private NamingController controller;
	private String desc;
	private String name;
	
	public Naming(String desc, String name) {
		super();
		this.desc = desc;
		this.name = name;
	}
	
	public Naming() {
		this.desc = "";
		this.name = "";
	}
	
	/**
	 * Copies only the two attributes.
	 */
	public Naming(Naming naming) {
		this.desc = naming.getDesc();
		this.name = naming.getName();
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public void updateObject() {
		if(controller != null) controller.updateObject(this);
	}

	@Override
	public void updateForm() {
		if(controller != null) controller.updateForm(this);
	}
	
	@Override
	public Node generateOptions() {
		Node node = null;
		try {
			FXMLLoader loader = new FXMLLoader(
					getClass().getResource("/main/resources/fxml/Naming.fxml"));
			node = loader.load();
			controller = loader.getController();
		} catch (IOException e) {
			System.out.println(e);
		}
		return node;
	}
	
	@Override
	public void read(Element element, DataModelObject parent) {
		this.setDesc(element.getAttribute("desc"));
		this.setName(element.getAttribute("name"));
		super.read(element, parent);
	}
	
	@Override
	protected void setElementAttributes() {
		this.setOrRemoveAttribute("desc", this.getDesc());
		this.setOrRemoveAttribute("name", this.getName());
		super.setElementAttributes();
	}
}
