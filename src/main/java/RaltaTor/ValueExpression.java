package RaltaTor;

/**
 * Abstract and empty; it adds no members to SqlNode.
 */
public abstract class ValueExpression extends SqlNode {
}
