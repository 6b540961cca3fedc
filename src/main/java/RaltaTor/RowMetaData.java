package RaltaTor;

/** The columns a select's result has. */
public interface RowMetaData {

    ColumnInfo[] getColumns(SelectStatement select) throws Exception;
}
