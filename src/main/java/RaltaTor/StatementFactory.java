package RaltaTor;

/** Makes the statement that runs a SQL text on a connection: CacheTableStatement for CACHE, else BaseStatement. */
class StatementFactory {

	/** kind as QueryCommand's: 1 a statement, 4 a procedure call. */
	BaseStatement create(DriverConnection connection, int kind, String sql)
		throws Exception
	{
		SqlStatement statement = SqlParser.parse(sql);
		BaseStatement result = statement.isCache() ? new CacheTableStatement() : new BaseStatement();
		result.connection = connection;
		result.statement = statement;
		result.cacheRequested = statement.isCache();
		return result;
	}
}
