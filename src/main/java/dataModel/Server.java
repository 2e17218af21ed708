package main.java.dataModel;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.ServerController;

import org.w3c.dom.Element;

/**
 * Holds the Server element; at least one LDevice is expected by the schema, but nothing here
 * enforces it.
 */
public class Server extends UnNaming {

	/**
	 * Controller of options.
	 */
	private ServerController controller;
	
	/**
	 * Optional attribute to provide for a server/service-specific timeout being used prior to free the association after detection of a failure.
	 */
	private String timeout;
	
	/**
	 * Element name.
	 */
	private final String elementName = "Server";

	/**
	 * Element {@code Text}. Min Occurrences = 0, Max Occurrences = 1.
	 */
	private Text childrenText;

	/**
	 * Elements {@code Private}. Min Occurrences = 0, Max Occurrences = unbounded.
	 */
	private ArrayList<Private> childrenPrivate = new ArrayList<Private>();

	/**
	 * Element {@code Authentication}. Min Occurrences = 0, Max Occurrences = 1.
	 */
	private Authentication childrenAuthentication;

	/**
	 * Elements {@code LDevice}. Min Occurrences = 1, Max Occurrences = unbounded.
	 */
	private ArrayList<LDevice> childrenLDevice = new ArrayList<LDevice>();

	/**
	 * Elements {@code Association}. Min Occurrences = 0, Max Occurrences = unbounded.
	 */
	private ArrayList<Association> childrenAssociation = new ArrayList<Association>();

	/**
	 * Constructs a Server with given parameters.
	 * 
	 * @param timeout
	 */
	public Server(String timeout) {
		this.setTextValue(elementName);
		this.timeout = timeout;
	}
	
	/**
	 * Constructs a Server.
	 */
	public Server() {
		this.setTextValue(elementName);
		this.timeout = "";
	}
	
	/**
	 * Constructs a copy of the given server.
	 * 
	 * @param server server to copy values from
	 */
	public Server(Server server) {
		// Only desc, the label and timeout are copied; children and the DOM element are not.
		super(server);
		this.setTextValue(server.getTextValue());
		this.timeout = server.getTimeout();
	}

	/**
	 * Gets timeout value.
	 * 
	 * @return timeout attribute value
	 */
	public String getTimeout() {
		return timeout;
	}

