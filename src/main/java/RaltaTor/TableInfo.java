package RaltaTor;

public class TableInfo extends SchemaObjectInfo implements TableReference, TableDescriptor {

	public TableInfo(String catalog, String schema, String name, String type, String description) {
		super(catalog, schema, name, type, description);
	}

	public String getLabel() {
		String label = getAttribute("Label");
		return label != null ? label : name;
	}
}
