package RaltaTor;

/** The result column a select item was resolved to. */
public class ColumnSource {

	private final ColumnInfo column;

	public ColumnSource(ColumnInfo column) {
		this.column = column;
	}

	public ColumnInfo getColumn() {
		return column;
	}
}
