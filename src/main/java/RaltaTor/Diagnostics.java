/*
 * log prefixes the message with its level in brackets, tags it ExecModel through TraceHelper and
 * prints it to standard error. release logs at level 3 only when the GENERAL trace category is on.
 */
package RaltaTor;

/** The execution model's diagnostics, on when general tracing is. */
final class Diagnostics {

    private Diagnostics() {
    }

    static boolean isEnabled() {
        return TraceSwitch.isEnabled(TraceCategory.GENERAL);
    }

    static void log(String message, int level) {
        System.err.println(TraceHelper.trace("ExecModel", "[" + level + "] " + message));
    }

    static void release(ProviderContext context) {
        if (isEnabled()) {
            log("Released " + context, 3);
        }
    }
}
