/*
 * Holds the application's single licence record, filled from an RSA-encrypted JSON file, and
 * handles a 12-character manufacturer code tied to the open SCL content. readLicence resets every
 * field, reads the file, decrypts it with a public key from the key-pair directory and lets
 * readJson fill the fields and the params and info text. It then drops the state to DEMO once a
 * set expiry has passed. Both code methods share one layout built from the manufacturer ID and a
 * CRC32 of SCLObject's file content, so a generated code passes the check while the ID and that
 * content stay unchanged.
 */
package main.java.application;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

import javax.crypto.Cipher;

import main.java.utils.Constants;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class License {
	/**
	 * Created eagerly, and every caller shares this one object, so a readLicence call changes what
	 * all of them see.
	 */
	private static License instance = new License();
	private LicenseState state;
	private String user;
	/**
	 * An expiry equal to the epoch, Date(0), means none is set, and readLicence skips the expiry
	 * test in that case.
	 */
	private Date expiryDate;
	private String manufacturerId;
	/**
	 * params collects label lines and info the matching value lines, both newline-terminated; for
	 * permissions one label is followed by one info line per feature.
	 */
	private String params;
	private String info;	
	/**
	 * Feature names from the licence's feature array; the getter returns this list itself, so
	 * changes made by callers show up here.
	 */
	private ArrayList<String> editableObjects = new ArrayList<String>();
	
	
	public Date getExpiryDate() {
		return expiryDate;
	}
	/**
	 * Tries the dotted pattern first, then the slashed one, and keeps the first that parses. If
	 * neither parses the field keeps its previous value, which after clear() is the epoch and so
	 * counts as no expiry.
	 */
	public void setExpiryDate(String expiryDate) {
		List <String> formatStrings = Arrays.asList("dd.MM.yyyy HH:mm:ss", "dd/MM/yyyy HH:mm:ss");
		for(String formatString : formatStrings){
		    try{
		        this.expiryDate = new SimpleDateFormat(formatString).parse(expiryDate);
		        break;
		    }
		    catch (ParseException e) {
				System.out.println(e.getMessage()); 
		    }
		}
			
	}
	public String getManufacturerId() {
		return manufacturerId;
	}
	public void setManufacturerId(String manufacturerId) {
		this.manufacturerId = manufacturerId;
	}
	
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	
	public String getParams() {
		return params;
	}
	public String getInfo() {
		return info;
	}	
	
	private License() {
		state = LicenseState.DEMO;
		expiryDate = new Date(0);
		manufacturerId = "";
		user = "";
		params = "";
		info = "";
	}
	
	public static License getInstance() {
		return instance;
	}
	
	public enum LicenseState {
		DEMO("demo"), FULL("full"), LIMITED("limited");
		
		private String typeString;
		
		private LicenseState(String type) {
			typeString = type;
		}
		
		public String getTypeString() {
			return typeString;
		}
		
		/**
		 * Matching is case-insensitive against the lower-case type strings, so FULL and Full both
		 * give FULL; unknown text gives null and a null argument throws.
		 */
		public static LicenseState getEnum(final String type) {
			String typel = type.toLowerCase();
			for (LicenseState e : LicenseState.values()) {
				if (e.getTypeString().equals(typel))
					return e;
			}
			
			return null;
		}
	}
	
	public LicenseState getState() {
		return state;
	}
	
	public ArrayList<String> getEditableObjects(){
		return editableObjects;
	}
	
	public void setState(LicenseState state) {
		this.state = state;
	}
	
	/**
	 * An unknown type string leaves the current state unchanged.
	 */
	public void setState(String type) {
		LicenseState stateLoc = LicenseState.getEnum(type);
		
		if (stateLoc != null)
			setState(stateLoc);
	}
	
	
	/**
	 * A blank name selects license.lic in the licence directory. A missing file, one that fails to
	 * read or one that does not decrypt leaves the cleared DEMO defaults, and the expiry test then
	 * runs on whatever was read.
	 */
	public void readLicence(String filename){ 	
		// Clearing first stops params, info and the feature list from piling up across repeated
		// reads.
		clear();	
    	String filePath = new String();
    	if(filename.trim().isEmpty())
    		filePath = Constants.LIC_PATH + "license.lic";
    	else
    		filePath = filename;
    	if(Files.exists(Paths.get(filePath))) {
	    	File file = new File(filePath);
	    	try {
	    	    file = new File(filePath);
	    	    FileInputStream fis = new FileInputStream(file);
	    	    // The buffer is sized to the file and filled by a single read call, and the bytes
	    	    // go to decrypt as one block.
	    	    byte[] data = new byte[(int) file.length()];
	    	    try {
					fis.read(data);
				} finally {
					fis.close();
				}
	    	    String str = decrypt(data);
	       
	    	    // A file that does not decrypt gives no text, and the state stays as cleared.
	    	    if(str != null) {
	    	    	Object obj = new JSONParser().parse(str);
	    	    	JSONObject jo = (JSONObject) obj;
	    	    	readJson(jo);
	    	    }
	    	} catch (IOException | org.json.simple.parser.ParseException e) {
				e.printStackTrace();
			}
    	}
    	// Only a set expiry can downgrade: once the current time is past it the state becomes DEMO
    	// whatever type the file named, while the other fields keep the values read.
    	Date currentDate = new Date();
    	if(!expiryDate.equals(new Date(0))) {
    		if(currentDate.after(expiryDate))
    			setState(LicenseState.DEMO.getTypeString());
    	}
	}
	
	private void clear() {
		state = LicenseState.DEMO;
		user = "";
		expiryDate = new Date(0);
		manufacturerId = "";		
		editableObjects.clear();
		params = "";
		info = "";
	}
	
	/**
	 * Every key is optional and only present keys change their field. Each value is cast, so a key
	 * holding a value of another JSON type throws ClassCastException out of readLicence.
	 */
	private void readJson(JSONObject jsonobj) {
		//if type of license is specified
		String type = (String) jsonobj.get("type");
		if (type != null) {
			setState(type);
			// In the fnx variant, type and user still set their fields but add no params or info
			// lines.
			if(!Constants.APP_VARIANT.equals("fnx")) {
				params += "Type:\n";
				info += type + "\n";
			}
		}
		//if there is user specified
		String user = (String) jsonobj.get("user");
		if (user != null) {
			setUser(user);
			if(!Constants.APP_VARIANT.equals("fnx")) {
				params += "User:\n";
				info += user + "\n";
			}
		}
		//if there is expiry date specified
		String expiry = (String) jsonobj.get("expiry");
		if (expiry != null) {
			// An expiry that matches neither format leaves the epoch in place, so the formatted
			// epoch is shown here while the licence still counts as having no expiry.
			setExpiryDate(expiry);
			params += "Expiry date:\n";
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
			info += dateFormat.format(getExpiryDate()) + "\n";
		}
		else {
			// Without an expiry key the licence is shown as never expiring, which matches the
			// epoch default that skips the expiry test.
			params += "Expiry date:\n";
			info += "never" + "\n";							
		}
		//is manufacturer id specified
		String id = (String) jsonobj.get("id");
		if (id != null) {
			setManufacturerId(id);
			params += "Manufacturer ID:\n";
			info += id + "\n";
		}
		//if there are any field of additional features specified
		JSONArray features = (JSONArray) jsonobj.get("feature");
		// Each feature must be a string; every name extends editableObjects and adds one info line
		// under a single Permissions label.
		if(features != null) {
			params += "Permissions:\n";
			for (Object featureObj : features) {
				this.editableObjects.add((String)featureObj);
				info += (String)featureObj + "\n";
			}
		}
	}
	
	/**
	 * Decrypts with the public key, so the file must have been encrypted with the matching private
	 * key. The whole file goes through one doFinal, and the result becomes text in the platform
	 * default charset.
	 */
	private String do_RSADecryption(byte[] cipherText, PublicKey publicKey)  throws Exception{
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        byte[] result = cipher.doFinal(cipherText);
        return new String(result);
	}
	
	 /**
	  * Reads an X.509-encoded RSA public key from public.key in the key-pair directory; a missing
	  * or malformed file throws, and decrypt turns that into null.
	  */
	 private PublicKey loadPublicKey() throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
	        // Read Public Key.
		 	File filePublicKey = new File(Constants.KEYPAIR_PATH + "public.key");
	        FileInputStream fis = new FileInputStream(Constants.KEYPAIR_PATH + "public.key");
	        byte[] encodedPublicKey = new byte[(int) filePublicKey.length()];
	        fis.read(encodedPublicKey);
	        fis.close();

	        // Generate Public.
	        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
	        X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(encodedPublicKey);
	        PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);
	        return publicKey;
	    }
	 
	 /**
	  * Any failure, from loading the key to decryption, is printed and gives null, which
	  * readLicence treats as no licence.
	  */
	 private String decrypt(byte[] cypertext) {
		 String decode = null;
		 try {
			 PublicKey loadedPublicKey = loadPublicKey();
			 decode = do_RSADecryption(cypertext, loadedPublicKey);
		 }
		 catch(Exception e) {
			 e.printStackTrace();
		 }
		 return decode;
	 }
	 
	 //return true if manufacturer code is valid
	 public boolean checkManufacturerID(String code) {
		// Rebuilds the expected code from the position digits inside the given code and compares
		// whole strings. Char 0 is a position p, and chars 1 to 6 are two hex digits each for the
		// manufacturer ID characters at p, (2p+2) mod n and (3p+4) mod n, with n the ID length.
		// Char 7 is a second position q, and chars 8 to 11 are CRC hex characters at q, (2q+1),
		// (3q+3) and (4q+5) mod the CRC text length.
		if (code == null || code.length()!= 12) {
			return false;
		}
		
		char codeLoc[] = new char[12];
		// p must be a digit below the ID length. Example: p=3 with a 10-character ID samples
		// indices 3, 8 and 3, since (3*3+4) mod 10 is 3.
		int pos = code.charAt(0) - '0';
		codeLoc[0] = (char)(pos+'0');
		
		char curChar = getManufacturerId().charAt(pos);
		// Each sampled character needs a two-digit hex code, between 0x10 and 0xFF, or charAt(1)
		// throws.
		codeLoc[1] = Integer.toHexString(curChar).charAt(0);
		codeLoc[2] = Integer.toHexString(curChar).charAt(1);
		
		curChar = getManufacturerId().charAt((pos*2 + 2)%getManufacturerId().length());
		codeLoc[3] = Integer.toHexString(curChar).charAt(0);
		codeLoc[4] = Integer.toHexString(curChar).charAt(1);
		
		curChar = getManufacturerId().charAt((pos*3 + 4)%getManufacturerId().length());
		codeLoc[5] = Integer.toHexString(curChar).charAt(0);
		codeLoc[6] = Integer.toHexString(curChar).charAt(1);
		
		Checksum crc = new CRC32();
		String inputSCL = SCLObject.getInstance().getFileContent();
		// The checksum covers the SCL text from its <Header tag onwards with all whitespace
		// removed, so reformatting the file leaves the code valid while content changes generally
		// do not.
		String scl = inputSCL.substring(inputSCL.indexOf("<Header"));
		scl=scl.replaceAll("\\s+","");
		byte[] bytes=scl.getBytes();
		// Because scl now starts with <Header, indexOf gives 0 and the whole byte array is
		// checksummed.
		crc.update(bytes, scl.indexOf("<Header"), bytes.length);
		
		// Leading zeros are dropped, so this text can be shorter than eight characters; the modulo
		// steps below wrap on its actual length.
		String crcValue = Integer.toHexString((int)crc.getValue());
		
		// Example: q=2 with an eight-character CRC text picks indices 2, 5, 1 and 5.
		pos = code.charAt(7) - '0';
		codeLoc[7] = code.charAt(7);
		codeLoc[8] = crcValue.charAt(pos);
		codeLoc[9] = crcValue.charAt((pos*2 + 1)%crcValue.length());
		codeLoc[10] = crcValue.charAt((pos*3 + 3)%crcValue.length());
		codeLoc[11] = crcValue.charAt((pos*4 + 5)%crcValue.length());
		String checkCode= new String(codeLoc);
		if(code.equals(checkCode))
			 return true;

		return false;
		 
	 }
	 
	/**
	 * Produces a code that checkManufacturerID accepts for the same ID and SCL content; both
	 * positions are random, so repeated calls usually give different codes. The manufacturer ID
	 * must not be empty.
	 */
	public String generateManufacturerCode() {
		String key = new String();
			
		char keyloc[] = new char[12];
		
		Random r = new Random();
		// Capping at 10 keeps p a single decimal digit for char 0 and also inside the ID.
		int pos = r.nextInt(Math.min(getManufacturerId().length(), 10));
		keyloc[0] = (char)(pos+'0');
		
		char curChar = getManufacturerId().charAt(pos);
		keyloc[1] = Integer.toHexString(curChar).charAt(0);
		keyloc[2] = Integer.toHexString(curChar).charAt(1);
		
		curChar = getManufacturerId().charAt((pos*2 + 2)%getManufacturerId().length());
		keyloc[3] = Integer.toHexString(curChar).charAt(0);
		keyloc[4] = Integer.toHexString(curChar).charAt(1);
		
		curChar = getManufacturerId().charAt((pos*3 + 4)%getManufacturerId().length());
		keyloc[5] = Integer.toHexString(curChar).charAt(0);
		keyloc[6] = Integer.toHexString(curChar).charAt(1);
		
		Checksum crc = new CRC32();
		String inputSCL = SCLObject.getInstance().getFileContent();
		String scl = inputSCL.substring(inputSCL.indexOf("<Header"));
		scl=scl.replaceAll("\\s+","");
		byte[] bytes=scl.getBytes();
		crc.update(bytes, scl.indexOf("<Header"), bytes.length);
		
		String crcValue = Integer.toHexString((int)crc.getValue());
		
		// q is below the CRC text length, at most eight, so its hex form at char 7 is one digit
		// that the check reads back with code.charAt(7) - '0'.
		pos = r.nextInt(crcValue.length());

		keyloc[7] = Integer.toHexString(pos).charAt(0);
		keyloc[8] = crcValue.charAt(pos);
		keyloc[9] = crcValue.charAt((pos*2 + 1)%crcValue.length());
		keyloc[10] = crcValue.charAt((pos*3 + 3)%crcValue.length());
		keyloc[11] = crcValue.charAt((pos*4 + 5)%crcValue.length());
		
		key = new String(keyloc);
		
		return key;
	}
	
		
}
