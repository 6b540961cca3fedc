/*
 * Static factory for empty rows, either a plain ResultRow or a Row.
 */
package RaltaTor;

public final class RowFactory {

	private RowFactory() {
	}

	public static ResultRow createRow() {
		return new ResultRow();
	}

	public static Row create() {
		return new Row();
	}
}
