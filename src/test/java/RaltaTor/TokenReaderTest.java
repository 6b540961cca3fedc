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
		assertEquals("", r.nextToken());
	}

	@Test
	public void quotingRoundTrips() {
		String quoted = TokenReader.quoteString("say \"hi\" \\ now", false);
		StringBuffer back = new StringBuffer();
		assertEquals(quoted.length() - 1, TokenReader.readQuotedInto(quoted, 1, back));
		assertEquals("say \"hi\" \\ now", back.toString());
		TokenReader inner = new TokenReader("(a b)", true);
		assertEquals("a", inner.nextToken());
		assertEquals("b", inner.nextToken());
		assertFalse(inner.hasMore());
	}
}
