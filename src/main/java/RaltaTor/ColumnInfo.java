/*
 * Stores a column's fixed identity (table, name, type code, key) in final fields and everything
 * else as string properties in a case-insensitive map, so "ColumnSize" and "columnsize" reach the
 * same entry. The typed getters parse those strings on each call: numbers fall back to -1 and
 * flags compare against "true", except nullable, which is true unless it is "false". catalog,
 * schema and ordinal are package fields that ColumnFactory sets after construction.
 */
package RaltaTor;

import java.util.Map;
import java.util.TreeMap;

/**
 * A column of a table: its name, java.sql.Types type, key flag and the other properties of its schema.
 */
public class ColumnInfo implements ColumnDefinition, ResultColumn {

    private final String tableName;
    private final String name;
    private final int type;
    private final boolean key;
    /**
     * Keys are case-insensitive, and values may be null, as when ColumnFactory stores a null
     * description or label.
     */
    private final Map<String, String> properties = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    String catalog;
    String schema;
    int ordinal;

    public ColumnInfo(String tableName, String name, int type, boolean key, Map<String, String> properties) {
        this.tableName = tableName;
        this.name = name;
        this.type = type;
        this.key = key;
        // The given map is copied, so later changes to it don't reach the column; a null map
        // throws NullPointerException.
        this.properties.putAll(properties);
    }

    /** A column with all its parts; the flags after key are readonly, autoincrement, nullable, searchable, hidden and generated. */
    public ColumnInfo(int ordinal, String catalog, String schema, String tableName, String label, String name, String typeName, int type,
            int columnSize, int precision, int scale, boolean key, boolean readOnly, boolean autoIncrement, boolean nullable,
            boolean searchable, boolean hidden, boolean generated, String description, String defaultValue, Map<String, String> properties) {
        // A null property map is replaced by an empty one before the copy.
        this(tableName, name, type, key, properties != null ? properties : new TreeMap<String, String>());
        this.ordinal = ordinal;
        this.catalog = catalog;
        this.schema = schema;
        // These argument values override the same-named entries of the given map; for example,
        // columnSize 50 stores "50".
        String[][] parts = { { "columnsize", "" + columnSize }, { "precision", "" + precision }, { "scale", "" + scale }, { "readonly", "" + readOnly },
                { "autoincrement", "" + autoIncrement }, { "nullable", "" + nullable }, { "other:ishidden", "" + hidden }, { "generated", "" + generated },
                { "description", description }, { "default", defaultValue }, { "label", label }, { "typename", typeName } };
        for (String[] part : parts) {
            // A null description, default, label or type name is left out, so the given map's
            // value for it stays.
            if (part[1] != null) {
                this.properties.put(part[0], part[1]);
            }
        }
    }

    public String getTableName() {
        return tableName;
    }

    public String getName() {
        return name;
    }

    public String getColumnName() {
        return name;
    }

    /** The label the column is shown under: its label property, or its name. */
    public String getColumnLabel() {
        // A stored null label also falls back to the name.
        String label = properties.get("label");
        return label != null ? label : name;
    }

    public int getType() {
        return type;
    }

    public int getDataType() {
        return type;
    }

    public boolean isKey() {
        return key;
    }

    /** A property by name, case-insensitive; null when the column has none. */
    public String getProperty(String propertyName) {
        return properties.get(propertyName);
    }

    public String getAttribute(String name) {
        return properties.get(name);
    }

    public String getCatalog() {
        return catalog;
    }

    public String getSchema() {
        return schema;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public String getDescription() {
        String description = properties.get("description");
        // "desc" is read only when "description" is missing or null.
        return description != null ? description : properties.get("desc");
    }

    public int getLength() {
        // -1 is the default passed to StringUtil.parseIntOrDefault; precision and scale below use
        // the same default.
        return StringUtil.parseIntOrDefault(properties.get("columnsize"), -1);
    }

    public int getPrecision() {
        return StringUtil.parseIntOrDefault(properties.get("precision"), -1);
    }

    public int getScale() {
        return StringUtil.parseIntOrDefault(properties.get("scale"), -1);
    }

    public boolean isReadOnly() {
        // The comparison ignores case, so "TRUE" counts; a missing value or any other text gives
        // false.
        return "true".equalsIgnoreCase(properties.get("readonly"));
    }

    public boolean isNullable() {
        // Unlike the other flags, a missing nullable reads as true; only "false", in any case,
        // makes it false.
        return !"false".equalsIgnoreCase(properties.get("nullable"));
    }

    public boolean isAutoIncrement() {
        return "true".equalsIgnoreCase(properties.get("autoincrement"));
    }

    public boolean isGenerated() {
        return "true".equalsIgnoreCase(properties.get("generated"));
    }

    public boolean isHidden() {
        // Hidden is stored under other:ishidden, the key that both ColumnFactory and the full
        // constructor write.
        return "true".equalsIgnoreCase(properties.get("other:ishidden"));
    }

    public boolean isOwnedByDb() {
        return false;
    }
}
