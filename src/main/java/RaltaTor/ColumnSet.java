/*
 * Keeps a table's columns as an ordered, mutable list and finds them by position or by
 * case-insensitive name and table; filter removes columns in place, so later indexes shift.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The columns of a table, in order.
 */
public class ColumnSet {

	protected final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();

	public ColumnSet() {
	}

	public ColumnSet(ColumnInfo[] columns) {
		this.columns.addAll(Arrays.asList(columns));
	}

	/**
	 * Each element must really be a ColumnInfo, or the cast throws ClassCastException.
	 */
	public ColumnSet(ColumnDefinition[] columns) {
		for (ColumnDefinition column : columns) {
			this.columns.add((ColumnInfo) column);
		}
	}

	public void add(ColumnInfo column) {
		columns.add(column);
	}

	public ColumnInfo get(int index) {
		return columns.get(index);
	}

	public String getColumnName(int index) {
		return columns.get(index).getColumnName();
	}

	public int size() {
		return columns.size();
	}

	public int getCount() {
		return size();
	}

	public int findColumn(String name, String table) {
		return indexOf(name, table);
	}

	public ColumnInfo[] toArray() {
		return columns.toArray(new ColumnInfo[0]);
	}

	/** The position of the named column of the table (any table when null), or -1. */
	public int indexOf(String name, String table) {
		// The first match wins, so with a null table a name shared by two tables gives the earlier
		// column; a column whose table name is null matches only when table is null.
		for (int i = 0; i < columns.size(); i++) {
			ColumnInfo col = columns.get(i);
			if (col.getColumnName().equalsIgnoreCase(name) && (table == null || table.equalsIgnoreCase(col.getTableName()))) {
				return i;
			}
		}
		return -1;
	}

	/** Keeps the columns whose SchemaName, TableName or ColumnName matches the value, as SchemaObjectList.filter does. */
	public void filter(int operator, String value, String column) {
		for (Iterator<ColumnInfo> it = columns.iterator(); it.hasNext();) {
			ColumnInfo col = it.next();
			// Any column argument other than SchemaName or TableName tests the column name; any
			// operator other than FILTER_LIKE means case-insensitive equality, and a null value
			// never passes LIKE.
			String actual = column.equalsIgnoreCase("SchemaName") ? col.getSchema() : column.equalsIgnoreCase("TableName") ? col.getTableName() : col.getColumnName();
			boolean keep = operator == SchemaObjectList.FILTER_LIKE ? actual != null && LikeMatcher.matches(actual, StringUtil.toLikePattern(value)) : StringUtil.equalsIgnoreCase(actual, value);
			if (!keep) {
				it.remove();
			}
		}
	}
}
