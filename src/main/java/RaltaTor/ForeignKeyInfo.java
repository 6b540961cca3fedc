/*
 * Describes one foreign-key column and the column it references; both constraint names are derived
 * from table and column names rather than stored.
 */
package RaltaTor;

public class ForeignKeyInfo {

	private final String catalog;
	private final String schema;
	private final String tableName;
	private final String columnName;
	private final String referencedTable;
	private final String referencedColumn;

	public ForeignKeyInfo(String catalog, String schema, String tableName, String columnName, String referencedTable, String referencedColumn) {
		this.catalog = catalog;
		this.schema = schema;
		this.tableName = tableName;
		this.columnName = columnName;
		this.referencedTable = referencedTable;
		this.referencedColumn = referencedColumn;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getSchema() {
		return schema;
	}

	public String getTableName() {
		return tableName;
	}

	public String getColumnName() {
		return columnName;
	}

	/**
	 * Example: table Orders and column CustomerId give FK_Orders_CustomerId.
	 */
	public String getForeignKeyName() {
		return "FK_" + tableName + "_" + columnName;
	}

	/**
	 * Named from the referenced side: referenced table Customers and column Id give
	 * PK_Customers_Id.
	 */
	public String getPrimaryKeyName() {
		return "PK_" + referencedTable + "_" + referencedColumn;
	}

	/**
	 * The referenced table is reported in the same catalog and schema as the referencing one,
	 * since both getters return this table's values.
	 */
	public String getReferencedCatalog() {
		return catalog;
	}

	public String getReferencedSchema() {
		return schema;
	}

	public String getReferencedTable() {
		return referencedTable;
	}

	public String getReferencedColumn() {
		return referencedColumn;
	}
}
