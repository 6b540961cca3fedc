package RaltaTor;

/** The target of a statement: its table, and the statement it is the target of. */
public class ExecDefinition {

    private final SqlStatement statement;

    public ExecDefinition(SqlStatement statement) {
        this.statement = statement;
    }

    public SqlStatement getStatement() {
        return statement;
    }

    public String getName() {
        return getTableName().getTable();
    }

    public TableName getTableName() {
        return new TableName(statement.getTableName());
    }

    public boolean usesJoins() {
        return false;
    }
}
