package RaltaTor;

/** Two conditions joined by AND or OR. */
public class LogicalExpression extends SqlNode {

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
}
