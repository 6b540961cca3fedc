package RaltaTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class CookieTest {

	@Test
	public void parsesSetCookieHeader() {
		Cookie c = Cookie.parse("SID=31d4d96e; Path=/docs; Domain=example.com; Secure; Expires=Wed, 09 Jun 2027 10:18:14 GMT");
		assertEquals("SID=31d4d96e /docs example.com true Wed, 09 Jun 2027 10:18:14 GMT",
				c + " " + c.getPath() + " " + c.getDomain() + " " + c.isSecure() + " " + c.getExpires());
		Cookie plain = Cookie.parse("a=b");
		// Missing attributes come back as empty strings, and Secure defaults to false.
		assertEquals("a=b||false", plain + "|" + plain.getPath() + plain.getDomain() + plain.getExpires() + "|" + plain.isSecure());
		// An empty header gives null, not an empty cookie.
		assertNull(Cookie.parse(""));
		// Cookies with the same name and path are equal even when their values differ.
		assertEquals(1, new java.util.HashSet<>(java.util.Arrays.asList(Cookie.parse("a=b; Path=/"), Cookie.parse("a=c; Path=/"))).size());
	}

	@Test
	public void headerNamesIgnoreCaseAndQuotedValuesAreUnquoted() {
		// Attribute names match in any case. The quoted value keeps its semicolon and loses its
		// escaping backslashes.
		Cookie c = Cookie.parse("n=\"a; \\\"b\\\"\"; PATH=/x; secure");
		assertEquals("a; \"b\" /x true", c.getValue() + " " + c.getPath() + " " + c.isSecure());
	}
}
