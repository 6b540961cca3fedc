package RaltaTor;

public final class Messages {

    private Messages() {
    }

    /** Puts args[i] in place of each {i} in the message. */
    public static String format(String message, Object[] args) {
        return StringUtil.formatTemplate(message, args);
    }

    public static String get(String message) {
        return message;
    }
}
