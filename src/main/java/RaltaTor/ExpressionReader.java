package RaltaTor;

import java.sql.Types;
import java.util.HashMap;

/**
 * Reads the columns and values of parsed conditions into DataInfo for the request builders.
 */
public final class ExpressionReader {

    public enum ValueKind { UNKNOWN, STRING, NUMBER, NULL, COLUMN, LIST, FORMULA }

    private ExpressionReader() {
    }

    public static DataInfo readValue(ValueNode node, DataInfo info) {
        info.value = node.getValue();
        info.kind = node.getKind();
        return info;
    }

    public static DataInfo readValueList(ValueList list, DataInfo info) {
        info.kind = ValueKind.LIST;
        info.getListItems().clear();
        for (ValueNode item : list.getValues()) {
            info.getListItems().add(item.getValue());
        }
        info.value = String.join(",", info.getListItems());
        return info;
    }

    /** Reads a column: its schema (a plain string column for one the table lacks) and its name under propertyName. */
    public static DataInfo readColumn(ColumnReference ref, DataInfo info, TableSchema schema, String propertyName) {
        ColumnInfo column = findColumn(ref.getName(), schema);
        if (column == null) {
            column = new ColumnInfo(schema.getTableName(), ref.getName(), Types.VARCHAR, false, new HashMap<>());
        }
        info.column = column;
        info.kind = ValueKind.COLUMN;
        info.value = StringUtil.isNullOrEmpty(column.getProperty(propertyName)) ? column.getName() : column.getProperty(propertyName);
        return info;
    }

    public static ColumnInfo findColumn(String name, TableSchema schema) {
        for (ColumnInfo column : schema.getColumns()) {
            if (column.getName().equalsIgnoreCase(name)) {
                return column;
            }
        }
        return null;
    }
}
