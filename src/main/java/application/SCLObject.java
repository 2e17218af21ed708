/*
 * Holds the single in-memory state of the open SCL document: the data model root, a JavaFX tree
 * item of model objects, the raw file text and a modified flag. The file text is a JavaFX property
 * that views can bind to, and License checksums it for manufacturer codes. The schema path lives
 * in user preferences, so it persists across runs and survives clear().
 */
package main.java.application;

import java.util.prefs.Preferences;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.control.TreeItem;

import main.java.dataModel.DataModelObject;
import main.java.dataModel.SCL;

public class SCLObject {
	/**
	 * Backed by the per-user Java Preferences store, so getSCHEMA_PATH returns its default until a
	 * path has been stored.
	 */
	private Preferences pref = Preferences.userRoot().node("eu.jpembedded.hedera");
	private String ID_SCHEMA_PATH = "SchemaPath";
	private DataModelObject root;
	private boolean modified;
	private static SCLObject instance = new SCLObject();
	private final StringProperty fileContent = new SimpleStringProperty(this, "fileContent", "");
	private TreeItem<DataModelObject> treeRoot;

	private SCLObject() {
		root = new SCL();
		modified = false;
		treeRoot = new TreeItem<DataModelObject>();
	}

	public static SCLObject getInstance() {
		return instance;
	}
	
	public DataModelObject getRoot() {
		return root;
	}

	public void setRoot(DataModelObject root) {
		this.root = root;
	}
	
	public String getFileContent() {
		return fileContent.get();
	}

	public void setFileContent(String content) {
		fileContent.set(content);
	}

	public StringProperty fileContentProperty() {
		return fileContent;
	}
	
	public TreeItem<DataModelObject> getTreeRoot() {
		return treeRoot;
	}

	public void setTreeRoot(TreeItem<DataModelObject> treeRoot) {
		this.treeRoot = treeRoot;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/**
	 * Resets everything except the preference-stored schema path; replacing treeRoot does not
	 * change anything that still holds the old tree item.
	 */
	public void clear() {
		root = new SCL();
		fileContent.set("");
		treeRoot = new TreeItem<DataModelObject>();		
		modified = false;
	}

	public String getSCHEMA_PATH() {
		return pref.get(ID_SCHEMA_PATH, "");
	}

	public void setSCHEMA_PATH(String path) {
		pref.put(ID_SCHEMA_PATH, path);
	}
		
	/**
	 * Assumes root is an SCL with non-null version, revision and release. Example: version 1,
	 * revision A and release 2 give scl1A2, and with an empty release the result is scl1A.
	 */
	public String getSchemaVer() {
		String version = ((SCL)root).getVersion();
		String revision = ((SCL)root).getRevision();
		String release = ((SCL)root).getRelease();
		
		String schemaVer;
		
		if(release.isEmpty())	
			schemaVer = "scl" + version + revision;
		else
			schemaVer = "scl" + version + revision + release;
		
		return schemaVer;
	}

}
