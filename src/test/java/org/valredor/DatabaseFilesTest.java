package org.valredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ConnectException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Collections;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.valredor.client.pojos.ZcTbDict;
import org.valredor.client.remoteservice.DictRemoteService;
import org.valredor.server.DictRemoteServiceImpl;

/**
 * Backup, list, restore, init and delete of the database files in WEB-INF/images: each stop and
 * restart of the HSQLDB server, then queries on the restored data.
 */
public class DatabaseFilesTest {
	private static final String PATH = "/bsmms/dictService";
	private static DictRemoteServiceImpl dict;

	@BeforeClass
	public static void start() throws Exception {
		App.start();
		dict = App.servlet("dictService");
	}

	private static String call(String method, String... name) throws Exception {
		// No names means a call without arguments; one name means a single String argument.
		Class<?>[] types = name.length == 0 ? new Class<?>[0] : new Class<?>[] { String.class };
		return App.rpc(PATH, DictRemoteService.class, method, types, (Object[]) name);
	}

	private static ZcTbDict saveDict(String value) {
		ZcTbDict d = new ZcTbDict();
		d.setSymbol("TEST.backup");
		d.setValue(value);
		return dict.saveDict(d);
	}

	@Test
	public void serverListensOnThisMachineOnly() throws Exception {
		InetAddress outside = null;
		for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces()))
			for (InetAddress address : Collections.list(nif.getInetAddresses()))
				if (!address.isLoopbackAddress() && address instanceof Inet4Address)
					outside = address;
		// Skips when no non-loopback IPv4 address exists to try.
		Assume.assumeNotNull(outside);
		// Port 9001 must answer on loopback and refuse on the other address.
		new Socket("127.0.0.1", 9001).close();
		try (Socket socket = new Socket(outside, 9001)) {
			throw new AssertionError("port 9001 answers on " + outside);
		} catch (ConnectException refused) {
		}
	}

	@Test
	public void backupRestoreInitAndDelete() throws Exception {
		File images = App.webappDir.resolve("WEB-INF/images").toFile();
		saveDict("before");
		// GWT answers read backwards: version 7, flags 0, string table, type index 1 (Boolean),
		// then 0 for false. The backup answer below ends in 1 for true.
		assertEquals("//OK[0,1,[\"java.lang.Boolean/476441737\"],0,7]", call("doRestoreDb", "nosuchbackup"));
		assertNotNull(dict.getDictBySymbolAndValue("TEST.backup", "before"));
		assertEquals("//OK[1,1,[\"java.lang.Boolean/476441737\"],0,7]", call("doBackupDb"));
		// Backups are named bsmms plus 14 digits. Exactly one is expected from this single backup
		// in a freshly copied webapp.
		String[] backups = images.list((dir, n) -> n.matches("bsmms\\d{14}\\.script"));
		assertEquals(1, backups.length);
		String backup = backups[0].replace(".script", "");
		String listed = call("getListForDBBack");
		// The listing leaves out the bsmms_init seed file.
		assertTrue(listed, listed.startsWith("//OK") && listed.contains(backup) && !listed.contains("bsmms_init"));

		saveDict("after");
		assertNotNull(dict.getDictBySymbolAndValue("TEST.backup", "after"));
		call("doRestoreDb", backup);
		assertNotNull(dict.getDictBySymbolAndValue("TEST.backup", "before"));
		assertNull(dict.getDictBySymbolAndValue("TEST.backup", "after"));

		// Init replaces the data with the seed, which carries three ZC_TB_NEWS.label entries.
		call("doInitDb");
		assertNull(dict.getDictBySymbolAndValue("TEST.backup", "before"));
		assertEquals(3, dict.getListByParam("ZC_TB_NEWS.label").size());

		// An unknown name in the list does not fail the call, and the seed file stays.
		assertTrue(call("deleteDbByNames", backup + ",nosuchfile").startsWith("//OK"));
		assertFalse(new File(images, backup + ".script").exists());
		assertTrue(new File(images, "bsmms_init.script").exists());
	}
}
