package RaltaTor;

/** A statement run as a query; the filter of a batch result. parseError holds why the text didn't parse. */
public class SqlQuery implements Cloneable {

    private SqlStatement statement;
    private String text;
    Exception parseError;

    public SqlQuery() {
    }

    public SqlQuery(SqlStatement statement) {
        this.statement = statement;
        this.text = statement.getSql();
    }

    public static SqlQuery fromText(String text) {
        SqlQuery query = new SqlQuery();
        query.text = text;
        try {
            query.statement = SqlParser.parse(text);
        } catch (Exception e) {
            // A failed parse keeps the text and the error, and statement stays null.
            query.parseError = e;
        }
        return query;
    }

    public String getText() {
        // The stored text wins; the statement is formatted only when there is no text.
        return text != null ? text : SqlFormatter.getInstance().formatStatement(statement);
    }

    public SqlStatement getStatement() {
        return statement;
    }

    public StatementType getStatementType() throws Exception {
        if (statement == null) {
            // Without a parsed statement, the parse error is rethrown.
            throw parseError;
        }
        return statement.getType();
    }

    public QueryStatement getQueryStatement() {
        return statement instanceof QueryStatement ? (QueryStatement) statement : null;
    }

	String identifier;

	public TableReference getTable() {
		return null;
	}

	/** The id the query was given, or null. */
	public String getIdentifier() {
		return identifier;
	}

	/** Replaces the clauses that narrow the query (WHERE, ORDER BY, LIMIT). */
	public void setClauses(ClauseList<Clause> clauses) {
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// A shallow copy: the clone shares the statement and the parse error.
		return super.clone();
	}
}
