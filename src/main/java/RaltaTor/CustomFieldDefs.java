/*
 * Gives index-based access to the properties of an array of column definitions; every getter reads
 * the same position, so index i describes one column throughout.
 */
package RaltaTor;

/** The column definitions of a table; a column whose xtype property is 6 is a custom field. */
public class CustomFieldDefs {

    private final ColumnInfo[] columns;

    /**
     * The array is held as given; an index outside it throws ArrayIndexOutOfBoundsException.
     */
    public CustomFieldDefs(ColumnInfo[] columns) {
        this.columns = columns;
    }

    public int getCount() {
        return columns.length;
    }

    public int getKind(int index) {
        // xtype is read as an integer, with 0 as the fallback.
        return StringUtil.parseIntOrDefault(columns[index].getProperty("xtype"), 0);
    }

    public String getCatalog(int index) {
        return columns[index].getCatalog();
    }

    public String getSchema(int index) {
        return columns[index].getSchema();
    }

    public String getTable(int index) {
        return columns[index].getTableName();
    }

    public String getColumn(int index) {
        return columns[index].getName();
    }

    public int getPrecision(int index) {
        return columns[index].getPrecision();
    }

    public int getScale(int index) {
        return columns[index].getScale();
    }

    public String getTypeName(int index) {
        return columns[index].getProperty("typename");
    }
}
