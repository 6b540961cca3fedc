package RaltaTor;

/**
 * An error raised by an operation while it talks to Sage Intacct or reads its answer.
 */
public class ConnectorException extends DriverException {

    public ConnectorException(String code, String message) {
        super(code, message);
    }
}
