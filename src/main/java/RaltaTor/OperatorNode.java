package RaltaTor;

/** A node that applies an operator to its operands. */
public interface OperatorNode {

    Object getOperator();
}
