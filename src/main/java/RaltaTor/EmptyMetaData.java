/*
 * Metadata of the given kind holding an empty column array.
 */
package RaltaTor;

public class EmptyMetaData extends MetaDataInfo {

    public EmptyMetaData(MetaDataKind kind) {
        super(kind, new ColumnInfo[0]);
    }
}
