package RaltaTor;

import java.util.Hashtable;

/**
 * A call of a table or procedure script: the query it runs for, the script's name (for table data the query's
 * table names it), the operation (0 select, 1 insert, 2 update, 3 delete, 4 deleted rows) and the inputs.
 */
public class ApiRequest implements ApiCall {

    private final QueryCommand query;
    private final QueryProperties properties;
    private final int fetchSize;
    private final Object requestName;
    private final int operationType;
    private final CallType callType;
    private final Hashtable requestProperties;

    public ApiRequest(QueryCommand query, QueryProperties properties, int fetchSize, Object requestName, int operationType,
            CallType callType, Hashtable requestProperties) {
        this.query = query;
        this.properties = properties;
        this.fetchSize = fetchSize;
        this.requestName = requestName;
        this.operationType = operationType;
        this.callType = callType;
        this.requestProperties = requestProperties == null ? new Hashtable() : requestProperties;
    }

    public static ApiRequest forPath(String path, Hashtable requestProperties) {
        return new ApiRequest(null, null, 0, path, 0, CallType.CALL_INFO, requestProperties);
    }

    public QueryCommand getQuery() {
        return query;
    }

    public QueryProperties getProperties() {
        return properties;
    }

    public int getFetchSize() {
        return fetchSize;
    }

    @Override
    public Object getRequestName() {
        return requestName;
    }

    public int getOperationType() {
        return operationType;
    }

    public CallType getCallType() {
        return callType;
    }

    public Hashtable getRequestProperties() {
        return requestProperties;
    }
}
