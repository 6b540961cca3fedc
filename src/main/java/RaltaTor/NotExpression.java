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
}
