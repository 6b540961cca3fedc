package RaltaTor;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;

import org.junit.Test;

public class DriverTest {

	@Test
	public void connectsThroughDriverManager() throws Exception {
		Connection conn = DriverManager.getConnection("jdbc:sageintacct:URL=http://127.0.0.1:1/gw;CompanyID=c;User=u;Password=p;SenderID=s;SenderPassword=sp");
		assertFalse(conn.isClosed());
		DriverConnection dc = conn.unwrap(DriverConnection.class);
		// Property names match regardless of case: url, COMPANYID and senderpassword all find
		// their values.
		assertEquals("http://127.0.0.1:1/gw", dc.getProperty("url"));
		assertEquals("c", dc.getProperty("COMPANYID"));
		assertEquals("sp", dc.getProperty("senderpassword"));
		conn.close();
		assertTrue(conn.isClosed());
		try {
			// A URL with another subprotocol must be refused.
			DriverManager.getConnection("jdbc:other:URL=x");
			fail();
		} catch (SQLException expected) {
		}
	}

	@Test
	public void propertyInfoListsTheCatalogue() throws Exception {
		DriverPropertyInfo[] info = DriverManager.getDriver("jdbc:sageintacct:").getPropertyInfo("jdbc:sageintacct:User=me", null);
		// There is one entry for each catalogue row.
		assertEquals(DriverInfo.getConnectionProperties().getRowCount(), info.length);
		DriverPropertyInfo user = find(info, "User");
		assertEquals("me", user.value);
		assertTrue(user.required);
		assertEquals("The user who is authenticating to Intacct.", user.description);
		DriverPropertyInfo firewall = find(info, "FirewallType");
		// When a property is not given, its default is reported.
		assertEquals("NONE", firewall.value);
		assertFalse(firewall.required);
		assertArrayEquals(new String[] { "NONE", "TUNNEL", "SOCKS4", "SOCKS5" }, firewall.choices);
		Properties given = new Properties();
		// Properties passed separately are matched by name regardless of case (pagesize against
		// Pagesize).
		given.setProperty("pagesize", "250");
		assertEquals("250", find(DriverManager.getDriver("jdbc:sageintacct:").getPropertyInfo("jdbc:sageintacct:", given), "Pagesize").value);
	}

	private static DriverPropertyInfo find(DriverPropertyInfo[] info, String name) {
		for (DriverPropertyInfo p : info) {
			if (p.name.equals(name)) {
				return p;
			}
		}
		// The error names the missing property.
		throw new AssertionError(name);
	}

	@Test
	public void configCompletenessByMode() {
		// isComplete depends on mode. Mode 1 needs the company plus either a session id or all
		// four sender credentials. Modes 2, 3 and 4 each need one more group set. Mode 5 stays
		// incomplete even with all of them set.
		IntacctConnectionConfig cfg = new IntacctConnectionConfig();
		cfg.mode = 1;
		cfg.auth.companyId = "c".toCharArray();
		assertFalse(cfg.isComplete());
		cfg.auth.sessionId = "s".toCharArray();
		assertTrue(cfg.isComplete());
		cfg.auth.sessionId = null;
		cfg.auth.userId = "u".toCharArray();
		cfg.auth.password = "p".toCharArray();
		cfg.auth.senderId = "s".toCharArray();
		assertFalse(cfg.isComplete());
		cfg.auth.senderPassword = "sp".toCharArray();
		assertTrue(cfg.isComplete());
		cfg.mode = 2;
		assertFalse(cfg.isComplete());
		cfg.proxy.server = "h".toCharArray();
		cfg.proxy.port = "1".toCharArray();
		cfg.proxy.authScheme = "BASIC".toCharArray();
		cfg.proxy.user = "u".toCharArray();
		cfg.proxy.password = "p".toCharArray();
		assertTrue(cfg.isComplete());
		cfg.mode = 3;
		assertFalse(cfg.isComplete());
		cfg.firewall.server = "f".toCharArray();
		assertTrue(cfg.isComplete());
		cfg.mode = 4;
		assertFalse(cfg.isComplete());
		cfg.logging.location = "l".toCharArray();
		assertTrue(cfg.isComplete());
		cfg.mode = 5;
		assertFalse(cfg.isComplete());
	}

	@Test
	public void infoAnswersAndLicenceStandIn() {
		// Info keys match regardless of case, and SNO gives null.
		assertEquals("Examplesoft JDBC Driver for Sage Intacct 2019", DriverInfo.getInfo("Product"));
		assertEquals("19.0.7362.0", DriverInfo.getInfo("version"));
		assertEquals("Sage Intacct", DriverInfo.getInfo("Datasource"));
		assertEquals(System.getProperty("java.version"), DriverInfo.getInfo("Environment"));
		assertEquals("No license found.", DriverInfo.getInfo("License"));
		assertNull(DriverInfo.getInfo("SNO"));
	}
}
