package RaltaTor;

/** A table's name with its catalog, schema and alias as a statement writes them. */
public class TableName extends TableInfo {

	private final String alias;

	public TableName(String name) {
		this(null, null, name, null);
	}

	public TableName(String objectName, String alias) {
		this(null, null, objectName, alias);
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

	public String getAlias() {
		return alias;
	}
}
