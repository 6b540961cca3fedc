package RaltaTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class FirewallSettingsTest {

	@Test
	public void defaultsPortsAndEncodesCredentials() {
		// Port 0 falls back to a per-type default: 80 for type 1 and 1080 for types 2 and 3. An
		// explicit 8080 is kept.
		assertEquals(80, new FirewallSettings("h", "", 0, 1, "").getPort());
		assertEquals(1080, new FirewallSettings("h", "", 0, 2, "").getPort());
		assertEquals(1080, new FirewallSettings("h", "", 0, 3, "").getPort());
		FirewallSettings fw = new FirewallSettings("h", "password", 8080, 3, "user");
		assertEquals(8080, fw.getPort());
		assertEquals("dXNlcjpwYXNzd29yZA==", fw.getAuthorization());
		// With both user and password empty, the authorization is empty rather than encoded.
		fw.setUser("");
		fw.setPassword("");
		assertEquals("", fw.getAuthorization());
		// Once connected, changing the host is refused with error code 211.
		fw.setConnected(true);
		try {
			fw.setHost("other");
			fail();
		} catch (ComponentException e) {
			assertEquals(211, e.getErrorCode());
		}
	}
}
