/*
 * Executes statements along two paths. Parsed queries go to a query provider as statement
 * commands. SqlStatements go to the execution model when they are QueryStatements and to the data
 * access layer otherwise. Each constructor sets up the fields of one path only.
 */
package RaltaTor;

/** Runs a query through the execution model over the data view. */
public class QueryExecutor implements StatementExecutor {

    private final DataAccess dataSource;
    private final ExecModel model;
    private final TableInfo dataView;
    private final QueryScope scope;
    private QueryProvider provider;

    public QueryExecutor(DataAccess dataSource, ExecModel model, TableInfo dataView, ExpressionSet complexExpressions, QueryScope scope) {
        this.dataSource = dataSource;
        this.model = model;
        this.dataView = dataView;
        this.scope = scope;
    }

    /** An executor that hands parsed queries to a query provider. */
    public QueryExecutor(ConnectionContext context, QueryProvider provider) {
        // Chains with nulls, so the data source, model, view and scope stay null and this instance
        // serves the ParsedQuery methods.
        this(null, null, null, null, null);
        this.provider = provider;
    }

    /** The query's result, for its columns. */
    public TypeInfo describe(ParsedQuery ast) throws Exception {
        // Passes empty parameters and maxRows 0, which QueryOptions treats as no row limit.
        return execute(ast, new QueryParameters(), 0);
    }

    public TypeInfo execute(ParsedQuery ast, QueryParameters params, int maxRows) throws Exception {
        // Wraps the AST as a statement command of kind 1 that carries the row limit, then asks the
        // provider with mode 0.
        return provider.query(new StatementCommand(ast, 1, params, new QueryOptions(maxRows)), params, 0);
    }

    @Override
    public TypeInfo execute(SqlStatement command, ParameterCollection params, int pageNumber) throws Exception {
        if (command instanceof QueryStatement) {
            return model.executeStatement((QueryStatement) command, params, pageNumber, null, dataView);
        }
        // A non-query statement is wrapped in a SqlQuery command of kind 1 and run straight on the
        // data source.
        return dataSource.executeQuery(new Command(new SqlQuery(command), 1), params, pageNumber);
    }
}
