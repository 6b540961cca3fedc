package RaltaTor;

/** A statement handed to AbstractQueryStatement: kind 4 is a procedure call, 1 any other statement. */
public class QueryCommand extends SqlQuery {

    private String unitOfWork;

    public QueryCommand(SqlStatement statement) {
        super(statement);
    }

    public int getStatementKind() {
        return getStatement().getType() == StatementType.EXEC ? 4 : 1;
    }

    /** The batch the statement belongs to, or null. */
    public String getUnitOfWork() {
        return unitOfWork;
    }
}
