package RaltaTor;

/**
 * The options a query runs with.
 */
public class QueryOptions {

    private final int maxRows;

    /** maxRows below 1 for no limit. */
    public QueryOptions(int maxRows) {
        this.maxRows = maxRows;
    }

    public int getMaxRows() {
        return maxRows;
    }
}
