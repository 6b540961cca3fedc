package RaltaTor;

public class CodedException extends BaseException implements ErrorCoded {
    private int errorCode;

    /**
     * Without an explicit code the error code is -99.
     */
    public CodedException(Object message) {
        this(message, -99);
    }

    public CodedException(Object message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    @Override
    public int getErrorCode() {
        return this.errorCode;
    }
}
