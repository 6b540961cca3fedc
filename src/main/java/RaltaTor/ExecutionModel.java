package RaltaTor;

/** A data source that evaluates over another data source's rows what that one can't evaluate. */
public interface ExecutionModel extends DataAccess {

    ProviderContext getContext();

    PageCache getMode();

    DataAccess getDataSource();

    DataAccess getDataAccess() throws Exception;

    StatementExecutor getExecutor(SqlStatement command, TableInfo dataView, ExpressionSet complexExpressions) throws Exception;

    void logQuery(String query);

    TypeInfo executeStatement(QueryStatement command, ParameterCollection params, int pageNumber, QueryOptions options, TableInfo dataView) throws Exception;

    TypeInfo executeFallback(Command command) throws Exception;

    void flush() throws Exception;

    void dispose() throws Exception;
}
