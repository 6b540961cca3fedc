package RaltaTor;

/** The session of a connection: its paging mode (empty, or FullSchema to describe the rows by their schema). */
public class SessionContext {

    private final String paging;

    public SessionContext(String paging) {
        this.paging = paging;
    }

    public String getPaging() {
        return paging;
    }
}
