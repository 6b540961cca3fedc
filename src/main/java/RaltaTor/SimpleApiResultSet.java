/*
 * Gives the rows of an already-sent response by running its processor through the runner, on the
 * first getRows call only. Every call, including the first, returns the rows held by the
 * response's collector.
 */
package RaltaTor;

import java.util.Hashtable;
import java.util.List;

/** The rows of a sent request, read by running its script once. */
public class SimpleApiResultSet implements ApiResultSet {

    private final RequestRunner runner;
    private final ApiResponse response;
    private final Object requestName;
    private boolean processed;

    public SimpleApiResultSet(RequestRunner runner, ApiResponse response, Object requestName, Hashtable requestProperties) {
        this.runner = runner;
        this.response = response;
        this.requestName = requestName;
    }

    @Override
    public List<ResponseRow> getRows() throws Exception {
        if (!processed) {
            // The flag is set before the checks, so a missing script or a failed run is not tried
            // again; later calls just return whatever the collector holds.
            processed = true;
            if (response.getProcessor() == null) {
                throw new ApiError("", Messages.format("The script [{0}] does not exist.", new Object[] { requestName }));
            }
            runner.process(response, response.getProcessor());
        }
        return response.getCollector().getRows();
    }
}
