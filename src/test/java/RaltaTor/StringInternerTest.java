package RaltaTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringInternerTest {

	interface Interner {
		String intern(StringBuffer s, int start, int end);
	}

	private static void check(Interner in) {
		String first = in.intern(new StringBuffer("x-key0-y"), 2, 6);
		for (int i = 1; i < 40; i++)
			assertEquals("key" + i, in.intern(new StringBuffer("key" + i), 0, ("key" + i).length()));
		assertSame(first, in.intern(new StringBuffer("key0"), 0, 4));
		assertEquals("", in.intern(new StringBuffer("abc"), 2, 2));
	}

	@Test
	public void returnsSameInstanceForEqualRuns() {
		check(new StringInterner()::intern);
		check(new StringInternCache()::intern);
	}
}
