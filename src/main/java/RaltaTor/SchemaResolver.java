/*
 * Builds the output columns of a statement's select list against one table's columns. resolve
 * finds the table in the map by its lower-cased name and adds one output column per item,
 * expanding * to every table column in table order. For example, SELECT Name AS N, * over columns
 * Id, Name gives labels N, Id, Name with source names Name, Id, Name. getColumns and getSourceName
 * then read the result by the same index.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Resolves the select list of a statement against the columns of its tables: * gives every column,
 * a named column gives that column under its alias.
 */
public class SchemaResolver {

	/**
	 * Parallel lists: entry i of columns and entry i of sourceNames describe the same output
	 * column.
	 */
	private final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
	private final List<String> sourceNames = new ArrayList<String>();

	public SchemaResolver(BaseConnection connection) {
	}

	public void resolve(SqlStatement statement, Hashtable tables) throws DriverException {
		ColumnSet table = (ColumnSet) tables.get(statement.getTableName().toLowerCase());
		for (ColumnNode node : statement.getColumns()) {
			if (node instanceof AllColumns) {
				for (ColumnInfo col : table.toArray()) {
					add(col, col.getColumnName(), col.getColumnName());
				}
				continue;
			}
			// A named column must exist in the table; the first missing one stops resolve with an
			// error, and columns added before it stay in the lists.
			int i = table.indexOf(node.getName(), null);
			if (i < 0) {
				throw new DriverException("", Messages.format("The column [{0}] does not exist.", new Object[] { node.getName() }));
			}
			add(table.get(i), node.getName(), node.getAlias());
		}
	}

	private void add(ColumnInfo col, String sourceName, String label) {
		ColumnInfo out = new ColumnInfo(col.getTableName(), label, col.getDataType(), col.isKey(), new java.util.HashMap<String, String>());
		// The ordinal is the column's index in the output, so the first added column gets 0.
		out.ordinal = columns.size();
		columns.add(out);
		sourceNames.add(sourceName);
	}

	public ColumnInfo[] getColumns() {
		return columns.toArray(new ColumnInfo[0]);
	}

	public String getSourceName(int index) {
		return sourceNames.get(index);
	}
}
