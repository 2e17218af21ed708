/*
 * Holds version text, file locations and schema file names, and builds the window title from the
 * license state. Every extrsc path is resolved against the working directory (user.dir) once, when
 * the class loads, so starting the program from another folder moves all of them. getTitle asks
 * License on every call, so the title follows the current license state.
 */
package main.java.utils;

import main.java.application.License;

public class Constants {

    public static final String VERSION = "2.3.7";
    public static final int DEMO_LN_LIMIT = 4;
    public static final String LN0_CLASS = "LLN0";
    /**
     * Both parts are compile-time constants, so TITLE is "FNX61850 2.3.7".
     */
    public static final String TITLE = "FNX61850 " + VERSION;
    public static final String TABLE_TEXT = "IED 61850 Data Model";

    public static final String HEADER_TOOL_ID = "FNX61850 by Examplecorp";
    
    public final static String JPE_SUBSCRIPTIONS = "JPESubscriptions";
    public final static String TEMPLATES_PATH = System.getProperty("user.dir") + "/extrsc/templates/";
    public final static String SCHEMA_PATH = System.getProperty("user.dir") + "/extrsc/schema/";
    public final static String OBJLIB_PATH = System.getProperty("user.dir") + "/extrsc/objlib/";
    public final static String KEYPAIR_PATH = System.getProperty("user.dir") + "/extrsc/keypair/";
    public final static String LIC_PATH = System.getProperty("user.dir") + "/extrsc/lic/";
    public final static String FTPBIN_FILE = System.getProperty("user.dir") + "/extrsc/bins/FTPUploader.exe";

    public final static String MANUAL_FN = "FNX61850_Manual.pdf";
    /**
     * Unlike MANUAL_EXTRSC_FILE below, this path carries no user.dir prefix.
     */
    public final static String MANUAL_RSC_FILE = "/resources/other/FNX61850_Manual.pdf";
    public final static String MANUAL_EXTRSC_FILE = System.getProperty("user.dir") + "/" + MANUAL_FN;

    public final static String OBJLIB_FN = "ModelLibrary.cid";
    public final static String SCHEMA_VER = "scl2007B4/";
    public final static String OBJLIB_RSC_FILE = OBJLIB_PATH + OBJLIB_FN;
    public final static String SCLSCHEMA_FN = "SCL.xsd";
    /**
     * Joins three parts, e.g. <user.dir>/extrsc/schema/ + scl2007B4/ + SCL.xsd gives
     * <user.dir>/extrsc/schema/scl2007B4/SCL.xsd.
     */
    public final static String SCLSCHEMA_RSC_FILE = SCHEMA_PATH + SCHEMA_VER + SCLSCHEMA_FN;
    public final static String SCLENUMSSCHEMA_FN = "SCL_Enums.xsd";
    public final static String SCLENUMSSCHEMA_RSC_FILE = Constants.SCHEMA_PATH + Constants.SCHEMA_VER
            + Constants.SCLENUMSSCHEMA_FN;
    
    final public static String APP_VARIANT = "fnx";

    public static String getTitle() {
        String fullTitle = TITLE;

        // Only the DEMO state adds the suffix, giving "FNX61850 2.3.7 DEMO"; any other state
        // returns TITLE unchanged.
        if (License.getInstance().getState().equals(License.LicenseState.DEMO)) {
            fullTitle += " DEMO";
        }

        return fullTitle;
    }
}
