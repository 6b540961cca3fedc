/*
 * Merges the slices of one query into a single cursor. The statement creates one row source per
 * slice, in slice order and with the same properties, fetch size, operation type, default schema
 * and request properties. The resulting array is handed to CombinedCursor.
 */
package RaltaTor;

import java.util.Hashtable;

/** The rows of a query's slices, each slice run as its own query. */
public class SlicedRowSource extends CombinedCursor {

	public SlicedRowSource(AbstractQueryStatement statement, QueryCommand[] slices, QueryProperties properties, int fetchSize,
			int operationType, String defaultSchema, Hashtable requestProperties) throws ProviderException {
		super(null, sources(statement, slices, properties, fetchSize, operationType, defaultSchema, requestProperties));
	}

	private static RowSource[] sources(AbstractQueryStatement statement, QueryCommand[] slices, QueryProperties properties, int fetchSize,
			int operationType, String defaultSchema, Hashtable requestProperties) throws ProviderException {
		RowSource[] sources = new RowSource[slices.length];
		// An exception while creating any slice's source stops construction before the cursor
		// exists.
		for (int i = 0; i < slices.length; i++) {
			sources[i] = statement.createRowSource(slices[i], properties, fetchSize, operationType, defaultSchema, requestProperties);
		}
		return sources;
	}
}
