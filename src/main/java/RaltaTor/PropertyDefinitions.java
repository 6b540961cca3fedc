package RaltaTor;

import java.util.ArrayList;
import java.util.List;

/**
 * The connection property catalogue: eleven consecutive values describe one property.
 */
public class PropertyDefinitions {

	public static final String[] COLUMNS = { "Name", "Description", "Type", "Values", "Default", "Category", "Required", "Value", "Hidden", "Sensitive", "PropertyName" };

	protected final List<String[]> rows = new ArrayList<String[]>();

	public PropertyDefinitions(String[] values) {
		for (int i = 0; i + COLUMNS.length <= values.length; i += COLUMNS.length) {
			String[] row = new String[COLUMNS.length];
			System.arraycopy(values, i, row, 0, COLUMNS.length);
			rows.add(row);
		}
	}

	public int getRowCount() {
		return rows.size();
	}

	public String getValue(int row, String column) {
		for (int i = 0; i < COLUMNS.length; i++) {
			if (COLUMNS[i].equalsIgnoreCase(column)) {
				return rows.get(row)[i];
			}
		}
		return null;
	}

	public int indexOf(String propertyName) {
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i)[COLUMNS.length - 1].equalsIgnoreCase(propertyName)) {
				return i;
			}
		}
		return -1;
	}
}
