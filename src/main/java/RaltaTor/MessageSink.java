package RaltaTor;

public abstract interface MessageSink
{
	public abstract void logMessage(int severity, String message);

	public abstract void logWithLevel(String message, String component, int verbosity);

	public abstract void logInfo(String component, String message);
}
