package RaltaTor;

import java.sql.Types;

/**
 * A column of a table's metadata (ColumnInfo is one), or a column a statement defines, such as a WITH column
 * of a table-valued function; its path property says where its value is read.
 */
public interface ColumnDefinition {

    String getName();

    int getDataType();

    String getProperty(String name);

    default String getPath() {
        return getProperty("path");
    }

    /** The java.sql.Types code of a SQL type name; VARCHAR for the names it doesn't know. */
    static int toSqlType(String typeName) {
        switch (typeName.toUpperCase()) {
            case "INT": case "INTEGER": case "SMALLINT": return Types.INTEGER;
            case "BIGINT": return Types.BIGINT;
            case "DECIMAL": case "NUMERIC": case "FLOAT": case "DOUBLE": case "REAL": return Types.DOUBLE;
            default: return Types.VARCHAR;
        }
    }

    /** A value read as text, as the column's type. */
    default Object convert(String text) {
        if (text == null || getDataType() == Types.VARCHAR) {
            return text;
        }
        return getDataType() == Types.INTEGER ? (Object) Integer.valueOf(text.trim()) : getDataType() == Types.BIGINT ? (Object) Long.valueOf(text.trim()) : Double.valueOf(text.trim());
    }
}
