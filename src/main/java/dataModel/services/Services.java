/*
 * Models the Services element as a tree node with one nameLength attribute and up to 33 optional
 * children, each kept in its own typed field so there is at most one child of each kind. addChild
 * and removeChild pick the field by the child's element name, getChildren rebuilds the inherited
 * list from those fields in a fixed order, and getPossibleChildren offers the names that are still
 * free. The attribute moves between this object and a DOM element through read and
 * setElementAttributes, and a form from Services.fxml edits the object once generateOptions has
 * stored its controller.
 */
package main.java.dataModel.services;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.ServicesController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public class Services extends DataModelObject {
    /**
     * Null until generateOptions loads the form; updateObject and updateForm test it and do
     * nothing while it is null.
     */
    private ServicesController controller;

    /**
     * Kept as the raw string from the element, with no parsing or range check; an absent attribute
     * reads as an empty string.
     */
    private String nameLength;

    /**
     * Returned by getElementName regardless of the text value; addChild and removeChild below use
     * the same kind of string match to choose a slot for a child.
     */
    private final String elementName = "Services";
    /**
     * Each children field is one optional slot, and null means that child is absent. These fields
     * are the only store of the children: getChildren rebuilds the inherited list from them, and
     * only addChild and removeChild assign them.
     */
    private DynAssociation childrenDynAssociation;
    private SettingGroups childrenSettingGroups;
    private GetDirectory childrenGetDirectory;
    private GetDataObjectDefinition childrenGetDataObjectDefinition;
    private DataObjectDirectory childrenDataObjectDirectory;
    private GetDataSetValue childrenGetDataSetValue;
    private SetDataSetValue childrenSetDataSetValue;
    private DataSetDirectory childrenDataSetDirectory;
    private ConfDataSet childrenConfDataSet;
    private DynDataSet childrenDynDataSet;
    private ReadWrite childrenReadWrite;
    private TimerActivatedControl childrenTimerActivatedControl;
    private ConfReportControl childrenConfReportControl;
    private GetCBValues childrenGetCBValues;
    private ConfLogControl childrenConfLogControl;
    private ReportSettings childrenReportSettings;
    private LogSettings childrenLogSettings;
    private GSESettings childrenGSESettings;
    private SMVSettings childrenSMVSettings;
    private GSEDir childrenGSEDir;
    private GOOSE childrenGOOSE;
    private GSSE childrenGSSE;
    private SMVsc childrenSMVsc;
    private FileHandling childrenFileHandling;
    private ConfLNs childrenConfLNs;
    private ClientServices childrenClientServices;
    private ConfLdName childrenConfLdName;
    private SupSubscription childrenSupSubscription;
    private ConfSigRef childrenConfSigRef;
    private ValueHandling childrenValueHandling;
    private RedProt childrenRedProt;
    private TimeSyncProt childrenTimeSyncProt;
    private CommProt childrenCommProt;

    /**
     * The text value is fixed to "Services" and nameLength comes from the argument; every child
     * slot starts null.
     */
    public Services(String nameLength) {
        super();
        this.setTextValue("Services");

        this.nameLength = nameLength;
    }

    /**
     * The default constructor leaves nameLength empty rather than null, so getNameLength on a new
     * object returns "".
     */
    public Services() {
        super();
        this.setTextValue("Services");

        this.nameLength = "";
    }

    /**
     * Copies the text value and nameLength only. No child field is copied, so the new object
     * starts with no children and no controller.
     */
    public Services(Services object) {
        super();
        // This takes the source's text value rather than the fixed "Services", so a changed text
        // value carries over to the copy.
        this.setTextValue(object.getTextValue());
        this.nameLength = object.getNameLength();
    }


    // <editor-fold desc="Getters and Setters">
    public String getNameLength() {
        return this.nameLength;
    }

    /**
     * Any string is accepted, null included; setElementAttributes later passes the stored value to
     * setOrRemoveAttribute unchanged.
     */
    public void setNameLength(String nameLength) {
        this.nameLength = nameLength;
    }
    // </editor-fold>

    @Override
    public ArrayList<String> getPossibleChildren(boolean onlyMissing) {
        // With onlyMissing false, this returns all 33 child names in a fixed order. With it true,
        // only names whose field is still null are returned. For example, if only GOOSE is set, 32
        // names come back. The "onlyMissing &&" parts are redundant: the condition reduces to
        // !onlyMissing || field == null.
        ArrayList<String> possibleChildren = new ArrayList<>();

        if (!onlyMissing || (onlyMissing && this.childrenDynAssociation == null)) {
            possibleChildren.add("DynAssociation");
        }
        if (!onlyMissing || (onlyMissing && this.childrenSettingGroups == null)) {
            possibleChildren.add("SettingGroups");
        }
        if (!onlyMissing || (onlyMissing && this.childrenGetDirectory == null)) {
            possibleChildren.add("GetDirectory");
        }
        if (!onlyMissing || (onlyMissing && this.childrenGetDataObjectDefinition == null)) {
            possibleChildren.add("GetDataObjectDefinition");
        }
        if (!onlyMissing || (onlyMissing && this.childrenDataObjectDirectory == null)) {
            possibleChildren.add("DataObjectDirectory");
        }
        if (!onlyMissing || (onlyMissing && this.childrenGetDataSetValue == null)) {
            possibleChildren.add("GetDataSetValue");
        }
        if (!onlyMissing || (onlyMissing && this.childrenSetDataSetValue == null)) {
            possibleChildren.add("SetDataSetValue");
        }
        if (!onlyMissing || (onlyMissing && this.childrenDataSetDirectory == null)) {
            possibleChildren.add("DataSetDirectory");
        }
        if (!onlyMissing || (onlyMissing && this.childrenConfDataSet == null)) {
            possibleChildren.add("ConfDataSet");
        }
        if (!onlyMissing || (onlyMissing && this.childrenDynDataSet == null)) {
            possibleChildren.add("DynDataSet");
        }
        if (!onlyMissing || (onlyMissing && this.childrenReadWrite == null)) {
            possibleChildren.add("ReadWrite");
        }
        if (!onlyMissing || (onlyMissing && this.childrenTimerActivatedControl == null)) {
            possibleChildren.add("TimerActivatedControl");
        }
        if (!onlyMissing || (onlyMissing && this.childrenConfReportControl == null)) {
            possibleChildren.add("ConfReportControl");
        }
        if (!onlyMissing || (onlyMissing && this.childrenGetCBValues == null)) {
            possibleChildren.add("GetCBValues");
        }
        if (!onlyMissing || (onlyMissing && this.childrenConfLogControl == null)) {
            possibleChildren.add("ConfLogControl");
        }
        if (!onlyMissing || (onlyMissing && this.childrenReportSettings == null)) {
            possibleChildren.add("ReportSettings");
        }
        if (!onlyMissing || (onlyMissing && this.childrenLogSettings == null)) {
            possibleChildren.add("LogSettings");
        }
        if (!onlyMissing || (onlyMissing && this.childrenGSESettings == null)) {
            possibleChildren.add("GSESettings");
        }
        if (!onlyMissing || (onlyMissing && this.childrenSMVSettings == null)) {
            possibleChildren.add("SMVSettings");
        }
        if (!onlyMissing || (onlyMissing && this.childrenGSEDir == null)) {
            possibleChildren.add("GSEDir");
        }
        if (!onlyMissing || (onlyMissing && this.childrenGOOSE == null)) {
            possibleChildren.add("GOOSE");
        }
        if (!onlyMissing || (onlyMissing && this.childrenGSSE == null)) {
            possibleChildren.add("GSSE");
        }
        if (!onlyMissing || (onlyMissing && this.childrenSMVsc == null)) {
            possibleChildren.add("SMVsc");
        }
        if (!onlyMissing || (onlyMissing && this.childrenFileHandling == null)) {
            possibleChildren.add("FileHandling");
        }
        if (!onlyMissing || (onlyMissing && this.childrenConfLNs == null)) {
            possibleChildren.add("ConfLNs");
        }
        if (!onlyMissing || (onlyMissing && this.childrenClientServices == null)) {
            possibleChildren.add("ClientServices");
        }
        if (!onlyMissing || (onlyMissing && this.childrenConfLdName == null)) {
            possibleChildren.add("ConfLdName");
        }
        if (!onlyMissing || (onlyMissing && this.childrenSupSubscription == null)) {
            possibleChildren.add("SupSubscription");
        }
        if (!onlyMissing || (onlyMissing && this.childrenConfSigRef == null)) {
            possibleChildren.add("ConfSigRef");
        }
        if (!onlyMissing || (onlyMissing && this.childrenValueHandling == null)) {
            possibleChildren.add("ValueHandling");
        }
        if (!onlyMissing || (onlyMissing && this.childrenRedProt == null)) {
            possibleChildren.add("RedProt");
        }
        if (!onlyMissing || (onlyMissing && this.childrenTimeSyncProt == null)) {
            possibleChildren.add("TimeSyncProt");
        }
        // CommProt comes last here and in getChildren. A new slot needs an entry in this method,
        // getChildren, addChild and removeChild to behave like the others.
        if (!onlyMissing || (onlyMissing && this.childrenCommProt == null)) {
            possibleChildren.add("CommProt");
        }

        // Every name offered here is one that addChild accepts. An entry from this list, turned
        // into an object of that name, therefore fits an empty slot.
        return possibleChildren;
    }

    /**
     * Rebuilds the inherited list on every call. The list is cleared, then each non-null slot is
     * appended in declaration order, so the result follows the fields at call time and not the
     * order children were added. For example, after adding a GOOSE and then a DynAssociation, the
     * list reads [DynAssociation, GOOSE], because DynAssociation's slot is tested first.
     */
    @Override
    public ObservableList<DataModelObject> getChildren() {
        // Clearing first keeps repeated calls from appending the same child a second time.
        super.getChildren().clear();

        if (this.childrenDynAssociation != null) {
            super.getChildren().add(this.childrenDynAssociation);
        }
        if (this.childrenSettingGroups != null) {
            super.getChildren().add(this.childrenSettingGroups);
        }
        if (this.childrenGetDirectory != null) {
            super.getChildren().add(this.childrenGetDirectory);
        }
        if (this.childrenGetDataObjectDefinition != null) {
            super.getChildren().add(this.childrenGetDataObjectDefinition);
        }
        if (this.childrenDataObjectDirectory != null) {
            super.getChildren().add(this.childrenDataObjectDirectory);
        }
        if (this.childrenGetDataSetValue != null) {
            super.getChildren().add(this.childrenGetDataSetValue);
        }
        if (this.childrenSetDataSetValue != null) {
            super.getChildren().add(this.childrenSetDataSetValue);
        }
        if (this.childrenDataSetDirectory != null) {
            super.getChildren().add(this.childrenDataSetDirectory);
        }
        if (this.childrenConfDataSet != null) {
            super.getChildren().add(this.childrenConfDataSet);
        }
        if (this.childrenDynDataSet != null) {
            super.getChildren().add(this.childrenDynDataSet);
        }
        if (this.childrenReadWrite != null) {
            super.getChildren().add(this.childrenReadWrite);
        }
        if (this.childrenTimerActivatedControl != null) {
            super.getChildren().add(this.childrenTimerActivatedControl);
        }
        if (this.childrenConfReportControl != null) {
            super.getChildren().add(this.childrenConfReportControl);
        }
        if (this.childrenGetCBValues != null) {
            super.getChildren().add(this.childrenGetCBValues);
        }
        if (this.childrenConfLogControl != null) {
            super.getChildren().add(this.childrenConfLogControl);
        }
        if (this.childrenReportSettings != null) {
            super.getChildren().add(this.childrenReportSettings);
        }
        if (this.childrenLogSettings != null) {
            super.getChildren().add(this.childrenLogSettings);
        }
        if (this.childrenGSESettings != null) {
            super.getChildren().add(this.childrenGSESettings);
        }
        if (this.childrenSMVSettings != null) {
            super.getChildren().add(this.childrenSMVSettings);
        }
        if (this.childrenGSEDir != null) {
            super.getChildren().add(this.childrenGSEDir);
        }
        if (this.childrenGOOSE != null) {
            super.getChildren().add(this.childrenGOOSE);
        }
        if (this.childrenGSSE != null) {
            super.getChildren().add(this.childrenGSSE);
        }
        if (this.childrenSMVsc != null) {
            super.getChildren().add(this.childrenSMVsc);
        }
        if (this.childrenFileHandling != null) {
            super.getChildren().add(this.childrenFileHandling);
        }
        if (this.childrenConfLNs != null) {
            super.getChildren().add(this.childrenConfLNs);
        }
        if (this.childrenClientServices != null) {
            super.getChildren().add(this.childrenClientServices);
        }
        if (this.childrenConfLdName != null) {
            super.getChildren().add(this.childrenConfLdName);
        }
        if (this.childrenSupSubscription != null) {
            super.getChildren().add(this.childrenSupSubscription);
        }
        if (this.childrenConfSigRef != null) {
            super.getChildren().add(this.childrenConfSigRef);
        }
        if (this.childrenValueHandling != null) {
            super.getChildren().add(this.childrenValueHandling);
        }
        if (this.childrenRedProt != null) {
            super.getChildren().add(this.childrenRedProt);
        }
        if (this.childrenTimeSyncProt != null) {
            super.getChildren().add(this.childrenTimeSyncProt);
        }
        if (this.childrenCommProt != null) {
            super.getChildren().add(this.childrenCommProt);
        }

        // Edits a caller makes to this list do not reach the slot fields, so the next call
        // rebuilds the list from the fields and undoes them.
        return super.getChildren();
    }

    /**
     * Puts the object in the slot named by its getElementName and returns true. It returns false
     * when that slot is already filled or the name matches none of the 33 slots, and it never
     * replaces an existing child. For example, adding a second GOOSE while childrenGOOSE is set
     * returns false and keeps the first one. To replace a child, removeChild has to run first.
     */
    @Override
    public boolean addChild(DataModelObject object) {
        boolean isAdded = false;

        // Each branch casts after the name matches, so an object that reports one of these names
        // must be of the matching class, or the cast throws ClassCastException. If getElementName
        // returns null, the first equals call throws NullPointerException.
        if (object.getElementName().equals("DynAssociation")) {
            // This null check is what limits each kind to one child; every branch repeats the same
            // guard.
            if (this.childrenDynAssociation == null) {
                this.childrenDynAssociation = (DynAssociation) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("SettingGroups")) {
            if (this.childrenSettingGroups == null) {
                this.childrenSettingGroups = (SettingGroups) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("GetDirectory")) {
            if (this.childrenGetDirectory == null) {
                this.childrenGetDirectory = (GetDirectory) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("GetDataObjectDefinition")) {
            if (this.childrenGetDataObjectDefinition == null) {
                this.childrenGetDataObjectDefinition = (GetDataObjectDefinition) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("DataObjectDirectory")) {
            if (this.childrenDataObjectDirectory == null) {
                this.childrenDataObjectDirectory = (DataObjectDirectory) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("GetDataSetValue")) {
            if (this.childrenGetDataSetValue == null) {
                this.childrenGetDataSetValue = (GetDataSetValue) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("SetDataSetValue")) {
            if (this.childrenSetDataSetValue == null) {
                this.childrenSetDataSetValue = (SetDataSetValue) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("DataSetDirectory")) {
            if (this.childrenDataSetDirectory == null) {
                this.childrenDataSetDirectory = (DataSetDirectory) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("ConfDataSet")) {
            if (this.childrenConfDataSet == null) {
                this.childrenConfDataSet = (ConfDataSet) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("DynDataSet")) {
            if (this.childrenDynDataSet == null) {
                this.childrenDynDataSet = (DynDataSet) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("ReadWrite")) {
            if (this.childrenReadWrite == null) {
                this.childrenReadWrite = (ReadWrite) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("TimerActivatedControl")) {
            if (this.childrenTimerActivatedControl == null) {
                this.childrenTimerActivatedControl = (TimerActivatedControl) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("ConfReportControl")) {
            if (this.childrenConfReportControl == null) {
                this.childrenConfReportControl = (ConfReportControl) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("GetCBValues")) {
            if (this.childrenGetCBValues == null) {
                this.childrenGetCBValues = (GetCBValues) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("ConfLogControl")) {
            if (this.childrenConfLogControl == null) {
                this.childrenConfLogControl = (ConfLogControl) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("ReportSettings")) {
            if (this.childrenReportSettings == null) {
                this.childrenReportSettings = (ReportSettings) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("LogSettings")) {
            if (this.childrenLogSettings == null) {
                this.childrenLogSettings = (LogSettings) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("GSESettings")) {
            if (this.childrenGSESettings == null) {
                this.childrenGSESettings = (GSESettings) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("SMVSettings")) {
            if (this.childrenSMVSettings == null) {
                this.childrenSMVSettings = (SMVSettings) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("GSEDir")) {
            if (this.childrenGSEDir == null) {
                this.childrenGSEDir = (GSEDir) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("GOOSE")) {
            if (this.childrenGOOSE == null) {
                this.childrenGOOSE = (GOOSE) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("GSSE")) {
            if (this.childrenGSSE == null) {
                this.childrenGSSE = (GSSE) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("SMVsc")) {
            if (this.childrenSMVsc == null) {
                this.childrenSMVsc = (SMVsc) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("FileHandling")) {
            if (this.childrenFileHandling == null) {
                this.childrenFileHandling = (FileHandling) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("ConfLNs")) {
            if (this.childrenConfLNs == null) {
                this.childrenConfLNs = (ConfLNs) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("ClientServices")) {
            if (this.childrenClientServices == null) {
                this.childrenClientServices = (ClientServices) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("ConfLdName")) {
            if (this.childrenConfLdName == null) {
                this.childrenConfLdName = (ConfLdName) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("SupSubscription")) {
            if (this.childrenSupSubscription == null) {
                this.childrenSupSubscription = (SupSubscription) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("ConfSigRef")) {
            if (this.childrenConfSigRef == null) {
                this.childrenConfSigRef = (ConfSigRef) object;
                isAdded = true;
            }
        } else if (object.getElementName().equals("TimeSyncProt")) {
                if (this.childrenTimeSyncProt == null) {
                    this.childrenTimeSyncProt = (TimeSyncProt) object;
                    isAdded = true;
                }
        } else if (object.getElementName().equals("ValueHandling")) {
                if (this.childrenValueHandling == null) {
                    this.childrenValueHandling = (ValueHandling) object;
                    isAdded = true;
                }
        } else if (object.getElementName().equals("RedProt")) {
                if (this.childrenRedProt == null) {
                    this.childrenRedProt = (RedProt) object;
                    isAdded = true;
                }
        }else if (object.getElementName().equals("CommProt")) {
            if (this.childrenCommProt == null) {
                this.childrenCommProt = (CommProt) object;
                isAdded = true;
            }
        }

        // A false result can mean either a filled slot or an unknown name; the return value does
        // not say which.
        return isAdded;
    }

    /**
     * Clears the slot named by the object's element name and returns true for any of the 33 names.
     * This happens even when the slot was already empty or held a different object with that name,
     * because the object is never compared with the stored child. For example, passing any object
     * named "GOOSE" empties childrenGOOSE. Only an unknown name returns false.
     */
    @Override
    public boolean removeChild(DataModelObject object) {
        boolean isRemoved = false;

        if (object.getElementName().equals("DynAssociation")) {
            this.childrenDynAssociation = null;
            isRemoved = true;
        } else if (object.getElementName().equals("SettingGroups")) {
            this.childrenSettingGroups = null;
            isRemoved = true;
        } else if (object.getElementName().equals("GetDirectory")) {
            this.childrenGetDirectory = null;
            isRemoved = true;
        } else if (object.getElementName().equals("GetDataObjectDefinition")) {
            this.childrenGetDataObjectDefinition = null;
            isRemoved = true;
        } else if (object.getElementName().equals("DataObjectDirectory")) {
            this.childrenDataObjectDirectory = null;
            isRemoved = true;
        } else if (object.getElementName().equals("GetDataSetValue")) {
            this.childrenGetDataSetValue = null;
            isRemoved = true;
        } else if (object.getElementName().equals("SetDataSetValue")) {
            this.childrenSetDataSetValue = null;
            isRemoved = true;
        } else if (object.getElementName().equals("DataSetDirectory")) {
            this.childrenDataSetDirectory = null;
            isRemoved = true;
        } else if (object.getElementName().equals("ConfDataSet")) {
            this.childrenConfDataSet = null;
            isRemoved = true;
        } else if (object.getElementName().equals("DynDataSet")) {
            this.childrenDynDataSet = null;
            isRemoved = true;
        } else if (object.getElementName().equals("ReadWrite")) {
            this.childrenReadWrite = null;
            isRemoved = true;
        } else if (object.getElementName().equals("TimerActivatedControl")) {
            this.childrenTimerActivatedControl = null;
            isRemoved = true;
        } else if (object.getElementName().equals("ConfReportControl")) {
            this.childrenConfReportControl = null;
            isRemoved = true;
        } else if (object.getElementName().equals("GetCBValues")) {
            this.childrenGetCBValues = null;
            isRemoved = true;
        } else if (object.getElementName().equals("ConfLogControl")) {
            this.childrenConfLogControl = null;
            isRemoved = true;
        } else if (object.getElementName().equals("ReportSettings")) {
            this.childrenReportSettings = null;
            isRemoved = true;
        } else if (object.getElementName().equals("LogSettings")) {
            this.childrenLogSettings = null;
            isRemoved = true;
        } else if (object.getElementName().equals("GSESettings")) {
            this.childrenGSESettings = null;
            isRemoved = true;
        } else if (object.getElementName().equals("SMVSettings")) {
            this.childrenSMVSettings = null;
            isRemoved = true;
        } else if (object.getElementName().equals("GSEDir")) {
            this.childrenGSEDir = null;
            isRemoved = true;
        } else if (object.getElementName().equals("GOOSE")) {
            this.childrenGOOSE = null;
            isRemoved = true;
        } else if (object.getElementName().equals("GSSE")) {
            this.childrenGSSE = null;
            isRemoved = true;
        } else if (object.getElementName().equals("SMVsc")) {
            this.childrenSMVsc = null;
            isRemoved = true;
        } else if (object.getElementName().equals("FileHandling")) {
            this.childrenFileHandling = null;
            isRemoved = true;
        } else if (object.getElementName().equals("ConfLNs")) {
            this.childrenConfLNs = null;
            isRemoved = true;
        } else if (object.getElementName().equals("ClientServices")) {
            this.childrenClientServices = null;
            isRemoved = true;
        } else if (object.getElementName().equals("ConfLdName")) {
            this.childrenConfLdName = null;
            isRemoved = true;
        } else if (object.getElementName().equals("SupSubscription")) {
            this.childrenSupSubscription = null;
            isRemoved = true;
        } else if (object.getElementName().equals("ConfSigRef")) {
            this.childrenConfSigRef = null;
            isRemoved = true;
        } else if (object.getElementName().equals("TimeSyncProt")) {
            this.childrenTimeSyncProt = null;
            isRemoved = true;
        } else if (object.getElementName().equals("ValueHandling")) {
            this.childrenValueHandling = null;
            isRemoved = true;
        } else if (object.getElementName().equals("RedProt")) {
            this.childrenRedProt = null;
            isRemoved = true;
        } else if (object.getElementName().equals("CommProt")) {
            this.childrenCommProt = null;
            isRemoved = true;
        }

        // A true result does not confirm that a child was present before the call.
        return isRemoved;
    }

    /**
     * Passes this object to the controller's updateObject. It does nothing while no controller is
     * stored, which is the case before generateOptions succeeds.
     */
    @Override
    public void updateObject() {
        if (this.controller != null) {
            this.controller.updateObject(this);
        }
    }

    /**
     * Passes this object to the controller's updateForm, under the same rule: it is a no-op until
     * generateOptions has stored a controller.
     */
    @Override
    public void updateForm() {
        if (this.controller != null) {
            this.controller.updateForm(this);
        }
    }

    /**
     * Loads Services.fxml from the classpath and keeps the loader's controller for updateObject
     * and updateForm. Each call builds a new view and replaces the stored controller, so only the
     * most recently generated form stays linked to this object. If loading throws IOException, the
     * error is printed, null is returned and any earlier controller is kept.
     */
    @Override
    public Node generateOptions() {
        Node root = null;

        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/Services.fxml"));
            root = loader.load();

            // The loader's generic getController is assigned to a ServicesController field, so the
            // loaded controller must be of that type or the assignment throws ClassCastException.
            this.controller = loader.getController();
        } catch (IOException e) {
            System.out.println(e);
        }

        return root;
    }

    /**
     * Sets nameLength before super.read runs. Because DOM getAttribute returns an empty string for
     * an absent attribute, an element without nameLength leaves the field as "".
     */
    @Override
    public void read(Element element, DataModelObject parentObject) {
        this.setNameLength(element.getAttribute("nameLength"));

        super.read(element, parentObject);
    }

    /**
     * Writes this class's own attribute first and then lets the superclass write its part.
     * setOrRemoveAttribute receives the stored string as it is, including an empty one.
     */
    @Override
    protected void setElementAttributes() {
        this.setOrRemoveAttribute("nameLength", this.getNameLength());

        super.setElementAttributes();
    }

    @Override
    public String getElementName() {
        return this.elementName;
    }

    /**
     * Goes through the copy constructor, so the result has the same text value and nameLength but
     * no children and no controller.
     */
    @Override
    public Services copy() {
        return new Services(this);
    }
}
