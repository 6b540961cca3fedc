package RaltaTor;

import java.util.Map;
import java.util.TreeMap;

/**
 * A column of a table: its name, java.sql.Types type, key flag and the other properties of its schema.
 */
public class ColumnInfo {

    private final String tableName;
    private final String name;
    private final int type;
    private final boolean key;
    private final Map<String, String> properties = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public ColumnInfo(String tableName, String name, int type, boolean key, Map<String, String> properties) {
        this.tableName = tableName;
        this.name = name;
        this.type = type;
        this.key = key;
        this.properties.putAll(properties);
    }

    public String getTableName() {
        return tableName;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isKey() {
        return key;
    }

    /** A property by name, case-insensitive; null when the column has none. */
    public String getProperty(String propertyName) {
        return properties.get(propertyName);
    }
}
