package RaltaTor;

/** Runs a query through the execution model over the data view. */
public class QueryExecutor implements StatementExecutor {

    private final DataAccess dataSource;
    private final ExecModel model;
    private final TableInfo dataView;
    private final QueryScope scope;

    public QueryExecutor(DataAccess dataSource, ExecModel model, TableInfo dataView, ExpressionSet complexExpressions, QueryScope scope) {
        this.dataSource = dataSource;
        this.model = model;
        this.dataView = dataView;
        this.scope = scope;
    }

    @Override
    public TypeInfo execute(SqlStatement command, ParameterCollection params, int pageNumber) throws Exception {
        if (command instanceof QueryStatement) {
            return model.executeStatement((QueryStatement) command, params, pageNumber, null, dataView);
        }
        return dataSource.executeQuery(new Command(new SqlQuery(command), 1), params, pageNumber);
    }
}
