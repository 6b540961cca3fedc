/*
 * Declares the provider layer that a connection drives. It covers lifecycle (open, close, reset,
 * dispose), timeouts and cancel, autocommit and transactions, catalog, schema, table, view,
 * column, key and procedure lookups, and statement execution.
 */
package RaltaTor;

/** A layer that runs queries and answers the metadata and transaction calls of a connection. */
public interface QueryProvider {

	ProviderMetaData getMetaData();

	boolean isConnected() throws Exception;

	void setAutoCommit(boolean flag) throws Exception;

	void open() throws Exception;

	void close() throws Exception;

	void reset() throws Exception;

	int getTimeout() throws Exception;

	void setTimeout(int seconds) throws Exception;

	void cancel() throws Exception;

	CatalogInfo[] getCatalogs() throws Exception;

	SchemaInfo[] getSchemas(String catalog) throws Exception;

	TableInfo[] getTables(String catalog, String schema, String table) throws Exception;

	TableInfo[] getViews(String catalog, String schema, String view) throws Exception;

	ColumnInfo[] getColumns(String catalog, String schema, String table) throws Exception;

	KeyInfo[] getKeys(String catalog, String schema, String table) throws Exception;

	ProcedureInfo[] getProcedures(String catalog, String schema, String procedure) throws Exception;

	ProcedureParameterInfo[] getProcedureParameters(String catalog, String schema, String procedure) throws Exception;

	/**
	 * Runs a command alone; query() also takes parameters and a mode, and QueryExecutor passes
	 * mode 0.
	 */
	TypeInfo execute(StatementCommand command) throws Exception;

	TypeInfo query(StatementCommand command, ParameterSet params, int mode) throws Exception;

	void beginTransaction() throws Exception;

	void commit() throws Exception;

	void rollback() throws Exception;

	/**
	 * Returns another QueryProvider from this one, so callers can reach a provider beneath it.
	 */
	QueryProvider getInnerProvider() throws Exception;

	void dispose() throws Exception;
}
