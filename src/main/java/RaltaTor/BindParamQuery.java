package RaltaTor;

import java.sql.PreparedStatement;

class BindParamQuery extends SqlQueryBase
{

	public BindParamQuery(DbConnection conn, QuerySource source, int port)
	{
		super(conn, source, port);
	}

	@Override
	public QueryResult execute(TypeInfo request, QueryTarget statement, ColumnParameter[] arrays, QueryOptions connection) throws Exception
	{
		QueryResult rs = null;
		PreparedStatement ps = null;
		try
		{
			synchronized(driver.getLock())
			{
				ps = prepare(statement, request.getCommandText());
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
	protected String buildSql(QueryTarget statement, ColumnParameter[] arrays) throws Exception
	{
		ColumnList bindParams = new ColumnList();

		for (int i = 0; i < arrays.length; i++)
		{
			bindParams.add(new ColumnBinding(arrays[i].getName(), new ParameterRef("@p" + (i + 1))));
		}

		SelectStatement selectStatement = new SelectStatement(null);
		selectStatement.setTarget(statement);
		selectStatement.setColumns(bindParams);

		return driver.render(selectStatement);
	}
}
