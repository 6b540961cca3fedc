package RaltaTor;

/** left operator right; operatorText is the operator as written. */
public class Comparison extends SqlNode {

    private final SqlNode left;
    private final ComparisonOperator operator;
    private final String operatorText;
    private final SqlNode right;

    public Comparison(SqlNode left, ComparisonOperator operator, String operatorText, SqlNode right) {
        this.left = left;
        this.operator = operator;
        this.operatorText = operatorText;
        this.right = right;
    }

    public SqlNode getLeft() {
        return left;
    }

    public ComparisonOperator getOperator() {
        return operator;
    }

    public String getOperatorText() {
        return operatorText;
    }

    public SqlNode getRight() {
        return right;
    }
}
