package main.java.dataModel;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.AccessPointController;

import org.w3c.dom.Element;

/**
 * Implementation of AccessPoint tag in SCL-File
 *
 */
public class AccessPoint extends UnNaming {
	
	// *****************
	// * Attributes    *
	// *****************
	
	/** Instance of associated controller */
	private AccessPointController controller;
	
	/** Name of Access Point */
	private String name;
	
	/** Representation of attribute router */
	private boolean router;
	
	/** Representation of attribute clock */
	private boolean clock;
	
	/** Element name of tag */
	private final String elementName = "AccessPoint";
	
	/** Child of type {@link Text}*/
	private Text childrenText;
	
	/** Children of type {@link Private} */
	private ArrayList<Private> childrenPrivate = new ArrayList<>();
	
	/** Child of type {@link Server} */
	private Server childrenServer;
	
	/** Children of type {@link LN} */
	private ArrayList<LN> childrenLN = new ArrayList<>();
	
	/** Child of type {@link ServerAt} */
	private ServerAt childrenServerAt;
	
	/** Children of type {@link GOOSESecurity} */
	private ArrayList<GOOSESecurity> childrenGOOSESecurity = new ArrayList<>();
	
	/** Children of type {@link SMVSecurity} */
	private ArrayList<SMVSecurity> childrenSMVSecurity = new ArrayList<>();

	
	/**
	 * Creates a new instance of {@link AccessPoint}
	 * Initialises Access Point with values using in form of {@link AccessPoint}
	 * @param r_Name
	 * @param r_Router
	 * @param r_Clock
	 */
	public AccessPoint(String r_Name, boolean r_Router, boolean r_Clock) {
		// The text value is set here, while the remaining base state keeps the defaults of the
		// implicit super().
		this.setTextValue("AccessPoint");
		
		this.name = r_Name;
		this.router = r_Router;
		this.clock = r_Clock;
	}
	
	
	/**
     * Creates a new instance of {@link AccessPoint} with default values
     */
	public AccessPoint(){
		this.setTextValue("AccessPoint");
		
		this.name = "";
		this.router = false;
		this.clock = false;
	}


	/**
	 * Creates a new instance of {@link AccessPoint} based on an existing instance
	 * @param r_Value Existing instance of {@link AccessPoint}
	 */
	public AccessPoint(AccessPoint r_Value) {
		// super(r_Value) copies the base state. The child fields are not copied: the copy starts
		// with empty lists and null single children.
		super(r_Value);

		this.setTextValue(r_Value.getTextValue());

		this.name 	= 	r_Value.getName();
		this.router 	= 	r_Value.isRouter();
		this.clock 		= 	r_Value.isClock();
	}
	
	
	/**
	 * Returns name
	 * @return name
	 */
	public String getName() {
		return name;
	}


	/**
	 * Sets name
	 * @param r_Value
	 */
	public void setName(String r_Value) {
		this.name = r_Value;
	}


	/**
	 * Returns router
	 * @return router
	 */
	public boolean isRouter() {
		return router;
	}


	/**
	 * Sets router
	 * @param r_Value
	 */
	public void setRouter(boolean r_Value) {
		this.router = r_Value;
	}


	/**
	 * Returns clock
	 * @return clock
	 */
	public boolean isClock() {
		return clock;
	}


	/**
	 * Sets clock
	 * @param r_Value
	 */
	public void setClock(boolean r_Value) {
		this.clock = r_Value;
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
		Node optionsWindow = null;
		
		try
		{
			FXMLLoader l_FXMLLoader = new FXMLLoader(this.getClass().getResource("/main/resources/fxml/AccessPoint.fxml"));
			optionsWindow = l_FXMLLoader.load();
			this.controller = l_FXMLLoader.getController();
		}
		catch(IOException l_Exception){
			System.out.println(l_Exception);
		}

		return optionsWindow;
	}
	
	@Override
	public void read(Element r_Element, DataModelObject r_Parent){

		this.setName(r_Element.getAttribute("name"));

		// A missing attribute reads as an empty string, so anything other than a case-insensitive
		// "true" yields false.
		if(r_Element.getAttribute("router").toLowerCase().equals("true")){
			this.setRouter(true);
		}
		else{
			this.setRouter(false);
		}

		if(r_Element.getAttribute("clock").toLowerCase().equals("true")){
			this.setClock(true);
		}
		else{
			this.setClock(false);
		}

		super.read(r_Element, r_Parent);
	}
	
	@Override
	protected void setElementAttributes(){

		// set Attributes
		this.setOrRemoveAttribute("name", this.getName());
		
		// Router and clock are always written, even when false, while name goes through
		// setOrRemoveAttribute.
		if(this.isRouter()){
			this.element.setAttribute("router", "true");
		}else{
			this.element.setAttribute("router", "false");
		}
		
		if(this.isClock()){
			this.element.setAttribute("clock", "true");
		}else{
			this.element.setAttribute("clock", "false");
		}

		super.setElementAttributes();
	}


