package RaltaTor;

public class ScriptException extends Exception {

    public ScriptException(String code, String message) {
        super(message);
    }
}
