package RaltaTor;

/** What a query's result holds before it runs: its kind and columns. */
public class MetaDataInfo {

    private final MetaDataKind kind;
    private final ColumnInfo[] columns;

    public MetaDataInfo(MetaDataKind kind, ColumnInfo[] columns) {
        this.kind = kind;
        this.columns = columns;
    }

    public MetaDataKind getKind() {
        return kind;
    }

    public ColumnInfo[] getColumns() {
        return columns;
    }
}
