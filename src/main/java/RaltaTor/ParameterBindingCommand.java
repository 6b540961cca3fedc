/*
 * Runs the statement's procedure, taking the result schema from the procedure and rebuilding the
 * parameter list from its declared parameters before binding. A leading @ is dropped from each
 * name. A variable parameter takes the value of the caller's parameter with that variable name and
 * fails if none exists; any other parameter evaluates its expression, and a missing expression or
 * a NULL result gives null.
 */
package RaltaTor;

class ParameterBindingCommand extends BaseCommand
{
	@Override
	protected TableSchema createResultSetDef()
	{
		return statement.getProcedure().getResultSchema();
	}

	@Override
	protected void prepareExecution()
		throws Exception
	{
		initializeProcedure();
		super.prepareExecution();
	}

	@Override
	protected void bindParameters()
		throws Exception
	{
		ParameterList bindings = new ParameterList();

		for (ParameterNode param : statement.getProcedure().getParameters())
		{
			String name = param.getName();
			if (name.startsWith("@"))
			{
				name = name.substring(1);
			}
			Object val;
			if (param.isVariable())
			{
				String varName = ((VariableNode)param).getVariableName();
				Parameter binding = ParameterFinder.find(parameters, varName);
				if (binding == null)
				{
					throw ExceptionFactory.create("CommandException", "Unable to bind the parameter: {0}.", new Object[] {name });
				}
				val = binding.getValue();
			}
			else
			{
				ColumnMetadata meta = param.getExpression() == null ? null : param.getExpression().evaluate();
				val = meta == null || meta.getKind() == ValueKind.NULL ? null : meta.getValue();
			}

			Parameter binding = new Parameter(name, val);
			// Each binding gets the preferred date formats setting, or an empty array when it is
			// not set.
			binding.setDateFormats(Settings.current.getStringArray(SettingKey.PreferredDateFormats, new String[0]));
			bindings.add(binding);
		}

		// The caller's list is replaced, so only the procedure's declared parameters are bound.
		parameters = bindings;
	}
}
