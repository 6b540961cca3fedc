package RaltaTor;

public interface Logger2
{
	void log(int severity, String component, String message);

	void logBytes(int severity, String component, String message, byte[] buffer);
}
