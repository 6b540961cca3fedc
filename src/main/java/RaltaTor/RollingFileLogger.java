/*
 * Writes log lines for messages whose severity is at or below the configured level, to a file
 * whose name can change with the date. Each call rebuilds the path from the base path and rotation
 * mode, prefixes the message with the component in brackets, and hands it to the LogHandler for
 * that path. Static helpers format byte buffers as hex and render a throwable with its cause
 * chain, trimming frames a cause shares with the trace above it.
 */
package RaltaTor;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class RollingFileLogger implements ComponentLogger
{
	/**
	 * The ROTATE and PERIOD constants share the values 0 to 3; buildFilePath compares against the
	 * ROTATE ones.
	 */
	public static final int ROTATE_NONE = 0;
	public static final int ROTATE_DAILY = 1;
	public static final int ROTATE_WEEKLY = 2;
	public static final int ROTATE_MONTHLY = 3;
	public static final int PERIOD_NONE = 0;
	public static final int PERIOD_DAILY = 1;
	public static final int PERIOD_WEEKLY = 2;
	public static final int PERIOD_MONTHLY = 3;
	/**
	 * Daily names join the directory-qualified base name, year, month and day with underscores,
	 * then append the extension.
	 */
	private static String DAILY_FILE_PATTERN = "{0}_{1}_{2}_{3}{4}";

	private static String WEEKLY_FILE_PATTERN = "{0}_Week_{1}{2}";

	private static String MONTHLY_FILE_PATTERN = "{0}_{1}{2}";
	private String filePath;
	private int level;
	private int rotation;

	public RollingFileLogger(String filePath, int level, int rotation)
	{
		this.filePath = filePath;
		this.level = level;
		this.rotation = rotation;
	}

	@Override
	public void log(int severity, String component, String message)
	{
		if (severity <= level)
		{
			String currentFilePath = currentFilePath();
			StringBuilder trace = new StringBuilder();

			if (!StringUtil.isNullOrEmpty(component))
			{
				trace.append("[").append(component).append("] ");
			}

			trace.append(message);

			// The handler is looked up on every call for the current path; a null result drops the
			// message.
			LogHandler logger = LogHandler.getLogger(currentFilePath, level, null);
			if (logger != null)
			{
				logger.write(severity, trace.toString(), null, false);
			}
		}
	}

	@Override
	public void logBytes(int severity, String component, String message, byte[] buffer)
	{
		if (severity <= level)
		{
			// The level is checked before the hex dump is built, so filtered messages skip the
			// formatting.
			log(severity, component, message + hexDump(buffer));
		}
	}

	private String currentFilePath()
	{
		return buildFilePath(filePath, rotation);
	}

	//Build the file path based on date and rotation
	public static String buildFilePath(String filePath, int rotation)
	{
		String[] monthNames = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

		String path = "";
		// A null or empty base path gives an empty path.
		if (!StringUtil.isNullOrEmpty(filePath))
		{
			LogDateInfo now = LogDateInfo.now();
			int year = now.getYear();
			int month = now.getMonth();
			// The month from LogDateInfo is taken as 1-based, hence the index month - 1.
			String monthName = monthNames[(month - 1)];
			int day = now.getDay();

			Calendar calendar = Calendar.getInstance();
			// The week number comes from Calendar in the default locale and time zone, not from
			// LogDateInfo.
			int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);

			File file = new File(filePath);
			String fileName = "";
			try
			{
				fileName = StringUtil.getFileNameWithoutExtension(filePath);
			}
			catch(Exception e)
			{
			}
			// The directory comes from the absolute path, so a relative base path resolves against
			// the working directory; a failed base-name read above leaves fileName empty.
			String directory = StringUtil.getDirectoryName(file.getAbsolutePath()) + File.separator + fileName;
			String extension = StringUtil.getExtension(filePath);
			if (rotation == ROTATE_DAILY)
			{

				path = StringUtil.format(RollingFileLogger.DAILY_FILE_PATTERN, new String[] { directory + "", year + "", month + "", day + "", extension });
			}
			else if (rotation == ROTATE_WEEKLY)
			{

				path = StringUtil.format(WEEKLY_FILE_PATTERN, new String[] { directory, weekOfYear + "", extension });
			}
			else if (rotation == ROTATE_MONTHLY)
			{

				path = StringUtil.format(MONTHLY_FILE_PATTERN, new String[] { directory, monthName, extension });
			}
			else if (rotation == ROTATE_NONE)
			{
				path = filePath;
			}
			else
			{
				// Any unrecognized rotation value falls back to daily naming.
				path = StringUtil.format(RollingFileLogger.DAILY_FILE_PATTERN, new String[] { directory + "", year + "", month + "", day + "", extension });
			}
		}

		return path;
	}

	public static String hexDump(byte[] buffer)
	{
		return hexDump(buffer, 0, buffer == null ? 0 : buffer.length);
	}

	public static String hexDump(byte[] buffer, int offset, int count)
	{
		// A null buffer prints " (N/A)", even through the offset-and-count overload.
		if(buffer == null)
		{
			return " (N/A)";
		}

		StringBuilder builder = new StringBuilder();
		// Each byte is written as 0x and two lowercase hex digits, e.g. -1 as 0xff, separated by
		// ", "; after every 16th byte a line break follows the separator.
		for(int i = 0; i < count; ++i)
		{
			byte value = buffer[offset + i];
			builder.append(String.format("0x%02x", Byte.valueOf(value)));
			
			if(i + 1 < count)
			{
				builder.append(", ");
			}
			
			if((i + 1) % 16 == 0)
			{
				builder.append(StringUtil.NEW_LINE);
			}
		}

		return builder.toString();
	}

	public static String stackTraceToString(Throwable t)
	{
		StringBuilder builder = new StringBuilder();

		appendThrowable(builder, t);

		return builder.toString();
	}

	private static final String CAUSED_BY_PREFIX = "Caused by: ";

	private static void appendThrowable(StringBuilder trace, Throwable t)
	{
		trace.append(t.getMessage()).append(StringUtil.NEW_LINE);

		// An identity-based set makes the cycle check compare objects by reference, not by equals.
		Set<Throwable> causes = Collections.newSetFromMap(new IdentityHashMap());
		causes.add(t);

		// A null stack trace is treated as empty.
		StackTraceElement[] elements = t.getStackTrace() != null ? t.getStackTrace() : new StackTraceElement[0];
		for (StackTraceElement element : elements)
		{
			trace.append("\tat " + element).append(StringUtil.NEW_LINE);
		}

		Throwable ourCause = t.getCause();
		if (ourCause != null)
		{
			appendCause(trace, ourCause, CAUSED_BY_PREFIX, elements, causes);
		}
	}

	private static void appendCause(StringBuilder trace, Throwable t, String prefix, StackTraceElement[] causedTrace, Set<Throwable> seen)
	{
		// A cause already printed gets a marker line and ends the recursion, so cyclic cause
		// chains terminate.
		if (seen.contains(t))
		{
			trace.append("\t[CIRCULAR REFERENCE:" + t.getMessage() + "]").append(StringUtil.NEW_LINE);
			return;
		}

		seen.add(t);

		StackTraceElement[] elements = t.getStackTrace() != null ? t.getStackTrace() : new StackTraceElement[0];

		// Frames are compared from the bottom of both traces; e.g. 10 frames whose last 7 match
		// the enclosing trace leave m = 2, so 3 frames print, then "... 7 more".
		int m = elements.length - 1;
		int n = causedTrace.length - 1;
		while ((m >= 0) && (n >= 0) && (elements[m].equals(causedTrace[n])))
		{
			m--;
			n--;
		}
		int framesInCommon = elements.length - 1 - m;

		trace.append(prefix).append(t.getMessage()).append(StringUtil.NEW_LINE);

		for (int i = 0; i <= m; i++)
		{
			trace.append("\tat " + elements[i]).append(StringUtil.NEW_LINE);
		}
		if (framesInCommon != 0)
		{
			trace.append("\t... " + framesInCommon + " more").append(StringUtil.NEW_LINE);
		}

		Throwable ourCause = t.getCause();
		if (ourCause != null)
		{
			// This cause's frames become the enclosing trace for the next cause.
			appendCause(trace, ourCause, CAUSED_BY_PREFIX, elements, seen);
		}
	}
}
