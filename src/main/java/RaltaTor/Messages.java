/*
 * Formats messages by filling {i} placeholders, and builds ProviderException values that carry the
 * formatted text and a cause.
 */
package RaltaTor;

public final class Messages {

    private Messages() {
    }

    /** Puts args[i] in place of each {i} in the message. */
    public static String format(String message, Object[] args) {
        return StringUtil.formatTemplate(message, args);
    }

    public static ProviderException createException(String code, String message, Exception cause, Object[] args) {
        // initCause returns Throwable, hence the cast back to ProviderException.
        return (ProviderException) new ProviderException(code, format(message, args)).initCause(cause);
    }

    public static String get(String message) {
        return message;
    }
}
