package RaltaTor;

/** A statement that returns rows: a SELECT or an EXEC. */
public class QueryStatement extends SqlStatement {

    public QueryStatement(StatementType type) {
        super(type);
    }
}
