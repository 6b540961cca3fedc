/*
 * The kind of result MetaDataInfo describes: None, or a Table of columns.
 */
package RaltaTor;

public enum MetaDataKind {
    None, Table
}
