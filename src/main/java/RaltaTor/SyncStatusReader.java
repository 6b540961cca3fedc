/*
 * Steps through a fixed array of status rows, keeping those that pass a condition, with getters
 * reading the current row's fields by name. open takes the rows from the store, or an empty array
 * when the store is null or lacks the entry. setCondition goes before next, and the getters read
 * the row that next last stopped on, so they hold only after next returns true.
 */
package RaltaTor;

/**
 * Reads the replication status rows that a connection's replication store keeps under "ReplicationStatus",
 * those that match the condition's column = value parts.
 */
public class SyncStatusReader {

	private final ResultRow[] rows;
	private Condition condition;
	/**
	 * -1 before the first next; next pre-increments, so its first call checks row 0.
	 */
	private int position = -1;

	private SyncStatusReader(ResultRow[] rows) {
		this.rows = rows;
	}

	public static SyncStatusReader open(BaseConnection connection, ResultStore store) {
		return new SyncStatusReader(store != null && store.contains("ReplicationStatus") ? store.getRows("ReplicationStatus") : new ResultRow[0]);
	}

	public void setCondition(Condition condition) {
		this.condition = condition;
	}

	public boolean next() throws Exception {
		while (++position < rows.length) {
			if (matches(condition)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only AND trees and = comparisons filter: the row's column is compared case-insensitively
	 * with the right side evaluated as text. Any other expression, including OR or a null
	 * condition, passes every row.
	 */
	private boolean matches(Expression cond) throws Exception {
		if (cond instanceof LogicalExpression && ((LogicalExpression) cond).getOperator() == LogicalOperator.And) {
			return matches(((LogicalExpression) cond).getLeft()) && matches(((LogicalExpression) cond).getRight());
		}
		if (cond instanceof ComparisonExpression && "=".equals(((ComparisonExpression) cond).getOperatorText())) {
			ComparisonExpression c = (ComparisonExpression) cond;
			return StringUtil.equalsIgnoreCase(get(c.getColumnName()), c.getRight().evaluate().getString(null));
		}
		return true;
	}

	private String get(String name) {
		return rows[position].getValue(name);
	}

	public String getReplicateId() {
		return get("ReplicateId");
	}

	public String getQuery() {
		return get("Query");
	}

	public String getSource() {
		return get("Source");
	}

	public String getDestination() {
		return get("Destination");
	}

	public String getOther() {
		return get("Other");
	}

	public LogDateInfo getLastModTime() {
		return StringUtil.parseDate(get("LastModTime"), null);
	}

	public LogDateInfo getLastRunTime() {
		return StringUtil.parseDate(get("LastRunTime"), null);
	}

	public int getAffectedRows() {
		return StringUtil.parseIntOrDefault(get("AffectedRows"), 0);
	}

	public String getInfo() {
		return get("Info");
	}

	public String getStatus() {
		return get("Status");
	}
}
