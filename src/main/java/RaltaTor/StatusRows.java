package RaltaTor;

/** A row of a status table, with the query it answers for. */
public class StatusRows {

	public final ColumnInfo[] columns;
	public final Object[] values;
	private StatusTable statusTable;
	private SqlQuery query;

	public StatusRows(ColumnInfo[] columns, Object[] values) {
		this.columns = columns;
		this.values = values;
	}

	public void setStatusTable(StatusTable statusTable) {
		this.statusTable = statusTable;
	}

	/** A field of the row as its status table reads it. */
	public Object getValue(String field) throws Exception {
		return statusTable.getValue(field, this);
	}

	public SqlQuery getQuery() {
		return query;
	}

	public void setQuery(SqlQuery query) {
		this.query = query;
	}
}
