package RaltaTor;

/** Reads one column of a CROSS APPLY result from the current row. */
public interface ColumnReader {

	ColumnInfo getColumn(TypeInfo result) throws Exception;

	Object read(TypeInfo result) throws Exception;
}
