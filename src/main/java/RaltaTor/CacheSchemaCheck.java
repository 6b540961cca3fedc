package RaltaTor;

import java.sql.ResultSet;

final class CacheSchemaCheck {

	/** Whether the cache database lacks the table, so that its schema must be created first. */
	static boolean isRequired(CacheDatabase database, TableSchema tableSchema) throws Exception {
		synchronized (database.getLock()) {
			try (ResultSet rs = database.getConnection().getMetaData().getTables(null, null, tableSchema.getTableName(), null)) {
				// An empty result means the table does not exist yet and its schema must be
				// created.
				return !rs.next();
			}
		}
	}
}
