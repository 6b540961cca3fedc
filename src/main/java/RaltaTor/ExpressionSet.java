package RaltaTor;

/** The expressions of a statement that the data source can't evaluate. */
public class ExpressionSet extends ExpressionList<SqlNode> {
}
