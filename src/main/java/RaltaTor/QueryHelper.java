package RaltaTor;

/** What AbstractQueryStatement asks of a query before it runs. */
public final class QueryHelper {

    private QueryHelper() {
    }

    /** The query as it is sent: no rewrite is defined for this provider, so the query stays as written. */
    public static QueryCommand rewrite(QueryCommand query, int options) {
        return query;
    }

    /** Whether the session asks for the rows to be described by their schema records. */
    public static boolean isFullSchemaQuery(ProviderConnection connection, QueryCommand query) {
        // The session's paging setting alone decides this, compared ignoring case.
        return "FullSchema".equalsIgnoreCase(connection.getSessionContext().getPaging());
    }

    /** An EXEC, and a select on a table that no script describes, take their columns from their rows. */
    public static boolean shouldPopulateColumns(QueryCommand query, ProviderConnection connection) {
        SqlStatement statement = query.getStatement();
        // An EXEC always takes its columns from its rows. A statement that lacks a select or a
        // target never does.
        if (statement.getType() == StatementType.EXEC) {
            return true;
        }
        if (statement.getSelect() == null || statement.getTarget() == null) {
            return false;
        }
        // Otherwise the columns come from the rows only when the connection has no column set for
        // the target.
        return connection.getColumnSets(statement.getTarget()).isEmpty();
    }

    /** Whether the statement reads the last batch result (the LastResultInfo temporary table). */
    public static boolean usesLastResultInfo(ExecDefinition target) {
        // A null target gives false. Both names match ignoring case.
        return target != null && (target.getName().equalsIgnoreCase("LastResultInfo") || target.getName().equalsIgnoreCase("LastResultInfo#TEMP"));
    }
}
