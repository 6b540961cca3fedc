package RaltaTor;

/** The statement a result answers, bound with the result it came from. */
public class QueryMetaData {

    private SqlStatement statement;

    public QueryMetaData(ProviderConnection connection) {
    }

    public void bind(SqlStatement statement, Object result) {
        this.statement = statement;
    }

    public SqlStatement getStatement() {
        return statement;
    }
}
