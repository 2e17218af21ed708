/*
 * Uploads one file to an FTP server from the command line, and takes the server address from the
 * file itself when none is given. main opens a log file in the working directory, parses the
 * arguments, fills in the default login and passes everything to doUpload, whose return value
 * becomes the process exit status. doUpload falls back to findIp, which reads an IP from the
 * file's XML. It then connects, logs in if it has credentials, stores the file in binary mode
 * under its own name and disconnects in a finally block.
 */
package main.java.application;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.sourceforge.argparse4j.ArgumentParsers;
import net.sourceforge.argparse4j.inf.ArgumentParser;
import net.sourceforge.argparse4j.inf.ArgumentParserException;
import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FtpUploader {
	
	/**
	 * Returns 0 only after the whole file is stored and -1 on every failure path; failures are
	 * logged rather than thrown, so callers see only the code. A null server makes the uploaded
	 * file also serve as the address source, so filepath must then be parsable XML.
	 */
	public int doUpload(String filepath, String server, int port, String user, String password) {
		  int result = -1;
		  Logger logger = Logger.getLogger("eu.jpembedded.FtpUploader");
		  
		  if(null==server) {
			  try {
				  // Any failure in findIp, including a null element when the XML lacks one of the
				  // expected tags, ends the upload here before any connection is tried.
				  server = findIp(filepath);
				  logger.info("Server address read from CID file: " + server);
			  } catch(Exception e) {
				  logger.severe("Address not provided, and reading IP from CID file failed (" + e.getMessage() + ")");
				  return result;
			  }
		  }
		  // do upload
		  
		  FTPClient client = new FTPClient();
		    try
		    {
		        logger.info(String.format("Connecting to %s:%d\n", server, port));
		        client.connect(server, port);

		        // Login is attempted only when both values are non-null; otherwise the file is
		        // stored without a login step.
		        if (user!=null && password != null) {
		        	logger.info("Logging as " + user);
		            boolean loggedIn = client.login(user, password);
		            if(!loggedIn)
		            	throw new Exception("Login failed");
		        }

		        // The remote file keeps only the local name without directories, so it lands in
		        // the server's current directory for this session.
		        File localFile = new File(filepath);
		        String remoteName = localFile.getName();
		        // Binary mode sends the bytes unchanged, whereas the library's default ASCII mode
		        // may rewrite line endings.
		        client.setFileType(FTP.BINARY_FILE_TYPE);
		        logger.info(String.format("Uploading file %s -> %s\n", localFile, remoteName));
		        InputStream inputStream = new FileInputStream(localFile);

		        // The inner finally closes the local stream whether storeFile succeeds, returns
		        // false or throws; the outer catch then turns any failure into -1.
		        try
		        {
		        	boolean ok = client.storeFile(remoteName, inputStream);
		        	if(!ok)
		        		throw new Exception("Store failed");
		        }
		        finally
		        {
		            inputStream.close();
		        }
		        logger.info("Upload completed");
		        // Reached only when connect, the optional login and the store all succeeded.
		        result = 0;
		    }
		    catch (Exception ex)
		    {
		        logger.severe("Upload failed: " + ex.getMessage());
		    }
		    finally
		    {
		        try
		        {
		            // Disconnect runs on every path that got past the server lookup, failed logins
		            // and stores included, so the socket is not left open.
		            if(client.isConnected())
		                client.disconnect();
		        }
		        catch (IOException ex)
		        {
		            // the upload result stands; the connection is gone either way
		        }
		    }
		  
		  return result;
	  }
	
	/**
	 * Parses the file as XML and walks SCL, then ConnectedAP, then Address, taking the first of
	 * each in document order. It returns the text of the first P whose type attribute is IP. A
	 * missing SCL, ConnectedAP or Address makes item(0) return null so the next call throws, and
	 * an Address without such a P ends in the explicit exception.
	 */
	private String findIp(String filepath) throws Exception {
		DocumentBuilderFactory dbFactory =
		            DocumentBuilderFactory.newInstance();
		        // do not resolve external entities
		        dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		        dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		        DocumentBuilder dBuilder =
		            dbFactory.newDocumentBuilder();
		        Document doc =
		            dBuilder.parse(new File(filepath));

		        Element scl = (Element)doc.getElementsByTagName("SCL").item(0);
		        Element connectedAP = (Element)scl.getElementsByTagName("ConnectedAP").item(0);
		        Element address = (Element)connectedAP.getElementsByTagName("Address").item(0);
		        NodeList addressParams = address.getElementsByTagName("P");
		        for(int i=0; i<addressParams.getLength(); i++) {
		        	Element p = (Element)addressParams.item(i);
		        	if(p.getAttribute("type").equals("IP")) {
		        		// The text is returned as is, surrounding whitespace included, and
		        		// doUpload uses it directly as the host name.
		        		return p.getTextContent();
		        	}
		        }
		        throw new Exception("IP address not found");
	}
	
	/**
	 * Entry point for the upload tool, reached directly or through Main when its first argument is
	 * FTP.
	 */
	public static void main(String[] args) {
		 Logger logger = Logger.getLogger("eu.jpembedded.FtpUploader");

		 FileHandler fh;

		 try {

		     // The log file is opened in the current working directory; if it cannot be opened the
		     // tool exits with -1 before any argument is read.
		     fh = new FileHandler(Paths.get(System.getProperty("user.dir"), "FtpUploader.log").toString());
		     logger.addHandler(fh);
		     fh.setFormatter(new SimpleFormatter());

		 } catch (SecurityException e) {
		     e.printStackTrace();
		     System.exit(-1);
		 } catch (IOException e) {
		     e.printStackTrace();
		     System.exit(-1);
		 }
		logger.info("FTP uploader started");
		
		ArgumentParser parser = ArgumentParsers.newArgumentParser("FtpUploader")
	                .defaultHelp(true)
	                .description("FTP uploader. Uploads CID files to FTP server.");
		 
	    parser.addArgument("--server", "-s")
	    .help("IP address of FTP server. By default, tool will try to read if from CID file.");	             
	    
	    parser.addArgument("--user", "-u").help("User name (login)");
	    parser.addArgument("--password", "-p").help("Password");
	    // The port is parsed as an Integer and defaults to the library's standard FTP port, so
	    // ns.getInt below always finds a value.
	    parser.addArgument("--port", "-P").help("FTP server port number")
	    .type(Integer.class)
	    .setDefault(FTP.DEFAULT_PORT);
	    // The positional FILE is required, so leaving it out makes parseArgs throw and the usage
	    // branch run.
	    parser.addArgument("filename").metavar("FILE");
	    
	    
	    Namespace ns = null;
	    try {
	        ns = parser.parseArgs(args);

	        String filepath = ns.get("filename");
	        
	        String password = ns.get("password");
	        // A user given on the command line is never paired with the default password; without
	        // -p the login step in doUpload is then skipped.
	        String user = ns.get("user");
	      //if no user given, use default user (and default password if none given)
	        if(null == user) {
	        	user = SendDefaults.FTP_DEFAULT_USER;
	        	if(null == password) {
		        	password = SendDefaults.FTP_DEFAULT_PASSWORD;
	        	}
	        }
	        
	        // Without -s this is null, which tells doUpload to read the address from the file.
	        String server = ns.getString("server");
	        
	        int port = ns.getInt("port");
	        
	        FtpUploader uploader = new FtpUploader();
	        int result = uploader.doUpload(filepath, server, port, user, password);
	        // System.exit does not return, so the -1 exit below is reached only after an argument
	        // error.
	        System.exit(result);
	        
	    } catch (ArgumentParserException e) {
	        // Usage is printed to the console and also written to the log.
	        parser.printUsage();
	        logger.severe(parser.formatUsage());
	    }
	    System.exit(-1);
	}
}
