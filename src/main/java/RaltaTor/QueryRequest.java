package RaltaTor;

/** A statement handed to the cache database: the cache table's schema and name are the statement's table's unless given. */
public class QueryRequest {

	private final SqlStatement statement;
	private final TableSchema schema;
	private final String cacheTable;

	public QueryRequest(SqlStatement statement, QueryContext context, TableSchema schema, String cacheTable) {
		this.statement = statement;
		this.schema = schema;
		this.cacheTable = cacheTable;
	}

	public SqlStatement getStatement() {
		return statement;
	}

	public TableSchema getSchema() {
		return schema;
	}

	public String getCacheTable() {
		return cacheTable != null ? cacheTable : statement.getTableName();
	}
}
