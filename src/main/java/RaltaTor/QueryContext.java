package RaltaTor;

/**
 * The statement that a table script runs for, with its options.
 */
public class QueryContext {

    private final SqlStatement statement;
    private final QueryOptions options;

    public QueryContext(SqlStatement statement, QueryOptions options) {
        this.statement = statement;
        this.options = options;
    }

    public SqlStatement getStatement() {
        return statement;
    }

    public QueryOptions getOptions() {
        return options;
    }
}
