package RaltaTor;

/** Visits parsed statements. */
public interface StatementVisitor {

    void visit(SqlStatement statement) throws Exception;
}
