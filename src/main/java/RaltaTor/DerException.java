/*
 * A data-format error for DER content, with an error code and message.
 */
package RaltaTor;

class DerException extends DataFormatException
{
	DerException(int errorCode, String message)
	{
		super(errorCode, message);
	}
}
