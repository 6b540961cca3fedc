/*
 * Builds one CREATE TABLE IF NOT EXISTS statement from a table's columns and runs it, after an
 * optional drop, through a JDBC statement that try-with-resources closes.
 */
package RaltaTor;

import java.sql.JDBCType;
import java.sql.Statement;
import java.sql.Types;

/** Creates tables in a destination database from their columns. */
final class SchemaHelper {

	private SchemaHelper() {
	}

	/** Creates the table unless it exists; with dropExisting, drops it first. */
	public static void createTable(ConnectionInfo connection, TableInfo table, boolean dropExisting) throws Exception {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS [" + table.getName() + "] (");
		ColumnInfo[] columns = table.getColumns();
		for (int i = 0; i < columns.length; i++) {
			int length = columns[i].getLength();
			// The type name comes from JDBCType, which throws for an unknown type code; only
			// VARCHAR with a positive length gets a size, e.g. [Name] VARCHAR(50) PRIMARY KEY.
			sql.append(i > 0 ? ", " : "").append("[").append(columns[i].getName()).append("] ").append(JDBCType.valueOf(columns[i].getDataType()).getName());
			sql.append(columns[i].getDataType() == Types.VARCHAR && length > 0 ? "(" + length + ")" : "").append(columns[i].isKey() ? " PRIMARY KEY" : "");
		}
		try (Statement st = connection.getConnection().createStatement()) {
			if (dropExisting) {
				st.execute("DROP TABLE IF EXISTS [" + table.getName() + "]");
			}
			st.execute(sql.append(")").toString());
		}
	}
}