	/**
	 * With onlyMissing false, every allowed child type is listed whatever is present. With true,
	 * the current children are taken into account. addChild does not apply the Server/LN/ServerAt
	 * or count rules itself; they are applied only here.
	 */
	@Override
	public ArrayList<String> getPossibleChildren(boolean onlyMissing){

		ArrayList<String> possibleChildren = new ArrayList<>();

		//children only addable if no other children of instance variable is present (1,1)
		if(!onlyMissing || (onlyMissing && this.childrenText == null)){
			possibleChildren.add("Text");
		}

		//children always addable (0,*)
		possibleChildren.add("Private");

		if(!onlyMissing){

			possibleChildren.add("Server");
			possibleChildren.add("LN");
			possibleChildren.add("ServerAt");
		}else{
			// Server, LN and ServerAt are exclusive; only further LN may follow existing LN children
			if(this.childrenServer == null && this.childrenLN.isEmpty() && this.childrenServerAt == null){
				possibleChildren.add("Server");
				possibleChildren.add("LN");
				possibleChildren.add("ServerAt");
			}else if(this.childrenServer == null && !this.childrenLN.isEmpty() && this.childrenServerAt == null){
				possibleChildren.add("LN");
			}
		}
		
		// At most 7 GOOSESecurity entries are offered as addable: with 7 present, the type is no
		// longer listed. SMVSecurity follows the same rule.
		if(!onlyMissing || (onlyMissing && this.childrenGOOSESecurity.size() < 7)){
			possibleChildren.add("GOOSESecurity");
		}
		
		if(!onlyMissing || (onlyMissing && this.childrenSMVSecurity.size() < 7)){
			possibleChildren.add("SMVSecurity");
		}
		
		return possibleChildren;
	}


	@Override
	public ObservableList<DataModelObject> getChildren(){

		// The inherited list is rebuilt from the fields on every call, in the order Text, Private,
		// Server, LN, ServerAt, GOOSESecurity, SMVSecurity. That order defines the child order,
		// and a list returned earlier is overwritten.
		super.getChildren().clear();
		
		if(this.childrenText != null){
			super.getChildren().add(this.childrenText);
		}
		super.getChildren().addAll(this.childrenPrivate);
		if(this.childrenServer != null){
			super.getChildren().add(this.childrenServer);
		}
		super.getChildren().addAll(this.childrenLN);
		if(this.childrenServerAt != null){
			super.getChildren().add(this.childrenServerAt);
		}
		super.getChildren().addAll(this.childrenGOOSESecurity);
		super.getChildren().addAll(this.childrenSMVSecurity);

		return super.getChildren();
	}


	/**
	 * The child is matched by element name and cast to the matching type. It returns false when a
	 * single slot is already filled or the name is unknown.
	 */
	@Override
	public boolean addChild(DataModelObject child){

		boolean success = false;

		//children only addable if no other children of instance variable is present (1,1)
		if(child.getElementName().equals("Text")){

			if(this.childrenText == null){
				this.childrenText = (Text)child;
				success = true;
			}
		}

		//children always addable (0,*)
		else if(child.getElementName().equals("Private")){

			this.childrenPrivate.add((Private)child);
			success = true;
		}

		//children only addable if no child of this type is present (0,1)
		else if(child.getElementName().equals("Server")){

			if(this.childrenServer == null){

				this.childrenServer = (Server)child;
				success = true;
			}
		}
		else if(child.getElementName().equals("LN")){

			this.childrenLN.add((LN)child);
			success = true;
		}
		else if(child.getElementName().equals("ServerAt")){

			if(this.childrenServerAt == null){

				this.childrenServerAt = (ServerAt)child;
				success = true;
			}
		}
		else if(child.getElementName().equals("GOOSESecurity")){

			this.childrenGOOSESecurity.add((GOOSESecurity)child);
			success = true;
		}
		else if(child.getElementName().equals("SMVSecurity")){

			this.childrenSMVSecurity.add((SMVSecurity)child);
			success = true;
		}

		return success;
	}

	/**
	 * A single slot is cleared without checking that child is the stored instance. True is
	 * returned for any known name, even if the child was not in the list.
	 */
	@Override
	public boolean removeChild(DataModelObject child){

		boolean success = false;
		
		if(child.getElementName().equals("Text")){
			this.childrenText = null;
			success = true;
		}
		else if(child.getElementName().equals("Private")){
			this.childrenPrivate.remove((Private)child);
			success = true;
		}
		else if(child.getElementName().equals("Server")){
			this.childrenServer = null;
			success = true;
		}
		else if(child.getElementName().equals("LN")){
			this.childrenLN.remove((LN)child);
			success = true;
		}
		else if(child.getElementName().equals("ServerAt")){
			this.childrenServerAt = null;
			success = true;
		}
		else if(child.getElementName().equals("GOOSESecurity")){
			this.childrenGOOSESecurity.remove((GOOSESecurity)child);
			success = true;
		}
		else if(child.getElementName().equals("SMVSecurity")){
			this.childrenSMVSecurity.remove((SMVSecurity)child);
			success = true;
		}

		return success;
	}
	   
	   
	@Override
	public String getElementName() {
		return this.elementName;
	}
	
	/**
	 * returns {@link AccessPoint#childrenServer}
	 * @return {@link AccessPoint#childrenServer}
	 */
	public Server getChildrenServer(){
		return this.childrenServer;
	}
	
	@Override
	public AccessPoint copy() {
		// The copy is made through the copy constructor, so it carries no children.
		return new AccessPoint(this);
	}

}
