package RaltaTor;

/** The columns of a select list. */
public class ColumnList<T> extends SelectItemList<T> {
}
