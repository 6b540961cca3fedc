package RaltaTor;

/** A table's name with its catalog and schema, from catalog.schema.table. */
public class TableName {

    private final String catalog;
    private final String schema;
    private final String table;

    public TableName(String name) {
        String[] parts = name.split("\\.");
        int n = parts.length;
        catalog = n > 2 ? parts[n - 3] : null;
        schema = n > 1 ? parts[n - 2] : null;
        table = parts[n - 1];
    }

    public String getCatalog() {
        return catalog;
    }

    public String getSchema() {
        return schema;
    }

    public String getTable() {
        return table;
    }
}
