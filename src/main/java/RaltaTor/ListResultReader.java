package RaltaTor;

import java.sql.Types;
import java.util.HashMap;
import java.util.List;

/**
 * Reads metadata rows through the select list of the statement that asked for them; without one,
 * every column of the rows as text.
 */
public class ListResultReader implements ResultReader {

	private static final ValueConverter CONVERTER = new ValueConverter();
	private final List rows;
	private final SchemaResolver resolver;
	private final ColumnInfo[] columns;
	private final int limit;
	private int position = -1;

	public ListResultReader(List rows, SelectStatement op, BaseConnection connection, Object tag) {
		this.rows = rows;
		this.resolver = op.getSource() instanceof MetadataTableSource ? ((MetadataTableSource) op.getSource()).getResolver() : null;
		this.limit = op.getLimit();
		if (resolver != null) {
			columns = resolver.getColumns();
		}
		else {
			String[] names = rows.isEmpty() ? new String[0] : ((ResultRow) rows.get(0)).getColumnNames();
			columns = new ColumnInfo[names.length];
			for (int i = 0; i < names.length; i++) {
				columns[i] = new ColumnInfo(null, names[i], Types.VARCHAR, false, new HashMap<String, String>());
			}
		}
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

	@Override
	public Object getValue(int index, int sqlType) {
		String name = resolver != null ? resolver.getSourceName(index) : columns[index].getColumnName();
		return CONVERTER.convert(((MetadataRow) rows.get(position)).getValue(name), sqlType);
	}

	@Override
	public void close() {
		position = rows.size();
	}
}
