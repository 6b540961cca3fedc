package RaltaTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class FirewallSettingsTest {

	@Test
	public void defaultsPortsAndEncodesCredentials() {
		FirewallSettings fw = new FirewallSettings();
		fw.setType(1);
		assertEquals(80, fw.getPort());
		assertEquals(1080, new FirewallSettings("h", "", 0, 2, "").getPort());
		assertEquals(1080, new FirewallSettings("h", "", 0, 3, "").getPort());
		assertEquals(8080, new FirewallSettings("h", "", 8080, 3, "").getPort());
		fw.setUser("user");
		fw.setPassword("password");
		assertEquals("dXNlcjpwYXNzd29yZA==", fw.getAuthorization());
		fw.setUser("");
		fw.setPassword("");
		assertEquals("", fw.getAuthorization());
	}

	@Test
	public void changesWhileConnectedFail() {
		FirewallSettings fw = new FirewallSettings("h", "p", 1, 1, "u");
		fw.setConnected(true);
		try {
			fw.setHost("other");
			fail();
		} catch (ComponentException e) {
			assertEquals(211, e.getErrorCode());
		}
		try {
			fw.setAuthorization("x");
			fail();
		} catch (ComponentException e) {
			assertEquals(211, e.getErrorCode());
		}
		assertEquals("h", fw.getHost());
	}
}
