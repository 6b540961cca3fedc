package RaltaTor;

/**
 * A failure while an operation runs, carrying the error that caused it.
 */
public class ConnectorRuntimeException extends ConnectorException {

    public ConnectorRuntimeException(Exception cause) {
        super("", cause.getMessage());
        initCause(cause);
    }
}
