package RaltaTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringInternerTest {

	@Test
	public void internerReturnsSameInstance() {
		StringInterner in = new StringInterner();
		String first = in.intern(new StringBuffer("xx-key0-yy"), 3, 7);
		assertEquals("key0", first);
		for (int i = 1; i < 40; i++)
			assertEquals("key" + i, in.intern(new StringBuffer("key" + i), 0, ("key" + i).length()));
		assertSame(first, in.intern(new StringBuffer("key0"), 0, 4));
		assertSame(in.intern(new StringBuffer("key39"), 0, 5), in.intern(new StringBuffer("_key39"), 1, 6));
		assertEquals("", in.intern(new StringBuffer("abc"), 2, 2));
	}

	@Test
	public void internCacheReturnsSameInstance() {
		StringInternCache in = new StringInternCache();
		String first = in.intern(new StringBuffer("xx-key0-yy"), 3, 7);
		for (int i = 1; i < 40; i++)
			in.intern(new StringBuffer("key" + i), 0, ("key" + i).length());
		assertSame(first, in.intern(new StringBuffer("key0"), 0, 4));
		assertSame(in.intern(new StringBuffer("key39"), 0, 5), in.intern(new StringBuffer("_key39"), 1, 6));
		assertEquals("", in.intern(new StringBuffer("abc"), 3, 1));
	}
}
