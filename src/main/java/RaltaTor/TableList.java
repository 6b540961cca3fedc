/*
 * A SchemaObjectList of TableInfo entries that adds nothing of its own.
 */
package RaltaTor;

public class TableList extends SchemaObjectList<TableInfo> {
}
