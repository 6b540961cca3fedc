package RaltaTor;

/** A procedure call that the connection runs: reads the procedure's script and binds the call's parameters. */
abstract class BaseCommand {

	protected DriverConnection connection;
	protected ProcedureStatement statement;
	protected ParameterCollection parameters;

	protected abstract TableSchema createResultSetDef();

	protected abstract void bindParameters()
		throws Exception;

	protected void prepareExecution()
		throws Exception
	{
		bindParameters();
	}

	/** Reads the script of the called procedure. */
	protected void initializeProcedure()
		throws Exception
	{
		statement.setResultSchema(connection.getScript(statement.getProcedureName(), true));
	}

	/** The call with its parameters' bound values in place of their expressions. */
	public ProcedureStatement bind(DriverConnection connection, ProcedureStatement call, ParameterCollection parameters)
		throws Exception
	{
		this.connection = connection;
		this.statement = call;
		this.parameters = parameters;
		prepareExecution();
		ProcedureStatement bound = new ProcedureStatement();
		bound.sql = call.getSql();
		bound.tableName = call.getTableName();
		bound.setResultSchema(createResultSetDef());
		for (Parameter p : this.parameters)
		{
			bound.columns.add(new ParameterNode(p.getName(), new ValueNode(p.getValueString(), p.getValue() == null ? ExpressionReader.ValueKind.NULL : ExpressionReader.ValueKind.STRING)));
		}
		return bound;
	}
}
