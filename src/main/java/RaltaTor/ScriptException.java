/*
 * ConnectorException subtype that passes its code and message to the parent.
 */
package RaltaTor;

public class ScriptException extends ConnectorException {

    public ScriptException(String code, String message) {
        super(code, message);
    }
}
