package RaltaTor;

public class ErrorFactory {

    public static ScriptException create(String name, String message, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            message = message.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return new ScriptException(name, message);
    }
}
