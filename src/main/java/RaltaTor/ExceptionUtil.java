/*
 * Gives a throwable's message, or its toString text when the message is null.
 */
package RaltaTor;

final class ExceptionUtil
{
	static String getMessage(Throwable error)
	{
		return error.getMessage() != null ? error.getMessage() : error.toString();
	}
}
