package RaltaTor;

import java.util.Hashtable;

/** The rows of a request made through the HTTP API call; the script answers them as for SimpleApiResultSet. */
public class HttpApiResultSet extends SimpleApiResultSet {

    /**
     * Rows and paging come entirely from SimpleApiResultSet; this class adds no state of its own.
     */
    public HttpApiResultSet(RequestRunner runner, ApiResponse response, Object requestName, Hashtable requestProperties, ApiCall call) {
        super(runner, response, requestName, requestProperties);
    }
}
