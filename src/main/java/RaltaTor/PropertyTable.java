/*
 * Holds connection properties as rows of eleven named string columns. Callers add rows and read
 * them by index or as the live list. complete() then gives each row whose Value is blank the row's
 * Default.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of connection properties, one row per property.
 */
public class PropertyTable {

	public static final String[] COLUMNS = { "Name", "ShortDescription", "Type", "Values", "Default", "Category", "Required", "Value", "IsSessionProperty", "IsSensitive", "PropertyName" };
	/**
	 * Passed as the options argument of addRow; the row is built from the values alone.
	 */
	public static final int DEFAULT_ROW_OPTIONS = 0;

	protected final List<ResultRow> rows = new ArrayList<ResultRow>();

	public void addRow(String[] values, int options) {
		rows.add(new ResultRow(COLUMNS, values));
	}

	public int getRowCount() {
		return rows.size();
	}

	public ResultRow getRow(int index) {
		return rows.get(index);
	}

	public List<ResultRow> getRows() {
		return rows;
	}

	/**
	 * Call this after all rows are added, since rows added later are not filled.
	 */
	public void complete() {
		for (ResultRow row : rows) {
			// A row with Value "" and Default "443" ends with Value "443"; a row that already has
			// a Value keeps it.
			if (StringUtil.isNullOrEmpty(row.getValue("Value"))) {
				row.setValue("Value", row.getValue("Default"));
			}
		}
	}
}
