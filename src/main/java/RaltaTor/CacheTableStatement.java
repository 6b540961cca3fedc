/*
 * Runs a statement against the connection's cache database. The permission check rejects a
 * requested cache operation unless the connection reports capability 128. prepare inlines
 * parameters, re-translates and reparses the SQL through the Sqlite dialect when inlining changed
 * it, and only then builds the schema. execute first creates the cache table's schema when the
 * statement names a cache table, then runs the query, logging the SQL and error before rethrowing
 * any failure.
 */
package RaltaTor;

class CacheTableStatement extends BaseStatement
{
	@Override
	protected void checkPermissions()
		throws Exception
	{
		super.checkPermissions();

		// Only a requested cache operation needs capability 128; otherwise the base class check is
		// the whole check.
		if ((!this.cacheRequested) || (this.connection.hasCapability(128)))
		{
			return;
		}

		throw ExceptionFactory.create("CacheTableStatement", "The provider does not allow the \"{0}\" operation.", new Object[] { "CACHE" });
	}

	@Override
	protected void prepare()
		throws Exception
	{
		if (this.parameters == null)
		{
			this.parameters = new ParameterList();
		}
		if (new ParameterInliner(this.connection, this.parameters).inline(this.statement))
		{
			// The inlined statement is translated and reparsed before buildSchema, so the schema
			// reflects the rewritten SQL.
			this.statement = SqlParser.parse(SqlDialect.get("Sqlite").translate(this.statement.getSql()));
		}
		this.schema = buildSchema();
		super.prepare();
	}

	@Override
	protected TypeInfo execute()
		throws Exception
	{
		CacheDatabase database = this.connection.getCacheDatabase(false);

		if (this.statement.getCacheTable() != null)
		{
			createCacheSchema(database, this.schema);
		}

		try
		{
			return database.execute(new QueryRequest(this.statement, this.queryContext, null, null), this.parameters, this.executeOptions);
		}
		catch (Exception e)
		{
			this.connection.log("Executed query: " + this.statement.toSqlString() + ". ", 0);
			this.connection.log("Cache failed: " + StringUtil.getErrorMessage(e) + ".", 0);

			throw ExceptionWrapper.wrap(e);
		}
	}

	private void createCacheSchema(CacheDatabase database, TableSchema tableSchema)
		throws Exception
	{
		// Nothing is created when the check finds the table's schema is not required.
		if (!CacheSchemaCheck.isRequired(database, tableSchema))
		{
			return;
		}

		// A schema-only query run through a separate statement sets up the table's schema; the
		// reader is opened and closed without reading rows.
		String schemaOnlyQuery = "CACHE SCHEMA ONLY SELECT * FROM [" + tableSchema.getTableName() + "]";

		TypeInfo dataReader = null;
		BaseStatement cmd = new StatementFactory().create(this.connection, 1, schemaOnlyQuery);
		try
		{
			dataReader = cmd.executeReader((ParameterList) null);
			dataReader.close();
		}
		finally
		{
			if (dataReader != null)
			{
				dataReader.close();
			}
			if (cmd != null) {
				cmd.dispose();
			}
		}
	}
}
