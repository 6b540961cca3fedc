/*
 * Raised when a digest algorithm can't be obtained, keeping the underlying cause.
 */
package RaltaTor;

public class DigestInitException extends Exception
{
	DigestInitException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
