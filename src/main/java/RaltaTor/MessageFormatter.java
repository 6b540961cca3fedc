/*
 * A package-level pass-through to Messages.format for placeholder substitution.
 */
package RaltaTor;

final class MessageFormatter {

    private MessageFormatter() {
    }

    static String format(String message, Object[] args) {
        return Messages.format(message, args);
    }
}
