package RaltaTor;

import java.sql.PreparedStatement;

class BindParamQuery extends SqlQueryBase
{

	public BindParamQuery(DbConnection conn, QuerySource source, int port)
	{
		super(conn, source, port);
	}

	@Override
	public QueryResult execute(TypeInfo request, TableReference statement, Parameter[] arrays, QueryOptions connection) throws Exception
	{
		QueryResult rs = null;
		PreparedStatement ps = null;
		try
		{
			synchronized(driver.getLock())
			{
				ps = prepare(statement, buildSql(statement, arrays));
				QueryOptions cfg = connection.clone();

				if (cfg.maxRows < 0)
				{
					cfg.maxRows = 0;
				}

				try
				{
					driver.beginStatement(statement);
					rs = executeStatement(ps, request, arrays, cfg);
				}
				finally
				{
					driver.endStatement(statement);
				}
			}
		}
		finally
		{
			if (ps != null)
			{
				ps.close();
			}
		}

		if (rs == null)
		{
			rs = new QueryResult();
		}

		return rs;
	}

	@Override
	protected String buildSql(TableReference statement, Parameter[] arrays) throws Exception
	{
		ColumnList bindParams = new ColumnList();

		for (int i = 0; i < arrays.length; i++)
		{
			bindParams.add(new ColumnNode(arrays[i].getName(), new ParameterExpression("@p" + (i + 1))));
		}

		SelectStatement selectStatement = new SelectStatement(null);
		selectStatement.setTarget(statement);
		selectStatement.setColumns(bindParams);

		return driver.render(selectStatement);
	}
}
