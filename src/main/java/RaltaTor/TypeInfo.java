package RaltaTor;

/** An open result cursor. */
public class TypeInfo {

	public ColumnInfo[] getColumns() throws Exception {
		return new ColumnInfo[0];
	}

	public boolean next() throws Exception {
		return false;
	}

	public Object getValue(int index) throws Exception {
		return null;
	}

	/** The number of rows a statement changed, or -1 for a query. */
	public int getAffectedRows() {
		return -1;
	}

	public void close() throws Exception {
	}
}
