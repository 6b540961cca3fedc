package RaltaTor;

import java.util.Hashtable;

/**
 * Decides how a query's columns are resolved against its result. Stand-in for the engine's column analysis:
 * it keeps the result's columns by table, and mode "Disable" leaves the columns unresolved.
 */
public class ColumnAnalyzer {

	private String mode = "Enable";
	private Hashtable tables;

	public ColumnAnalyzer(ConnectionSettings config) {
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void analyze(ParsedQuery query, Hashtable tables) {
		this.tables = "Disable".equalsIgnoreCase(mode) ? null : tables;
	}

	/** The result's columns of the table (lower-cased name), or null. */
	public ColumnList getColumns(String table) {
		return tables == null || table == null ? null : (ColumnList) tables.get(table.toLowerCase());
	}
}
