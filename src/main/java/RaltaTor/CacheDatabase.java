/*
 * Keeps a local table for each cached query, built from the schema's column names, JDBC type names
 * and key flags. execute first creates the table, then, unless the statement is schema-only, runs
 * the query through the owning DriverConnection and upserts each row. Both database steps hold
 * getLock() so that callers sharing the connection don't interleave their statements.
 */
package RaltaTor;

import java.sql.JDBCType;
import java.sql.PreparedStatement;
import java.sql.Statement;

/** The cache database of a connection: CACHE statements create their table in it and copy the selected rows into it. */
public class CacheDatabase extends DbConnection {

	private final DriverConnection connection;

	public CacheDatabase(DriverConnection connection, String location) {
		super(location);
		this.connection = connection;
	}

	/** Creates the cache table from the table's schema when missing; unless SCHEMA ONLY, runs the select and stores its rows. */
	public TypeInfo execute(QueryRequest request, ParameterCollection parameters, QueryOptions options) throws Exception {
		SqlStatement statement = request.getStatement();
		// A schema carried by the request wins; otherwise the script of the statement's table is
		// read.
		TableSchema schema = request.getSchema() != null ? request.getSchema() : connection.getScript(statement.getTableName(), false);
		String table = "[" + request.getCacheTable() + "]";
		StringBuilder columns = new StringBuilder();
		for (ColumnInfo column : schema.getColumns()) {
			// JDBCType.valueOf throws for a type code it doesn't know; a VARCHAR key column id
			// gives [id] VARCHAR PRIMARY KEY.
			columns.append(columns.length() > 0 ? ", " : "").append('[').append(column.getName()).append("] ").append(JDBCType.valueOf(column.getType()).getName())
					.append(column.isKey() ? " PRIMARY KEY" : "");
		}
		synchronized (getLock()) {
			try (Statement st = getConnection().createStatement()) {
				st.execute("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
			}
		}
		if (statement.isSchemaOnly()) {
			// A schema-only statement stops once the table exists and reports 0 rows.
			return new UpdateCountResult(0);
		}
		TypeInfo rows = connection.query(statement, parameters);
		ColumnInfo[] selected = rows.getColumns();
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (ColumnInfo column : selected) {
			names.append(names.length() > 0 ? ", [" : "[").append(column.getName()).append(']');
			marks.append(marks.length() > 0 ? ", ?" : "?");
		}
		int count = 0;
		synchronized (getLock()) {
			// INSERT OR REPLACE overwrites a cached row whose primary key repeats, so recaching
			// the same rows doesn't fail on keys; the columns come from the query result, not the
			// schema.
			try (PreparedStatement ps = getConnection().prepareStatement("INSERT OR REPLACE INTO " + table + " (" + names + ") VALUES (" + marks + ")")) {
				for (; rows.next(); count++) {
					for (int i = 0; i < selected.length; i++) {
						// JDBC parameters are numbered from 1, while result columns are read from
						// 0.
						ps.setObject(i + 1, rows.getValue(i, selected[i].getType()));
					}
					ps.executeUpdate();
				}
			}
		}
		rows.close();
		// The count is of the rows copied, for example 3 for a three-row result.
		return new UpdateCountResult(count);
	}
}