	/**
	 * Sets given string as timeout value.
	 * 
	 * @param timeout string as timeout value
	 */
	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}
	
	@Override
	public String getElementName() {
		return elementName;
	}
	
	/**
	 * Returns ObservableList&ltDataModelObject&gt containing Text, Private, Authentication, LDevice and Association of the Server.
	 * 
	 * @see ObservableList
	 * @see DataModelObject
	 */
	@Override
	public ObservableList<DataModelObject> getChildren() {
		super.getChildren().clear();
		
		// Children are listed in schema order: Text, Private, Authentication, LDevice,
		// Association.
		if(childrenText != null)
			super.getChildren().add(childrenText);
		super.getChildren().addAll(childrenPrivate);
		if(childrenAuthentication != null)
			super.getChildren().add(childrenAuthentication);
		super.getChildren().addAll(childrenLDevice);
		super.getChildren().addAll(childrenAssociation);
		
		return super.getChildren();
	}
	
	/**
	 * Gets children LDevice.
	 * 
	 * @return children LDevice
	 * @see ArrayList
	 * @see LDevice
	 */
	public ArrayList<LDevice> getChildrenLDevice() {
		return childrenLDevice;
	}
	
	/**
	 * Adds given object into the corresponding list.
	 * 
	 * @param child
	 * @return true if the object was added successfully, otherwise it returns a false
	 * @see Text
	 * @see Private
	 * @see Authentication
	 * @see LDevice
	 * @see Association
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean addChild(DataModelObject child) {
		boolean result = false;
		String name = child.getElementName();
		if(name.equals("Text")) {
			// A second Text or Authentication is refused and false is returned.
			if(childrenText == null) {
				childrenText = (Text)child;
				result = true;
			}
		} else if(name.equals("Private")) {
			childrenPrivate.add((Private)child);
			result = true;
		} else if(name.equals("Authentication")) {
			if(childrenAuthentication == null) {
				childrenAuthentication = (Authentication)child;
				result = true;
			}
		}else if(name.equals("LDevice")) {
			childrenLDevice.add((LDevice)child);
			result = true;
		} else if(name.equals("Association")) {
			childrenAssociation.add((Association)child);
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Removes specific object from the corresponding list.
	 * 
	 * @param child
	 * @return true if the object was deleted successfully, otherwise it returns a false
	 * @see Text
	 * @see Private
	 * @see Authentication
	 * @see LDevice
	 * @see Association
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean removeChild(DataModelObject child) {
		boolean result = false;
		String name = child.getElementName();
		// Text and Authentication slots are cleared whatever instance is passed; list removal
		// returns true even if nothing was removed.
		if(name.equals("Text")) {
			childrenText = null;
			result = true;
		} else if(name.equals("Private")) {
			childrenPrivate.remove((Private)child);
			result = true;
		} else if(name.equals("Authentication")) {
			childrenAuthentication = null;
			result = true;
		} else if(name.equals("LDevice")) {
			childrenLDevice.remove((LDevice)child);
			result = true;
		} else if(name.equals("Association")) {
			childrenAssociation.remove((Association)child);
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Returns names of all Server's children that can be inserted into Server. Limitation is given through the <b>onlyMissing</b> parameter.
	 * 
	 * @param onlyMissing tells the method if has to return only missing options
	 * @return all objects at lower hierarchical level of Server object as {@code ArrayList<String>}
	 */
	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
		ArrayList<String> list = new ArrayList<String>();
		if(!onlyMissing || (onlyMissing && childrenText == null)) {
			list.add("Text");
		}
		list.add("Private"); //unbound
		if(!onlyMissing || (onlyMissing && childrenAuthentication == null)) {
			list.add("Authentication");
		}
		// LDevice and Association are always listed, because they are unbounded.
		list.add("LDevice"); //unbound + min num of objects is 1
		list.add("Association"); //unbound + min num of objects is 0
		
		return list;
	}

	/**
	 * Updates the values of object properties with values specified on options node and saves it into <b>element</b>.
	 * 
	 * @see Node
	 * @see Element
	 */
	@Override
	public void updateObject() {
		if(this.controller != null) {
			this.controller.updateObject(this);
		}
	}

	/**
	 * Updates properties of options node with values specified in <b>element</b>.
	 * 
	 * @see Node
	 * @see Element
	 */
	@Override
	public void updateForm() {
		if(this.controller != null) {
			this.controller.updateForm(this);
		}
	}
	
	/**
	 * Loads the options node of Server from fxml and keeps its {@code ServerController}.
	 * 
	 * @return object of type {@code Node} if loading from fxml is successful, null otherwise
	 * @see javafx
	 * @see javafx.scene.Node
	 * @see main.java.controller.ServerController
	 */
	@Override
	public Node generateOptions() {
		Node options = null;
		
		try {
			// If loading fails, the IOException is printed and null is returned with no
			// controller, so updateObject and updateForm then do nothing.
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/Server.fxml"));
			options = loader.load();
			controller = loader.getController();
		} catch (IOException e) {
			System.out.println(e);
		}

		return options;
	}
	
	/**
	 * Reads object's attributes and stores them in coresponding variables. If object has children, method searches
	 * them recursively. Method also initializes coresponding {@code Element} objects what is essential for saving Server
	 * in a file. 
	 * 
	 * @param element
	 * @param parent
	 * @see Node
	 */
	@Override
	public void read(Element element, DataModelObject parent) {
		// A missing timeout attribute reads as an empty string from getAttribute.
		this.setTimeout(element.getAttribute("timeout"));
		super.read(element, parent);
	}
		
	/**
	 * Sets Server element's attributes with values of the object's appropriate attributes.
	 * 
	 * @see Element
	 */
	@Override
	protected void setElementAttributes() {
		// Timeout is set before the attributes handled by the superclass.
		setOrRemoveAttribute("timeout", getTimeout());
		
		super.setElementAttributes();
	}

	@Override
	public Server copy() {
		Server serv = new Server(this);
		
		return serv;
	}
	
}
