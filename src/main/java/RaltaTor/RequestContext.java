package RaltaTor;

/**
 * The call of an operation that runs further operations and commits their records as its own.
 */
public interface RequestContext extends ScriptRequest {
	/** The current record's value, else the input. */
	String getValue(String name);
	void commit() throws ProviderException;
	/** Runs op with params as its inputs; each record it pushes becomes this call's current record and goes to listener. */
	void execute(Loadable op, DataRecord params, Pageable listener) throws ProviderException;
}
