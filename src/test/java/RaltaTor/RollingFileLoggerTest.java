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

	private String read(File dir, String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8");
	}

	@Test
	public void logsToDatedFiles() throws Exception {
		File dir = tmp.getRoot();
		String path = new File(dir, "app.log").getPath();
		LocalDate d = LocalDate.now();
		new RollingFileLogger(path, 2, RollingFileLogger.ROTATE_DAILY).log(2, "Conn", "opened");
		new RollingFileLogger(path, 2, RollingFileLogger.ROTATE_DAILY).log(3, "Conn", "too verbose");
		new RollingFileLogger(path, 2, RollingFileLogger.ROTATE_DAILY).log(1, "", "plain");
		String daily = read(dir, "app_" + d.getYear() + "_" + d.getMonthValue() + "_" + d.getDayOfMonth() + ".log");
		assertTrue(daily.contains("[Conn] opened"));
		assertTrue(daily.contains("plain"));
		assertFalse(daily.contains("too verbose"));
		new RollingFileLogger(path, 1, RollingFileLogger.ROTATE_WEEKLY).log(1, "W", "week");
		assertTrue(read(dir, "app_Week_" + Calendar.getInstance().get(Calendar.WEEK_OF_YEAR) + ".log").contains("[W] week"));
		new RollingFileLogger(path, 1, RollingFileLogger.ROTATE_MONTHLY).log(1, "M", "month");
		String mon = new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" }[d.getMonthValue() - 1];
		assertTrue(read(dir, "app_" + mon + ".log").contains("[M] month"));
	}

	@Test
	public void hexDumpAndStackTrace() {
		byte[] b = new byte[17];
		b[0] = 10;
		b[1] = (byte) 0xff;
		String[] lines = RollingFileLogger.hexDump(b).split(StringUtil.NEW_LINE);
		assertEquals(2, lines.length);
		assertTrue(lines[0].startsWith("0x0a, 0xff, 0x00, "));
		assertEquals(16, lines[0].split(", ").length);
		assertEquals("0x00", lines[1]);
		Exception outer = new Exception("outer");
		Exception inner = new Exception("inner", outer);
		outer.initCause(inner);
		String trace = RollingFileLogger.stackTraceToString(outer);
		assertTrue(trace.startsWith("outer"));
		assertTrue(trace.contains("Caused by: inner"));
		assertTrue(trace.contains("[CIRCULAR REFERENCE:outer]"));
		assertEquals(trace.indexOf("Caused by"), trace.lastIndexOf("Caused by"));
	}
}
