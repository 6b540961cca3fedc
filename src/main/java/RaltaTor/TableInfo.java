/*
 * Describes a table with its column array, which starts empty and is replaced whole by setColumns;
 * the label is the Label attribute when set, else the name.
 */
package RaltaTor;

public class TableInfo extends SchemaObjectInfo implements TableReference, TableDescriptor {

	private ColumnInfo[] columns = new ColumnInfo[0];

	public TableInfo(String catalog, String schema, String name, String type, String description) {
		super(catalog, schema, name, type, description);
	}

	public String getLabel() {
		String label = getAttribute("Label");
		return label != null ? label : name;
	}

	public ColumnInfo[] getColumns() {
		return columns;
	}

	public void setColumns(ColumnInfo[] columns) {
		this.columns = columns;
	}
}
