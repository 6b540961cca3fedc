package RaltaTor;

/** How many rows a result reader asks for at a time; 0 for the page as it comes. */
public class FetchPolicy {

    private final int fetchSize;

    private FetchPolicy(int fetchSize) {
        this.fetchSize = fetchSize;
    }

    public static FetchPolicy forFetchSize(int fetchSize) {
        return new FetchPolicy(Math.max(fetchSize, 0));
    }

    public int getFetchSize() {
        return fetchSize;
    }
}
