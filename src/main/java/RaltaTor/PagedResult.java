package RaltaTor;

/** Pages read by the next-page tokens their rows carry. */
public interface PagedResult {

    String getNextToken() throws Exception;

    boolean nextPage() throws Exception;

    void close() throws Exception;

    void addToken(String value);
}
