package RaltaTor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/** The table in a replication destination that records, per replicated table, when and how it was last replicated. */
abstract class StatusTable {

	/** Whether this kind of status table is the one in use. */
	public abstract boolean isActive();

	/** Whether a table of those columns is a status table of this kind. */
	public abstract boolean matchesColumns(ColumnInfo[] columns);

	public abstract StatusTable create(ReplicateSource source, ConnectionInfo connection, TableInfo table, ReplicateContext context);

	public abstract void ensureTable() throws Exception;

	/** The status row of the query's table, or null. */
	public abstract StatusRows lookup(SqlQuery query, String sourceName, String destinationName) throws Exception;

	public abstract Object getValue(String field, StatusRows rows) throws Exception;

	protected static boolean columnsEqual(ColumnInfo[] a, ColumnInfo[] b) {
		if (a.length != b.length) {
			return false;
		}
		for (int i = 0; i < a.length; i++) {
			if (!a[i].getName().equalsIgnoreCase(b[i].getName()) || a[i].getDataType() != b[i].getDataType()) {
				return false;
			}
		}
		return true;
	}

	protected static String joinColumnNames(ColumnInfo[] columns) {
		StringBuilder sb = new StringBuilder();
		for (ColumnInfo column : columns) {
			sb.append(sb.length() > 0 ? ", " : "").append("[").append(column.getName()).append("]");
		}
		return sb.toString();
	}

	/** The first row that the query answers, its @p parameters bound in turn, or null. */
	protected static Object[] selectRow(ConnectionInfo connection, String sql, ParameterCollection params) throws Exception {
		try (PreparedStatement ps = connection.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < params.size(); i++) {
				Parameter p = params.get(i);
				if (p instanceof Param) {
					ps.setObject(i + 1, p.getValue(), ((Param) p).getType());
				}
				else {
					ps.setObject(i + 1, p.getValue());
				}
			}
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					return null;
				}
				Object[] row = new Object[rs.getMetaData().getColumnCount()];
				for (int i = 0; i < row.length; i++) {
					row[i] = rs.getObject(i + 1);
				}
				return row;
			}
		}
	}
}
