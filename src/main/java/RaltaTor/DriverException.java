package RaltaTor;

import java.sql.SQLException;

/**
 * An error raised by the driver; the code names the part or the kind of error.
 */
public class DriverException extends SQLException {

    public DriverException(String code, String message) {
        super(message, code);
    }

    public DriverException(String code, String message, Throwable cause) {
        super(message, code, cause);
    }
}
