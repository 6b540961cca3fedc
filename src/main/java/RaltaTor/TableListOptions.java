/*
 * Three public flags for listing tables, each false until a caller sets it.
 */
package RaltaTor;

public class TableListOptions {
	public boolean expandCatalogSchemas;
	public boolean refresh;
	public boolean sortTables;
}
