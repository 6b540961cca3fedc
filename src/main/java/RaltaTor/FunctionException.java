/*
 * A ProcessingException raised by SQL functions, carrying a code and message.
 */
package RaltaTor;

public class FunctionException extends ProcessingException {

    public FunctionException(String code, String message) {
        super(code, message);
    }
}
