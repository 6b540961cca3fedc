package RaltaTor;

/** A statement that runs queries on a connection: its cursor, transaction and update count. */
public interface StatementProvider {

    void setConnection(BaseConnection connection);

    BaseConnection getConnection();

    SessionContext getSessionContext();

    QueryHandler getDelegate();

    boolean advance() throws Exception;

    void setAutoCommit(boolean autoCommit) throws Exception;

    void commitTransaction() throws Exception;

    void rollbackTransaction() throws Exception;

    void closeCursor() throws Exception;

    int getUpdateCount() throws Exception;

    void setFetchSize(int size) throws Exception;

    void reset() throws Exception;

    ColumnInfo[] getColumns() throws Exception;

    ParameterInfo[] getParameters(String schema) throws Exception;

    /**
     * Returns the rows as a TypeInfo, the type that StaticRowResult extends for constant selects.
     */
    TypeInfo executeQuery(QueryCommand query, QueryProperties properties, int jdbcFetchSize) throws Exception;

    void flush() throws Exception;

    void cancel() throws Exception;

    void clearWarnings() throws Exception;

    void onEvent(StatementEvent evt) throws Exception;
}
