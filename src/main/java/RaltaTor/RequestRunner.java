package RaltaTor;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Runs a statement's scripts on the script host: finds a script by path (a file, else IntacctSchemas' script of
 * that file name), and runs its GET, POST (insert), MERGE (update) or DELETE block with the request's inputs.
 */
public class RequestRunner implements ConnectorRegistry {

    /**
     * Indexed by the request's operation type: 0 and 4 run GET, 1 POST, 2 MERGE, 3 DELETE. Any
     * other value throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] METHODS = { "GET", "POST", "MERGE", "DELETE", "GET" };
    private final ProviderConnection connection;
    private final AbstractQueryStatement statement;
    private final ScriptHost host;

    public RequestRunner(ProviderConnection connection, AbstractQueryStatement statement) {
        this.connection = connection;
        this.statement = statement;
        this.host = new ScriptHost((ConnectionSettings) connection);
    }

    public RequestProcessor findProcessor(String path) throws ProviderException {
        File file = new File(path);
        // A file is looked for only when the connection has a location. Its name is matched
        // ignoring case in the path's folder.
        File[] matches = StringUtil.isNullOrEmpty(connection.getLocation()) ? null
                : file.getAbsoluteFile().getParentFile().listFiles((dir, name) -> name.equalsIgnoreCase(file.getName()));
        try {
            // listFiles gives null for a missing folder. When several names match, the first one
            // listed is used.
            if (matches != null && matches.length > 0) {
                return new RequestProcessor(file.getName(), new String(Files.readAllBytes(matches[0].toPath()), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw error(e);
        }
        // Only the file name is looked up, so the folder part is dropped. The result is null when
        // neither source has the script.
        String script = IntacctSchemas.forConnection("SageIntacct").getSchema(file.getName());
        return script == null ? null : new RequestProcessor(file.getName(), script);
    }

    /** The request ready to run: for table data, the script of the query's table. */
    public ApiResponse send(ApiRequest request, RowCollector collector) throws ProviderException {
        String path = (String) request.getRequestName();
        if (request.getCallType() == CallType.CALL_TABLE_DATA) {
            QueryCommand query = request.getQuery();
            try {
                // The second argument is false only for statement kind 4.
                path = statement.buildPath(AbstractQueryStatement.resolveObjectName(query.getStatement(), query.getStatementKind()), query.getStatementKind() != 4);
            } catch (Exception e) {
                throw error(e);
            }
        }
        return new ApiResponse(request, findProcessor(path), collector);
    }

    /** Runs the request's script; its rows go to the request's collector. */
    public void process(ApiResponse response, RequestProcessor processor) throws Exception {
        RowResult rows = run(response, processor, response.getRequest().getProperties(), response.getRequest().getRequestProperties());
        // Without a collector the script still runs, but its rows are dropped.
        if (response.getCollector() != null) {
            response.getCollector().addAll(rows.getItems());
        }
    }

    /** One page: the request's script run with the given inputs (the next page's token among them). */
    public RowResult query(ApiResponse response, QueryProperties options, Hashtable inputs) throws Exception {
        return run(response, response.getProcessor(), options, inputs);
    }

    private RowResult run(ApiResponse response, RequestProcessor processor, QueryProperties options, Map inputs) throws Exception {
        ApiRequest request = response.getRequest();
        // A request without a query runs with a null context. Missing options become
        // QueryProperties(-1).
        QueryContext query = request.getQuery() == null ? null : new QueryContext(request.getQuery().getStatement(), options == null ? new QueryProperties(-1) : options);
        return new RowResult(processor.run(host, METHODS[request.getOperationType()], query, strings(inputs)));
    }

    public ConnectorRegistry getConnectors() {
        return this;
    }

    @Override
    public Connector find(String name) throws ProviderException {
        return findProcessor(statement.buildPath(name, false));
    }

    @Override
    public ScriptRequest createRequest(ScriptCall call, Pageable sink) {
        // A null sink becomes a no-op, so scripts can push rows without checking.
        return host.context(strings(call.getRequestProperties()), sink == null ? rec -> { } : sink);
    }

    @Override
    public void run(ScriptRequest request, Connector connector) throws Exception {
        Map<String, String> inputs = new HashMap<String, String>();
        DataRecord config = request.getConfig();
        for (String name : config.getNames()) {
            inputs.put(name, config.getValue(name));
        }
        // Each item is loaded into the current record before push hands it on. The connector must
        // be a RequestProcessor.
        for (Item item : ((RequestProcessor) connector).run(host, "GET", null, inputs)) {
            request.getCurrent().load((DataRecord) item);
            request.push();
        }
    }

    private static ProviderException error(Exception e) {
        // The original exception is kept as the cause, and the code is left empty.
        return (ProviderException) new ProviderException("", e.getMessage()).initCause(e);
    }

    /**
     * String.valueOf turns a null value into the text "null".
     */
    private static Map<String, String> strings(Map inputs) {
        Map<String, String> values = new HashMap<String, String>();
        for (Object key : inputs.keySet()) {
            values.put(String.valueOf(key), String.valueOf(inputs.get(key)));
        }
        return values;
    }
}
