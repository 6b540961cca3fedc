/*
 * Unchecked exception whose message is String.valueOf of the given object, so null gives "null".
 */
package RaltaTor;

public class BaseException extends RuntimeException
{
	public BaseException(Object message)
	{
		super(String.valueOf(message));
	}
}
