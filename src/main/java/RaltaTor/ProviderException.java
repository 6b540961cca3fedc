/*
 * An exception that carries the given message; as a checked Exception, callers must declare or
 * catch it.
 */
package RaltaTor;

public class ProviderException extends Exception {

    public ProviderException(String code, String message) {
        super(message);
    }
}
