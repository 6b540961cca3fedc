/*
 * Turns the schema records a script returns into result columns, one per record in record order.
 * Each column takes the connection's catalog and schema names and the given table. Every select is
 * then answered with this same column set.
 */
package RaltaTor;

import java.util.List;

/** Columns described by a script's schema records (name, xs:type, columnsize, key, readonly, description). */
public class SchemaRowMetaData implements RowMetaData {

    private final ColumnSet schemaColumns = new ColumnSet();

    public SchemaRowMetaData(ProviderConnection connection, String table, List<ResponseRow> rows, List<ResponseRow> schemaRecords) throws Exception {
        for (ResponseRow record : schemaRecords) {
            String type = record.getValue("xs:type");
            // The ordinal is the count of columns added so far, so the first record gets 0. A
            // record without xs:type becomes a string column, and a missing key or readonly flag
            // counts as false.
            schemaColumns.add(ColumnFactory.create(connection.getCatalogName(), connection.getSchemaName(), table, record.getValue("name"),
                    record.getValue("columnsize"), schemaColumns.size(), type == null ? "string" : type, StringUtil.toBoolean(record.getValue("key"), false),
                    StringUtil.toBoolean(record.getValue("readonly"), false), null, record.getValue("description"), "", "", false, null, false));
        }
    }

    public ColumnSet getColumns() {
        return schemaColumns;
    }

    @Override
    public ColumnInfo[] getColumns(SelectStatement select) {
        return schemaColumns.toArray();
    }
}
