package RaltaTor;

/** An open result cursor. */
public class TypeInfo implements ResultReader {

	public ColumnInfo[] getColumns() throws Exception {
		return new ColumnInfo[0];
	}

	public boolean next() throws Exception {
		return false;
	}

	public Object getValue(int index) throws Exception {
		return null;
	}

	public Object getValue(int index, int sqlType) throws Exception {
		return getValue(index);
	}

	public ColumnInfo[] getColumnInfo() throws Exception {
		return getColumns();
	}

	/** The number of rows a statement changed, or -1 for a query. */
	public int getAffectedRows() {
		return -1;
	}

	public void close() throws Exception {
	}
}
