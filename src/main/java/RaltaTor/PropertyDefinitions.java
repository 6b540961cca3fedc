package RaltaTor;

/**
 * The connection property catalogue: eleven consecutive values describe one property.
 */
public class PropertyDefinitions extends PropertyTable {

	public PropertyDefinitions(String[] values) {
		for (int i = 0; i + COLUMNS.length <= values.length; i += COLUMNS.length) {
			String[] row = new String[COLUMNS.length];
			System.arraycopy(values, i, row, 0, COLUMNS.length);
			addRow(row, DEFAULT_ROW_OPTIONS);
		}
	}
}
