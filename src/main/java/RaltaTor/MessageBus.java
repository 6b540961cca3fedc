/*
 * Runs a result set's row read and collects failures as ApiError values instead of throwing them,
 * so callers check getErrors afterwards.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.List;

/** Reads a result set and keeps the errors its call reported. */
public class MessageBus {

    private final ProviderConnection connection;
    private final ApiResultSet results;
    private final List<ApiError> errors = new ArrayList<ApiError>();

    public MessageBus(ProviderConnection connection, ApiResultSet results) {
        this.connection = connection;
        this.results = results;
    }

    public void dispatch() throws Exception {
        try {
            // The rows are read only to surface errors and are then discarded.
            results.getRows();
        } catch (ApiError e) {
            errors.add(e);
        } catch (DriverException | ProviderException e) {
            connection.log(e.getMessage(), 1);
            errors.add(new ApiError("", e.getMessage()));
        }
    }

    public List<ApiError> getErrors() {
        return errors;
    }
}
