/*
 * Multiplies each row of a wrapped result by the items of its table functions, with the readers
 * supplying each column's definition and value.
 */
package RaltaTor;

/** The rows of a CROSS APPLY: each row of the query's result joined to each combination of its table functions' items. */
public class CrossApplyResult extends TypeInfo {

	private final TypeInfo result;
	private final ColumnReader[] readers;
	private final TableFunction[] functions;
	private final int limit;
	private boolean started;
	private int read;

	public CrossApplyResult(TypeInfo result, ConnectionHandle connection, ColumnReader[] readers, TableFunction[] functions, int limit) {
		this.result = result;
		this.readers = readers;
		this.functions = functions;
		this.limit = limit;
	}

	@Override
	public ColumnInfo[] getColumns() throws Exception {
		ColumnInfo[] columns = new ColumnInfo[readers.length];
		for (int i = 0; i < columns.length; i++) {
			columns[i] = readers[i].getColumn(result);
		}
		return columns;
	}

	@Override
	public boolean next() throws Exception {
		// A negative limit disables it; with limit 2 the third call returns false.
		if (limit >= 0 && read++ >= limit) {
			return false;
		}
		// Functions advance from the last one back, like the digits of a counter; on the first
		// call started is false, so this is skipped.
		for (int i = functions.length - 1; started && i >= 0; i--) {
			if (functions[i].next()) {
				return true;
			}
		}
		while (result.next()) {
			started = true;
			for (TableFunction function : functions) {
				// &= still calls load on every function; a row where any of them loads nothing is
				// skipped.
				started &= function.load();
			}
			if (started) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Object getValue(int index) throws Exception {
		return readers[index].read(result);
	}

	@Override
	public void close() throws Exception {
		result.close();
	}
}
