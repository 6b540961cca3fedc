/*
 * A data-format error for encoding, with an error code and message.
 */
package RaltaTor;

class EncodingException extends DataFormatException
{
	EncodingException(int errorCode, String message)
	{
		super(errorCode, message);
	}
}
