/*
 * Bit flags of a query's state; each check tests one bit, so a state of 3 is both canceled and
 * timed out.
 */
package RaltaTor;

/** The state flags of a running query. */
public final class QueryState {

    public static final int CANCELED = 1;
    public static final int TIMED_OUT = 2;

    private QueryState() {
    }

    public static boolean isCanceled(int state) {
        return (state & CANCELED) != 0;
    }

    public static boolean isTimedOut(int state) {
        return (state & TIMED_OUT) != 0;
    }
}
