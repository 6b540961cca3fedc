package RaltaTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class TraceHelperTest {

	@Test
	public void tracesOnlyWhenOn() {
		assertEquals("", TraceHelper.trace("Parser", "start"));
		TraceSwitch.setEnabled(TraceCategory.GENERAL, true);
		try {
			assertTrue(TraceHelper.trace("Parser", "start").endsWith("[Parser] start"));
		} finally {
			TraceSwitch.setEnabled(TraceCategory.GENERAL, false);
		}
	}
}
