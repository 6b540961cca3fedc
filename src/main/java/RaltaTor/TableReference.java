/*
 * The catalog, schema and name that together identify a table.
 */
package RaltaTor;

public interface TableReference {

	String getCatalog();

	String getSchema();

	String getName();
}
