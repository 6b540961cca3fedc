/*
 * Wraps another result and renames its columns after the select's aliases, while rows, values,
 * affected counts and closing pass straight to the wrapped result. getColumns builds the renamed
 * array once and keeps it, so later calls start from that array; select items are matched to
 * columns by position.
 */
package RaltaTor;

import java.util.Collections;

/** A result whose columns carry the labels of the select items they were resolved to. */
public class ResolvedResult extends TypeInfo {

	private final TypeInfo result;
	private final SelectClause select;
	/**
	 * When true, the wrapped result already carries the aliases and getColumns leaves its columns
	 * as they are.
	 */
	private final boolean sourceResolvesAliases;
	private ColumnInfo[] columns;

	public ResolvedResult(TypeInfo result, SelectClause select, ConnectionSettings config) {
		this(result, select, config, false);
	}

	public ResolvedResult(TypeInfo result, SelectClause select, ConnectionSettings config, boolean sourceResolvesAliases) {
		this.result = result;
		this.select = select;
		this.sourceResolvesAliases = sourceResolvesAliases;
	}

	@Override
	public ColumnInfo[] getColumns() throws Exception {
		ColumnInfo[] columns = this.columns != null ? this.columns : result.getColumns().clone();
		SelectItemList<SelectItem> items = select.getItems();
		// Items pair with columns by position, so the loop runs only when their counts match; e.g.
		// for SELECT Name AS FullName the column Name becomes FullName, keeping the source
		// column's table, type and key flag.
		for (int i = 0; !sourceResolvesAliases && items.size() == columns.length && i < columns.length; i++) {
			ColumnSource source = ((ColumnNode) items.get(i)).getSource();
			String label = items.get(i).getAlias();
			if (source != null && !label.equals(columns[i].getName())) {
				ColumnInfo column = source.getColumn();
				columns[i] = new ColumnInfo(column.getTableName(), label, column.getDataType(), column.isKey(), Collections.singletonMap("label", label));
			}
		}
		return this.columns = columns;
	}

	@Override
	public boolean next() throws Exception {
		return result.next();
	}

	@Override
	public Object getValue(int index) throws Exception {
		return result.getValue(index);
	}

	@Override
	public int getAffectedRows() {
		return result.getAffectedRows();
	}

	@Override
	public void close() throws Exception {
		result.close();
	}
}
