package RaltaTor;

/** UPDATE table SET column = value, ... [WHERE ...] [ORDER BY ...] [LIMIT n]. */
public class UpdateStatement extends SqlStatement {

    final ExpressionList<SelectStatement.OrderItem> orderBy = new ExpressionList<>();
    int limit = -1;
    String hints;

    public UpdateStatement() {
        super(StatementType.UPDATE);
    }

    public ExpressionList<ColumnNode> getAssignments() {
        ExpressionList<ColumnNode> assignments = new ExpressionList<>();
        assignments.addAll(columns);
        return assignments;
    }

    public ExpressionList<SelectStatement.OrderItem> getOrderBy() {
        return orderBy;
    }

    /** The LIMIT, or -1 without one. */
    public int getLimit() {
        return limit;
    }

    public String getHints() {
        return hints;
    }
}
