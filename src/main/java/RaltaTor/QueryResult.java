/*
 * Reads a JDBC result set to its end in the constructor and keeps the column descriptions and each
 * row's values in memory. It then serves them through a forward cursor. next() advances the
 * cursor, getValue reads the current row, and close() moves past the last row so that later next()
 * calls return false.
 */
package RaltaTor;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The rows a query on the cache database answered, read ahead from its result set. */
public class QueryResult extends TypeInfo implements ResultReader {

	private final ColumnInfo[] columns;
	private final List<Object[]> rows = new ArrayList<Object[]>();
	/**
	 * -1 places the cursor before the first row, so the first next() moves to row 0.
	 */
	private int position = -1;

	public QueryResult() {
		columns = new ColumnInfo[0];
	}

	public QueryResult(ResultSet rs) throws Exception {
		ResultSetMetaData meta = rs.getMetaData();
		columns = new ColumnInfo[meta.getColumnCount()];
		for (int i = 0; i < columns.length; i++) {
			// JDBC columns are 1-based, hence i + 1; each ColumnInfo gets the flag false and an
			// empty map.
			columns[i] = new ColumnInfo(meta.getTableName(i + 1), meta.getColumnLabel(i + 1), meta.getColumnType(i + 1), false, new HashMap<String, String>());
		}
		while (rs.next()) {
			Object[] row = new Object[columns.length];
			for (int i = 0; i < row.length; i++) {
				row[i] = rs.getObject(i + 1);
			}
			rows.add(row);
		}
	}

	@Override
	public ColumnInfo[] getColumns() {
		return columns;
	}

	@Override
	public boolean next() {
		return ++position < rows.size();
	}

	@Override
	public Object getValue(int index, int sqlType) {
		// The index is 0-based, unlike JDBC column numbers, and reads the row the last true next()
		// reached.
		return rows.get(position)[index];
	}

	@Override
	public void close() {
		position = rows.size();
	}
}
