/*
 * Default login that FtpUploader.main uses when no user is given; the fields are static and can be
 * reassigned at runtime.
 */
package main.java.application;

public class SendDefaults {
	public static String FTP_DEFAULT_USER = "";
	public static String FTP_DEFAULT_PASSWORD = "";
}
