package RaltaTor;

public interface ComponentLogger
{
	void log(int severity, String component, String message);

	/**
	 * Like log, but with a byte buffer logged alongside the message.
	 */
	void logBytes(int severity, String component, String message, byte[] buffer);
}
