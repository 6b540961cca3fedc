package RaltaTor;

/** EXEC procedure [@name = value, ...]. */
public class ProcedureStatement extends QueryStatement {

    public ProcedureStatement() {
        super(StatementType.EXEC);
    }

    public String getProcedureName() {
        return tableName;
    }
}
