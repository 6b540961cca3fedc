/*
 * Replaces a statement with the SELECT that TableRowMetaData.buildSelect makes for the target
 * table, whose columns are looked up by the table's lower-cased name.
 */
package RaltaTor;

import java.util.Hashtable;

/** Rewrites SELECT * into the table's columns. */
public final class SelectRewriter {

    private SelectRewriter() {
    }

    public static SqlStatement expand(SqlStatement statement, Hashtable columnSets, Object options) throws Exception {
        String table = statement.getTarget().getName();
        return TableRowMetaData.buildSelect((ColumnSet) columnSets.get(table.toLowerCase()), table, false);
    }
}
