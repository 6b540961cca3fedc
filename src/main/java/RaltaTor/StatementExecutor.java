package RaltaTor;

/** Runs a statement of the execution model. */
public interface StatementExecutor {

    TypeInfo execute(SqlStatement command, ParameterCollection params, int pageNumber) throws Exception;
}
