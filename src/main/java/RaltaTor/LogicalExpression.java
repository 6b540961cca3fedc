/*
 * Joins two conditions with AND or OR and evaluates them with three-valued logic, where either
 * side may be UNKNOWN.
 */
package RaltaTor;

/** Two conditions joined by AND or OR. */
public class LogicalExpression extends SqlNode implements OperatorNode {

    private final LogicalOperator operator;
    private final SqlNode left;
    private final SqlNode right;

    public LogicalExpression(LogicalOperator operator, SqlNode left, SqlNode right) {
        this.operator = operator;
        this.left = left;
        this.right = right;
    }

    public LogicalOperator getOperator() {
        return operator;
    }

    public SqlNode getLeft() {
        return left;
    }

    public SqlNode getRight() {
        return right;
    }

    @Override
    public SqlValue evaluate() throws Exception {
        SqlValue l = left.evaluate();
        SqlValue r = right.evaluate();
        boolean and = operator == LogicalOperator.And;
        // Both sides are always evaluated first. The deciding value on either side (false for AND,
        // true for OR) settles the result, even when the other side is unknown.
        if (l.equals(!and) || r.equals(!and)) {
            return SqlValue.of(!and);
        }
        // Otherwise only two non-deciding booleans give a definite result, so AND of true and
        // UNKNOWN yields UNKNOWN.
        return l.equals(and) && r.equals(and) ? SqlValue.of(and) : SqlValue.UNKNOWN;
    }
}
