/*
 * Runs a statement against a target table with one bind parameter per column. The SQL comes from a
 * rendered select statement whose columns pair each parameter name with a numbered placeholder.
 * The statement is prepared and executed while the driver's lock is held, between beginStatement
 * and endStatement calls, and is closed afterwards.
 */
package RaltaTor;

import java.sql.PreparedStatement;

class BindParamQuery extends SqlQueryBase
{

	public BindParamQuery(DbConnection driver, QuerySource source, int port)
	{
		super(driver, source, port);
	}

	@Override
	public QueryResult execute(TypeInfo request, TableReference target, Parameter[] columns, QueryOptions options) throws Exception
	{
		QueryResult rs = null;
		PreparedStatement ps = null;
		try
		{
			synchronized(driver.getLock())
			{
				ps = prepare(target, buildSql(target, columns));
				QueryOptions cfg = options.clone();

				// A negative row limit is clamped to 0 before execution.
				if (cfg.maxRows < 0)
				{
					cfg.maxRows = 0;
				}

				try
				{
					driver.beginStatement(target);
					rs = executeStatement(ps, request, columns, cfg);
				}
				finally
				{
					// endStatement runs in finally, so the driver's statement bracket is closed
					// even when execution throws.
					driver.endStatement(target);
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

		// When execution yields no result, an empty QueryResult is returned instead of null.
		if (rs == null)
		{
			rs = new QueryResult();
		}

		return rs;
	}

	@Override
	protected String buildSql(TableReference target, Parameter[] columns) throws Exception
	{
		ColumnList bindParams = new ColumnList();

		for (int i = 0; i < columns.length; i++)
		{
			// Placeholders are numbered from 1 in column order. For three columns the names are
			// @p1, @p2 and @p3.
			bindParams.add(new ColumnNode(columns[i].getName(), new ParameterExpression("@p" + (i + 1))));
		}

		SelectStatement selectStatement = new SelectStatement(null);
		selectStatement.setTarget(target);
		selectStatement.setColumns(bindParams);

		return driver.render(selectStatement);
	}
}
