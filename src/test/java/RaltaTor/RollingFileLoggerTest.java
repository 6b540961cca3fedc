package RaltaTor;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RollingFileLoggerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String logAndRead(int rotation, int severity, String name) throws Exception {
		new RollingFileLogger(new File(tmp.getRoot(), "app.log").getPath(), 2, rotation).log(severity, "C", "line" + severity);
		File f = new File(tmp.getRoot(), name);
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
	}

	@Test
	public void logsToDatedFiles() throws Exception {
		LocalDate d = LocalDate.now();
		String daily = "app_" + d.getYear() + "_" + d.getMonthValue() + "_" + d.getDayOfMonth() + ".log";
		assertTrue(logAndRead(1, 2, daily).contains("[C] line2"));
		assertFalse(logAndRead(1, 3, daily).contains("line3"));
		assertTrue(logAndRead(2, 1, "app_Week_" + Calendar.getInstance().get(Calendar.WEEK_OF_YEAR) + ".log").contains("[C] line1"));
		String mon = "JanFebMarAprMayJunJulAugSepOctNovDec".substring(3 * d.getMonthValue() - 3, 3 * d.getMonthValue());
		assertTrue(logAndRead(3, 1, "app_" + mon + ".log").contains("[C] line1"));
	}

	@Test
	public void hexDumpAndStackTrace() {
		byte[] b = new byte[17];
		b[1] = (byte) 0xff;
		String[] lines = RollingFileLogger.hexDump(b).split(StringUtil.NEW_LINE);
		assertTrue(lines[0].startsWith("0x00, 0xff, 0x00, "));
		assertEquals(16, lines[0].split(", ").length);
		assertEquals("0x00", lines[1]);
		Exception outer = new Exception("outer");
		outer.initCause(new Exception("inner", outer));
		String trace = RollingFileLogger.stackTraceToString(outer);
		assertTrue(trace.startsWith("outer") && trace.contains("Caused by: inner"));
		assertEquals(1, trace.split("CIRCULAR REFERENCE:outer").length - 1);
	}
}
