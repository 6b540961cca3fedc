package RaltaTor;

class TransportException extends Exception
{
	/**
	 * Whatever code the creator passes, read back through getErrorCode.
	 */
	private final int errorCode;

	TransportException(int errorCode, String message)
	{
		super(message);
		this.errorCode = errorCode;
	}

	int getErrorCode()
	{
		return errorCode;
	}
}
