/*
 * Lets callers read the column metadata of a table by catalog, schema and name.
 */
package RaltaTor;

public interface BaseConnection {

	ColumnInfo[] getTableColumns(String catalog, String schema, String table) throws Exception;
}
