package RaltaTor;

public class ScriptException extends DriverException {

    public ScriptException(String code, String message) {
        super(code, message);
    }
}
