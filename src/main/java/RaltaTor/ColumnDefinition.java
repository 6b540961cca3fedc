package RaltaTor;

/** A column of a table's metadata; ColumnInfo is one. */
public interface ColumnDefinition {

    String getName();

    int getDataType();
}
