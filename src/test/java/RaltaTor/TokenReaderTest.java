package RaltaTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class TokenReaderTest {

	@Test
	public void walksImapLine() {
		TokenReader r = new TokenReader("A1 \"quoted \\\"text\\\"\" (nested (lists)) {5}\r\nhello");
		assertEquals("A1", r.nextToken());
		assertEquals("quoted \"text\"", r.nextToken());
		assertEquals("(nested (lists))", r.nextToken());
		assertEquals("hello", r.nextToken());
		assertFalse(r.hasMore());
		r = new TokenReader("A1  B2   {2}\r\nhi");
		assertEquals("A1", r.nextToken());
		assertEquals("B2", r.nextToken());
		assertEquals("hi", r.nextToken());
	}
}
