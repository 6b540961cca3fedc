/*
 * Builds error text from Messages: localize looks up a key, and create formats one with arguments
 * into a ScriptException.
 */
package RaltaTor;

public class ErrorFactory {

    protected ErrorFactory() {
    }

    public static String localize(String message) {
        return Messages.get(message);
    }

    public static ScriptException create(String code, String message, Object[] args) {
        return new ScriptException(code, Messages.format(message, args));
    }
}
