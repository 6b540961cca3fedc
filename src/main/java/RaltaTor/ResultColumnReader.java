package RaltaTor;

/** Reads a column of the query's own result. */
public class ResultColumnReader implements ColumnReader {

	private final ResultColumn column;
	private int index = -1;

	/** ordinal: the column's place in the CROSS APPLY result; its place in the query's result is found by the column. */
	public ResultColumnReader(ResultColumn column, int ordinal) {
		this.column = column;
	}

	@Override
	public ColumnInfo getColumn(TypeInfo result) {
		return (ColumnInfo) column;
	}

	@Override
	public Object read(TypeInfo result) throws Exception {
		ColumnInfo[] columns = result.getColumns();
		for (int i = 0; index < 0 && i < columns.length; i++) {
			index = columns[i] == column ? i : index;
		}
		return result.getValue(index);
	}
}
