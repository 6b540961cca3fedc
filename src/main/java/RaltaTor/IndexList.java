package RaltaTor;

/**
 * A SchemaObjectList of IndexInfo entries that adds no members.
 */
public class IndexList extends SchemaObjectList<IndexInfo> {
}
