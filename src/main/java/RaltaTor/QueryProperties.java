package RaltaTor;

/** The options a query runs its script with: the most rows to return, below 1 for all. */
public class QueryProperties extends QueryOptions {

    public QueryProperties(int maxRows) {
        super(maxRows);
    }
}
