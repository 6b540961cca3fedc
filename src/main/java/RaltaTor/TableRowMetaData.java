package RaltaTor;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/** A select's columns from its table's columns (by name; what the table lacks is text). */
public class TableRowMetaData implements RowMetaData {

    private final String table;
    private final ColumnSet columns;

    public TableRowMetaData(ProviderConnection connection, QueryMetaData query, String catalog, String schema, String table, Hashtable columnSets) {
        this.table = table;
        // The lookup uses the table name in lower case. A null table or a missing entry gives an
        // empty set, so every selected column becomes text.
        ColumnSet set = columnSets == null ? null : (ColumnSet) columnSets.get(table.toLowerCase());
        this.columns = set == null ? new ColumnSet() : set;
    }

    @Override
    public ColumnInfo[] getColumns(SelectStatement select) {
        List<ColumnInfo> result = new ArrayList<ColumnInfo>();
        for (ColumnNode node : select.getColumns()) {
            int i = columns.indexOf(node.getName(), null);
            // A column the set lacks is reported as a non-key VARCHAR of this table, under the
            // name the select used.
            result.add(i >= 0 ? columns.get(i) : new ColumnInfo(table, node.getName(), Types.VARCHAR, false, new HashMap<String, String>()));
        }
        return result.toArray(new ColumnInfo[0]);
    }

    /** SELECT of the columns (the key columns only when keysOnly) from the table. */
    public static SqlStatement buildSelect(ColumnSet columns, String table, boolean keysOnly) throws Exception {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            if (!keysOnly || columns.get(i).isKey()) {
                // Each name is put in brackets, and a comma goes before every name but the first.
                list.append(list.length() > 0 ? ", [" : "[").append(columns.getColumnName(i)).append("]");
            }
        }
        // If no column qualifies (an empty set, or no key column when keysOnly), this falls back
        // to SELECT *.
        return SqlStatement.parse("SELECT " + (list.length() > 0 ? list : "*") + " FROM [" + table + "]");
    }

    /**
     * A non-null target's name replaces the table name; the columns stay the same.
     */
    public static SqlStatement buildSelectFor(ColumnSet columns, String table, boolean keysOnly, ExecDefinition target) throws Exception {
        return buildSelect(columns, target != null ? target.getName() : table, keysOnly);
    }
}
