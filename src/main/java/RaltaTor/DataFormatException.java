/*
 * An unchecked exception pairing a numeric error code with its message.
 */
package RaltaTor;

class DataFormatException extends RuntimeException
{
	private final int errorCode;

	DataFormatException(int errorCode, String message)
	{
		super(message);
		this.errorCode = errorCode;
	}

	int getErrorCode()
	{
		return errorCode;
	}
}
