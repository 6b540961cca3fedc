/*
 * Reads rows forward from a list that a RowSource can refill page by page, converting each value
 * to the requested SQL type. Columns come either from the constructor or, when none were given,
 * from open(), which must run before getColumns or getValue; with no select, next never yields a
 * row.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a statement's result, page after page from its row source, read through the columns that the
 * select's metadata gives (without a select, the count of rows changed only).
 */
public class ResultSetReader extends ResultBase {

    private static final ValueConverter CONVERTER = new ValueConverter();
    private final SelectStatement select;
    private ColumnInfo[] columns;
    private List<ResponseRow> rows = new ArrayList<ResponseRow>();
    private RowSource rowSource;
    private FetchPolicy fetchPolicy;
    private boolean fullColumnNames;
    private boolean tableAliasPrefix;
    private boolean usesJoins;
    private AbstractQueryStatement statement;
    /**
     * position indexes the current page's rows; read counts rows returned over all pages and is
     * checked against the select's LIMIT.
     */
    private int position = -1;
    private int read;

    public ResultSetReader(SelectStatement select, ProviderConnection connection, ColumnSet columns, List<ResponseRow> rows) {
        this.select = select;
        this.columns = columns == null ? null : columns.toArray();
        setRows(rows);
    }

    public ResultSetReader(SelectStatement select, ProviderConnection connection, ColumnSet columns) {
        this(select, connection, columns, null);
    }

    public ResultSetReader(ExecDefinition target, ProviderConnection connection, ColumnSet columns) {
        this(target == null ? null : target.getStatement().getSelect(), connection, columns, null);
    }

    public void setRows(List<ResponseRow> rows) {
        this.rows = rows == null ? new ArrayList<ResponseRow>() : rows;
    }

    public void addRow(ResponseRow row) {
        rows.add(row);
    }

    public void setRowSource(RowSource rowSource) {
        this.rowSource = rowSource;
    }

    public RowSource getRowSource() {
        return rowSource;
    }

    public void setFetchPolicy(FetchPolicy fetchPolicy) {
        this.fetchPolicy = fetchPolicy;
    }

    public void setFullColumnNames(boolean fullColumnNames) {
        this.fullColumnNames = fullColumnNames;
    }

    public void setTableAliasPrefix(boolean tableAliasPrefix) {
        this.tableAliasPrefix = tableAliasPrefix;
    }

    public void setUsesJoins(boolean usesJoins) {
        this.usesJoins = usesJoins;
    }

    public void setStatement(AbstractQueryStatement statement) {
        this.statement = statement;
    }

    public void open() throws Exception {
        if (columns == null) {
            // No select or no metadata leaves an empty column array rather than null.
            columns = select == null || select.getMetaData() == null ? new ColumnInfo[0] : select.getMetaData().getColumns(select);
        }
    }

    @Override
    public ColumnInfo[] getColumns() {
        return columns;
    }

    @Override
    public boolean next() throws Exception {
        // A negative limit means no limit; once read reaches it, no further page is fetched.
        if (select == null || (select.getLimit() >= 0 && read >= select.getLimit())) {
            return false;
        }
        // An exhausted page is swapped for the source's next; position resets to -1 so the loop's
        // increment lands on 0, and an empty page loops on. E.g. limit 2, pages of 1 and 3 rows:
        // the second call moves to page two's first row, the third stops on the limit.
        while (++position >= rows.size()) {
            if (rowSource == null || !rowSource.nextPage()) {
                return false;
            }
            rows = rowSource.getRows();
            position = -1;
        }
        read++;
        return true;
    }

    @Override
    public Object getValue(int index) throws Exception {
        return getValue(index, columns[index].getDataType());
    }

    @Override
    public Object getValue(int index, int sqlType) throws Exception {
        // Values are found by column name in the current row, not by index, so a row's keys need
        // only contain the column names.
        return CONVERTER.convert(rows.get(position).getValue(columns[index].getName()), sqlType);
    }

    @Override
    public void close() throws Exception {
        if (rowSource != null) {
            rowSource.close();
        }
    }
}
