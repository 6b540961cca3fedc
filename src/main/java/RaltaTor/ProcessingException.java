/*
 * A ScriptException for processing errors, built from an error code and a message.
 */
package RaltaTor;

public class ProcessingException extends ScriptException {

    public ProcessingException(String code, String message) {
        super(code, message);
    }
}
