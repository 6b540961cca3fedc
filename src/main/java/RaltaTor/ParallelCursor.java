package RaltaTor;

import java.util.Hashtable;

/**
 * Stand-in for the engine's parallel page reader (pages fetched on several threads at the ParallelLevel):
 * it reads the pages one after another as PagedResultIterator does.
 */
class ParallelCursor extends PagedResultIterator {

	ParallelCursor(AbstractQueryStatement command, ProviderConnection connection, ApiResponse response, QueryCommand query,
			QueryProperties options, int fetchSize, Object requestName, Hashtable inputs, CallType callType) throws ProviderException {
		super(command, connection, response, query, options, requestName, inputs);
	}
}
