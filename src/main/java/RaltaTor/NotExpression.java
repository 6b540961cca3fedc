/*
 * Negates a condition's value.
 */
package RaltaTor;

/** NOT condition. */
public class NotExpression extends SqlNode {

    private final SqlNode operand;

    public NotExpression(SqlNode operand) {
        this.operand = operand;
    }

    public SqlNode getOperand() {
        return operand;
    }

    @Override
    public SqlValue evaluate() throws Exception {
        SqlValue v = operand.evaluate();
        // Only a boolean is negated; UNKNOWN or any other non-boolean value passes through
        // unchanged.
        return v.getKind() == ValueKind.BOOLEAN ? SqlValue.of(v.equals(false)) : v;
    }
}
