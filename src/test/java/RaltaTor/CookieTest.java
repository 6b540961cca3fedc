package RaltaTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class CookieTest {

	@Test
	public void parsesSetCookieHeader() {
		Cookie c = Cookie.parse("SID=31d4d96e; Path=/docs; Domain=example.com; Secure; Expires=Wed, 09 Jun 2027 10:18:14 GMT");
		assertEquals("SID", c.getName());
		assertEquals("31d4d96e", c.getValue());
		assertEquals("/docs", c.getPath());
		assertEquals("example.com", c.getDomain());
		assertTrue(c.isSecure());
		assertEquals("Wed, 09 Jun 2027 10:18:14 GMT", c.getExpires());
		Cookie plain = Cookie.parse("a=b");
		assertEquals("b", plain.getValue());
		assertEquals("", plain.getPath() + plain.getDomain() + plain.getExpires());
		assertFalse(plain.isSecure());
		assertNull(Cookie.parse(""));
	}

	@Test
	public void headerNamesIgnoreCaseAndQuotedValuesAreUnquoted() {
		Cookie c = Cookie.parse("n=\"a; \\\"b\\\"\"; PATH=/x; secure");
		assertEquals("a; \"b\"", c.getValue());
		assertEquals("/x", c.getPath());
		assertTrue(c.isSecure());
	}
}
