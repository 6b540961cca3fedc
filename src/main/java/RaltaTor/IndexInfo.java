/*
 * Describes one column of a table's index, naming the index from table and column and also storing
 * the table name as the TableName attribute.
 */
package RaltaTor;

public class IndexInfo extends SchemaObjectInfo {

	private final String tableName;
	private final String columnName;
	private final boolean primary;
	private final int ordinalPosition;

	public IndexInfo(String catalog, String schema, String tableName, String columnName, boolean primary, int ordinalPosition) {
		// Example: a primary entry on Orders.Id is named PK_Orders_Id, any other entry
		// IX_Orders_Id.
		super(catalog, schema, (primary ? "PK_" : "IX_") + tableName + "_" + columnName, null, null);
		this.tableName = tableName;
		this.columnName = columnName;
		this.primary = primary;
		this.ordinalPosition = ordinalPosition;
		setAttribute("TableName", tableName);
	}

	public String getIndexName() {
		return name;
	}

	public String getTableName() {
		return tableName;
	}

	public String getColumnName() {
		return columnName;
	}

	/**
	 * Uniqueness follows primary, so only primary-key entries report unique.
	 */
	public boolean isUnique() {
		return primary;
	}

	public boolean isPrimary() {
		return primary;
	}

	/**
	 * Every entry reports the same type and the same sort order.
	 */
	@Override
	public String getType() {
		return "3";
	}

	public String getSortOrder() {
		return "A";
	}

	public int getOrdinalPosition() {
		return ordinalPosition;
	}
}
