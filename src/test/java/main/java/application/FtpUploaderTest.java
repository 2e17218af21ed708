/*
 * Tests the uploader against an embedded Apache FtpServer that each test starts fresh on the
 * loopback interface and stops afterwards. startServer writes a one-user properties store into the
 * JUnit temp folder, gives that user a home folder with write permission, and reads back the port
 * the listener got. cid writes a minimal SCL file whose ConnectedAP Address holds the P entries a
 * test needs. The tests then check doUpload's return code and what ended up in the home folder.
 */
package main.java.application;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Uploads to an FTP server on 127.0.0.1, as `Main FTP ...` does.
 */
public class FtpUploaderTest {
	@TempDir
	Path dir;
	private FtpServer server;
	private int port;
	private Path home;

	@BeforeEach
	void startServer() throws Exception {
		home = Files.createDirectory(dir.resolve("home"));
		PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
		users.setFile(Files.createFile(dir.resolve("users.properties")).toFile());
		FtpServerFactory factory = new FtpServerFactory();
		factory.setUserManager(users.createUserManager());
		BaseUser user = new BaseUser();
		user.setName("U");
		user.setPassword("P");
		user.setHomeDirectory(home.toString());
		user.setAuthorities(List.of(new WritePermission()));
		factory.getUserManager().save(user);
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the OS pick any free port, so no fixed port has to be free.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		server = factory.createServer();
		server.start();
		// The FtpServer interface has no listener accessor, so the cast is needed to read back the
		// port that was actually bound.
		port = ((DefaultFtpServer) server).getListener("default").getPort();
	}

	@AfterEach
	void stopServer() {
		server.stop();
	}

	private File cid(String address) throws Exception {
		// Every call writes the same device.cid, so a later call in a test replaces the earlier
		// file.
		Path file = dir.resolve("device.cid");
		Files.writeString(file, "<SCL xmlns=\"http://www.iec.ch/61850/2003/SCL\"><Communication><SubNetwork name=\"N\">"
				+ "<ConnectedAP iedName=\"I\" apName=\"A\"><Address>" + address + "</Address></ConnectedAP>"
				+ "</SubNetwork></Communication></SCL>");
		return file.toFile();
	}

	@Test
	void storesTheFileAtTheAddressTheFileGives() throws Exception {
		File file = cid("<P type=\"IP-SUBNET\">255.0.0.0</P><P type=\"IP\">127.0.0.1</P>");
		// With both an IP and an IP-SUBNET entry the upload returns 0, and the stored copy must
		// match the source byte for byte.
		assertEquals(0, new FtpUploader().doUpload(file.getPath(), null, port, "U", "P"));
		assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(home.resolve("device.cid")));
	}

	@Test
	void failsOnARefusedLoginAndOnAFileWithoutAnAddress() throws Exception {
		File file = cid("<P type=\"IP\">127.0.0.1</P>");
		// A wrong password must give -1. The next file has only a subnet entry and no IP entry,
		// and must also give -1.
		assertEquals(-1, new FtpUploader().doUpload(file.getPath(), null, port, "U", "wrong"));
		file = cid("<P type=\"IP-SUBNET\">255.0.0.0</P>");
		assertEquals(-1, new FtpUploader().doUpload(file.getPath(), null, port, "U", "P"));
		// Neither failure may leave a file behind, so the home folder must still be empty.
		assertEquals(0, home.toFile().list().length);
	}
}
