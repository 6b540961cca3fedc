package RaltaTor;

import java.util.List;

/** table.* of a select list; in a SELECT FOR UPDATE it stands for the table's key columns once they are known. */
public class TableWildcard extends AllColumns {

    private final TableInfo table;
    private List<String> columns;

    public TableWildcard(TableInfo table) {
        this.table = table;
    }

    public TableInfo getTable() {
        return table;
    }

    public List<String> getColumns() {
        return columns;
    }

    public void setColumns(List<String> columns) {
        this.columns = columns;
    }
}
