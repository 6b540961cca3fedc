/*
 * Maps SQL type names to the script's type names, and builds layout columns by handing every
 * argument unchanged to ColumnFactory.create.
 */
package RaltaTor;

/** Columns of a layout: ColumnFactory's columns, with SQL type names mapped to the script type names. */
public final class LayoutParser {

    private LayoutParser() {
    }

    public static String mapTypeName(String typeName) {
        // Null counts as empty, and matching ignores case because the name is lowercased first.
        String type = typeName == null ? "" : typeName.toLowerCase();
        switch (type) {
            case "integer": return "int";
            case "bigint": return "long";
            case "bit": return "boolean";
            case "timestamp": return "datetime";
            // Empty names and any name containing "char" become "string", so "VARCHAR" and "nchar"
            // both map there; other unlisted names, such as "decimal", pass through lowercased.
            default: return type.isEmpty() || type.contains("char") ? "string" : type;
        }
    }

    public static ColumnDefinition createColumn(String catalog, String schema, String table, String name, String size, int ordinal, String type, boolean key, boolean readOnly, String nullable, String description, String label, String defaultValue, boolean autoIncrement, Object tag, boolean hidden) {
        return ColumnFactory.create(catalog, schema, table, name, size, ordinal, type, key, readOnly, nullable, description, label, defaultValue, autoIncrement, tag, hidden);
    }
}
