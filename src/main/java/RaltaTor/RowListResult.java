package RaltaTor;

import java.sql.Types;
import java.util.HashMap;
import java.util.List;

/** A system table's rows, read through its columns (without them, every column of the rows) up to the select's LIMIT. */
public class RowListResult extends TypeInfo implements ResultReader {

	private static final ValueConverter CONVERTER = new ValueConverter();
	private final List<? extends MetadataRow> rows;
	private final ColumnInfo[] columns;
	private final int limit;
	private int position = -1;

	public RowListResult(SelectStatement source, List<? extends MetadataRow> rows, ColumnInfo[] columns) {
		this.rows = rows;
		this.limit = source.getLimit();
		if (columns == null) {
			String[] names = rows.isEmpty() ? new String[0] : ((ResultRow) rows.get(0)).getColumnNames();
			columns = new ColumnInfo[names.length];
			for (int i = 0; i < names.length; i++) {
				columns[i] = new ColumnInfo(source.getTableName(), names[i], Types.VARCHAR, false, new HashMap<String, String>());
			}
		}
		this.columns = columns;
	}

	@Override
	public ColumnInfo[] getColumns() {
		return columns;
	}

	@Override
	public boolean next() {
		if (position + 1 >= rows.size() || (limit >= 0 && position + 1 >= limit)) {
			return false;
		}
		position++;
		return true;
	}

	/** The name of the rows' value that column index shows. */
	protected String getSourceName(int index) {
		return columns[index].getName();
	}

	@Override
	public Object getValue(int index, int sqlType) {
		return CONVERTER.convert(rows.get(position).getValue(getSourceName(index)), sqlType);
	}

	@Override
	public void close() {
		position = rows.size();
	}
}
