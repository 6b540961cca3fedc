package RaltaTor;

/** A statement that the connection runs: checked, prepared, then run with the parameters given to executeReader. */
class BaseStatement {

	protected DriverConnection connection;
	protected SqlStatement statement;
	protected ParameterCollection parameters;
	protected boolean cacheRequested;
	protected TableSchema schema;
	protected QueryOptions executeOptions = new QueryOptions();
	protected QueryContext queryContext;
	private IntacctStatement cursor;

	protected void checkPermissions()
		throws Exception
	{
	}

	protected void prepare()
		throws Exception
	{
		// The query context takes the statement and execute options as they stand when prepare
		// runs.
		queryContext = new QueryContext(statement, executeOptions);
	}

	/** Runs the statement through its table's script. */
	protected TypeInfo execute()
		throws Exception
	{
		cursor = new IntacctStatement(connection);
		return cursor.executeQuery(new Command(new QueryCommand(statement), 1), parameters, 0);
	}

	/** The schema of the statement's table, from its script. */
	protected TableSchema buildSchema()
		throws Exception
	{
		return connection.getScript(statement.getTableName(), false);
	}

	public TypeInfo executeReader(ParameterCollection parameters)
		throws Exception
	{
		this.parameters = parameters;
		// The order matters: permissions are checked before prepare, and execute relies on
		// parameters stored just above.
		checkPermissions();
		prepare();
		return execute();
	}

	public void dispose()
		throws Exception
	{
		// Before any execute there is no cursor, so dispose does nothing.
		if (cursor != null)
		{
			cursor.closeCursor();
		}
	}
}
