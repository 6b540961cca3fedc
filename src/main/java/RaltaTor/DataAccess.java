/*
 * Defines a data source's whole surface: executeQuery runs a Command with its parameters for a
 * given page, the getTables through getParameters calls return metadata as arrays filtered by
 * catalog, schema and name, and the last group switches auto-commit, opens, commits or rolls back
 * transactions and sets isolation.
 */
package RaltaTor;

/** A data source: runs the statements it is given and answers the metadata and transaction calls. */
public interface DataAccess {

    TypeInfo executeQuery(Command command, ParameterCollection params, int pageNumber) throws Exception;

    void close() throws Exception;

    void reset() throws Exception;

    /**
     * getDbOption alone declares no exception, so it can be called without a handler.
     */
    DbOptions getDbOption();

    TableDescriptor[] getTables(String catalog, String schema, String table) throws Exception;

    TableDescriptor[] getViews(String catalog, String schema, String table) throws Exception;

    ColumnInfo[] getColumns(String catalog, String schema, String table) throws Exception;

    IndexInfo[] getIndexes(String catalog, String schema, String table) throws Exception;

    ProcedureInfo[] getProcedures(String catalog, String schema, String procedureName) throws Exception;

    ProcedureParameterInfo[] getProcedureParameters(String catalog, String schema, String procedureName) throws Exception;

    CatalogEntry[] getCatalogs() throws Exception;

    SqlParameterInfo[] getParameters(String nativeSql) throws Exception;

    void refreshMetadata() throws Exception;

    boolean getAutoCommit() throws Exception;

    void setAutoCommit(boolean autoCommit) throws Exception;

    void beginTransaction() throws Exception;

    void commitTransaction() throws Exception;

    void rollbackTransaction() throws Exception;

    int getIsolationLevel() throws Exception;

    void setIsolationLevel(int level) throws Exception;
}
