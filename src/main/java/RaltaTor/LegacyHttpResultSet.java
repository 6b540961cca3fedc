package RaltaTor;

import java.util.Hashtable;

/** The rows of a request made through the older HTTP call; the script answers them as for SimpleApiResultSet. */
public class LegacyHttpResultSet extends SimpleApiResultSet {

    /**
     * Rows and paging come entirely from SimpleApiResultSet; this class adds no state of its own.
     */
    public LegacyHttpResultSet(RequestRunner runner, ApiResponse response, Object requestName, Hashtable requestProperties, QueryCommand query, ApiCall call) {
        super(runner, response, requestName, requestProperties);
    }
}
