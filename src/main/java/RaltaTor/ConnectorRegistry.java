package RaltaTor;

/** Finds scripts by name and runs calls of them. */
public interface ConnectorRegistry {

    Connector find(String name) throws Exception;

    ScriptRequest createRequest(ScriptCall call, Pageable sink) throws Exception;

    void run(ScriptRequest request, Connector connector) throws Exception;
}
