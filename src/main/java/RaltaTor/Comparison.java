/*
 * A binary comparison node that keeps both operands, the operator and its written text, and folds
 * to a boolean when both sides are constant.
 */
package RaltaTor;

/** left operator right; operatorText is the operator as written. */
public class Comparison extends ComparisonExpression implements OperatorNode {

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

    /** Compares two known values with = != < <= > >=; anything else depends on a row. */
    @Override
    public SqlValue evaluate() throws Exception {
        SqlValue l = left.evaluate();
        SqlValue r = right.evaluate();
        // A NULL on either side also gives UNKNOWN, so x = NULL is neither true nor false.
        if (l.getKind() == ValueKind.UNKNOWN || r.getKind() == ValueKind.UNKNOWN || l.getKind() == ValueKind.NULL || r.getKind() == ValueKind.NULL) {
            return SqlValue.UNKNOWN;
        }
        // Two numbers compare by BigDecimal value, so 10 > 9 and 1.0 = 1; any other pair compares
        // as text, where "10" sorts before "9".
        int c = l.getKind() == ValueKind.NUMBER && r.getKind() == ValueKind.NUMBER
                ? new java.math.BigDecimal(l.getString(null)).compareTo(new java.math.BigDecimal(r.getString(null)))
                : l.getString("").compareTo(r.getString(""));
        // c carries only the sign of the comparison; each case maps it to a boolean, e.g. c < 0
        // makes SMALLER true and BIGGER_EQUAL false.
        switch (operator) {
            case EQUAL: return SqlValue.of(c == 0);
            case NOT_EQUAL: return SqlValue.of(c != 0);
            case BIGGER: return SqlValue.of(c > 0);
            case BIGGER_EQUAL: return SqlValue.of(c >= 0);
            case SMALLER: return SqlValue.of(c < 0);
            case SMALLER_EQUAL: return SqlValue.of(c <= 0);
            default: return SqlValue.UNKNOWN;
        }
    }
}
