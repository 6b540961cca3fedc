/*
 * Builds a TableInfo of type TABLE from a dotted name or from separate parts, and keeps an
 * optional alias; getObjectName and getTable both give the bare table name.
 */
package RaltaTor;

/** A table's name with its catalog, schema and alias as a statement writes them; catalog.schema.table. */
public class TableName extends TableInfo {

	private final String alias;

	public TableName(String name) {
		this(name, null);
	}

	public TableName(String objectName, String alias) {
		super(null, null, null, "TABLE", null);
		// Parts count from the right: a.b.c gives catalog a, schema b and table c, while b.c gives
		// schema b and no catalog.
		String[] parts = objectName.split("\\.");
		int n = parts.length;
		this.catalog = n > 2 ? parts[n - 3] : null;
		this.schema = n > 1 ? parts[n - 2] : null;
		this.name = parts[n - 1];
		this.alias = alias;
	}

	public TableName(String catalog, String schema, String name) {
		this(catalog, schema, name, null);
	}

	TableName(String catalog, String schema, String name, String alias) {
		super(catalog, schema, name, "TABLE", null);
		this.alias = alias;
	}

	public String getObjectName() {
		return name;
	}

	public String getTable() {
		return name;
	}

	public String getAlias() {
		return alias;
	}
}
