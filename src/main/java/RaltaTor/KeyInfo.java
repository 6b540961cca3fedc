package RaltaTor;

/** A key column of a table. */
public class KeyInfo extends IndexInfo {

    public KeyInfo(String catalog, String schema, String tableName, String columnName, int ordinalPosition) {
        super(catalog, schema, tableName, columnName, true, ordinalPosition);
    }
}
