/*
 * Throws IllegalArgumentException with the given message when a condition fails.
 */
package RaltaTor;

final class Guard {

    private Guard() {
    }

    static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
