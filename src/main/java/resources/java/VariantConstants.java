/*
 * Fixed strings for the application variant, the application name and the company name.
 */
package resources.java;

public class VariantConstants {
    public static final String VARIANT = "fnx";
    public static final String APP_NAME = "FNX61850";
    public static final String COMP_NAME = "Examplecorp";
}
