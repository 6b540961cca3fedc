/*
 * Appends log lines to files, with one cached handler per path that drops messages above its
 * level. getLogger guards the shared map with the class lock. write builds the line without
 * locking, then appends it under the handler's own lock, opening and closing the file on each
 * call.
 */
package RaltaTor;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Appends log lines to one file; one handler per file path.
 */
class LogHandler
{
	private static final Map<String, LogHandler> handlers = new HashMap<String, LogHandler>();

	private final String path;
	private final int level;
	private final Charset charset;

	private LogHandler(String path, int level, String encoding)
	{
		this.path = path;
		this.level = level;
		// A null encoding means UTF-8; an unknown charset name makes Charset.forName throw.
		this.charset = encoding == null ? StandardCharsets.UTF_8 : Charset.forName(encoding);
	}

	public static synchronized LogHandler getLogger(String path, int level, String encoding)
	{
		if (StringUtil.isNullOrEmpty(path))
			return null;
		LogHandler handler = handlers.get(path);
		// A request with a different level replaces the cached handler for that path instead of
		// reusing it.
		if (handler == null || handler.level != level)
		{
			handler = new LogHandler(path, level, encoding);
			handlers.put(path, handler);
		}
		return handler;
	}

	public void write(int severity, String message, Throwable error, boolean raw)
	{
		// Higher numbers are less severe: with level 2, severities 1 and 2 are written and 3 is
		// dropped.
		if (severity > level)
			return;
		StringBuilder line = new StringBuilder();
		if (!raw)
			line.append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date())).append('\t').append(severity).append('\t');
		line.append(message).append(StringUtil.NEW_LINE);
		if (error != null)
			line.append(RollingFileLogger.stackTraceToString(error));
		synchronized (this)
		{
			try (Writer out = new OutputStreamWriter(new FileOutputStream(path, true), charset))
			{
				out.write(line.toString());
			}
			catch (IOException e)
			{
				// a log that cannot be written must not stop the caller
			}
		}
	}
}
