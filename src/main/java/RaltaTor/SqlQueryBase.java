package RaltaTor;

import java.sql.PreparedStatement;

/** A query run on the cache database: the SQL it renders against a target, run with the columns' values bound in turn. */
abstract class SqlQueryBase {

	protected final DbConnection driver;
	protected final QuerySource source;

	protected SqlQueryBase(DbConnection driver, QuerySource source, int port) {
		this.driver = driver;
		this.source = source;
	}

	public abstract QueryResult execute(TypeInfo request, TableReference target, Parameter[] columns, QueryOptions options) throws Exception;

	protected abstract String buildSql(TableReference target, Parameter[] columns) throws Exception;

	protected PreparedStatement prepare(TableReference target, String sql) throws Exception {
		return driver.getConnection().prepareStatement(sql);
	}

	protected QueryResult executeStatement(PreparedStatement ps, TypeInfo request, Parameter[] columns, QueryOptions options) throws Exception {
		for (int i = 0; i < columns.length; i++) {
			ps.setObject(i + 1, columns[i].getValue());
		}
		ps.setMaxRows(options.maxRows);
		return ps.execute() ? new QueryResult(ps.getResultSet()) : null;
	}
}
