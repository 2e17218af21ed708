/*
 * Holds the message texts for dialogs and alerts as constants, plus two methods that build a
 * warning from an old and a new value. EMPTY_TEMPLATES_FOLDER embeds Constants.TEMPLATES_PATH when
 * the class loads. It therefore shows the templates folder resolved against the working directory.
 * The two methods share one sentence pattern and differ only in the attribute they quote.
 */
package main.java.utils;

public class ErrorMessages {
    public static final String DATA_FORM_NOT_SAVED = "Data form is not saved.";
    public static final String ERRORS_FROM_VALIDATOR = "Some errors occur in output file. Save anyway?";
    public static final String LN_CLASS_NOT_SELECTED = "To define new lnType, choose lnClass first.";
    public static final String MISSING_LN_CLASS_DEFINITION = "Missing lnClass definition";
    public static final String DEMO_VERSION_LIMIT = "This function is not available in demo version.";
    public static final String DEMO_VERSION_LN_LIMIT = "The number of logical nodes instances is limited in demo version.";
    public static final String UNUSED_TYPES = "There are some types in Data Type Templates section which are not used. Do you want to remove them now?";
    public static final String FILE_NOT_SAVED = "File has been changed, do you want to save?";
    public static final String UNKNOWN_TYPE = "Logical node type is unknown.";
    public static final String FILE_IS_MISSING = "File is missing. Create a new file or load an existing one.";
    public static final String FILE_NOT_SAVED_EXPORT = "Changes are not saved. Do you want to save the file before export?";
    public static final String RELOAD_FILE = "File was changed by other application. Do you want to reload it now?";
    public static final String DROSERA_NOT_AVAILABLE = "Drosera is not available for current application version.";
    public static final String INVALID_FILE_PATH = "Invalid file path.";
    public static final String EMPTY_FILE_PATH = "File path cannot be empty.";
    public static final String SUBSCRIPTIONS_EXIST = "GOOSE Subscriptions are already defined. Do you want to remove current definition now?";
    public static final String GOOSE_SELECTION_MISSING = "No item is selected.";
    public static final String GOOSE_FILE_MISSING = "Load SCL file first.";
    public static final String GOOSE_SUBSCRIPTIONS_ADDED = "GOOSE Subscriptions added.";
    public static final String WRONG_FILE_ID = "Wrong file ID. File is open in read-only mode.";
    public static final String CHILDREN_ALREADY_DEFINED = "Object's children are already defined. If you want to define children, current defintions will be removed.";
    /**
     * The text ends in a colon and a space, so a count appended directly reads as "...Number of
     * invalid elements: 3".
     */
    public static final String INVALID_IED_STRUCTURE = "Some LN objects or their children are invalid. There are marked bold on the tree view. Number of invalid elements: ";
    /**
     * Built at class load, e.g. "Missing templates files in following localization:
     * <user.dir>/extrsc/templates/."
     */
    public static final String EMPTY_TEMPLATES_FOLDER = "Missing templates files in following localization: " + Constants.TEMPLATES_PATH + ".";
    public static final String WRONG_IPADDRESS = "Wrong IP address of the device.";
    
    //Returns the whole warning message to notify that an object's name was changed
    public static final String OBJECT_NAME_CHANGED(String oldObjectName, String newObjectName) {
        // For ("LD0", "LD1") this gives "Attribute 'name' has been changed from 'LD0' to 'LD1'.
        // Element's children might not suit the new type. Do you want to remove them now?"; a null
        // argument shows as the word null through string concatenation.
        String msg = "Attribute 'name' has been changed from '" + oldObjectName + "' to '" + newObjectName + "'. "
                + "Element's children might not suit the new type. Do you want to remove them now?";

        return msg;
    }
    
    /**
     * Same sentence pattern as OBJECT_NAME_CHANGED but quoting lnClass, e.g. ("XCBR", "XSWI")
     * gives "Attribute 'lnClass' has been changed from 'XCBR' to 'XSWI'. ..." followed by the same
     * question.
     */
    public static final String LN_CLASS_CHANGED(String oldLnClass, String newLnClass) {
        String msg = "Attribute 'lnClass' has been changed from '" + oldLnClass + "' to '" + newLnClass + "'. "
                + "Element's children might not suit the new type. Do you want to remove them now?";

        return msg;
    }
}
