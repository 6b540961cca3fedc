package RaltaTor;

/**
 * What a connection asks for statement handlers, table columns and the running of commands.
 */
public interface MetadataProvider {

	void setConnection(BaseConnection connection);

	BaseConnection getConnection();

	ConnectionContext getContext();

	StatementHandler createSelectHandler(CommandState cmdState) throws Exception;

	StatementHandler createDefaultHandler(CommandState cmdState) throws Exception;

	ColumnInfo[] getTableSchema(String catalog, String schema, String tableName) throws Exception;

	ResultReader execute(CommandState cmdState, ParameterCollection parameters, int readSize) throws Exception;
}
