/*
 * A checked exception with only a message, constructed only within the package.
 */
package RaltaTor;

public class CryptoException extends Exception
{
	CryptoException(String message)
	{
		super(message);
	}
}
