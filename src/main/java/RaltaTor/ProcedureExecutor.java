/*
 * Runs a procedure call by wrapping a statement in a query command and passing it, with the
 * parameters and page number, to the data source.
 */
package RaltaTor;

/** Runs a stored procedure on the data source. */
public class ProcedureExecutor implements StatementExecutor {

    private final DataAccess dataSource;
    private final ProcedureStatement procedure;

    public ProcedureExecutor(DataAccess dataSource, ExecModel model, ProcedureStatement procedure, ExpressionSet complexExpressions, QueryScope scope) {
        this.dataSource = dataSource;
        this.procedure = procedure;
    }

    @Override
    public TypeInfo execute(SqlStatement command, ParameterCollection params, int pageNumber) throws Exception {
        // A null command falls back to the procedure statement given at construction.
        return dataSource.executeQuery(new Command(new SqlQuery(command != null ? command : procedure), 1), params, pageNumber);
    }
}
