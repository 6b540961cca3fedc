package RaltaTor;

import java.text.SimpleDateFormat;
import java.util.Date;

class TraceWriter
{
	/**
	 * Integer.MIN_VALUE + 1; passing it as objectId leaves out the "#id" part.
	 */
	static final int NO_OBJECT = -2147483647;

	/**
	 * The line reads "HH:mm:ss.SSS [thread] #id [component] message" in local time.
	 */
	public static String format(int objectId, String component, String message)
	{
		StringBuilder line = new StringBuilder(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()));
		line.append(" [").append(Thread.currentThread().getName()).append("]");
		if (objectId != NO_OBJECT)
			line.append(" #").append(objectId);
		return line.append(" [").append(component).append("] ").append(message).toString();
	}
}
