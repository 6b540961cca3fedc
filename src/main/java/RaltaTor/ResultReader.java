package RaltaTor;

/** Rows of a result, read forward. */
public interface ResultReader {

	ColumnInfo[] getColumns() throws Exception;

	boolean next() throws Exception;

	/** The value of a column of the current row, as the java.sql.Types type asks. */
	Object getValue(int index, int sqlType) throws Exception;

	void close() throws Exception;
}
