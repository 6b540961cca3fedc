package RaltaTor;

public abstract class ComparisonExpression extends SqlNode {

	public abstract SqlNode getLeft();

	public abstract SqlNode getRight();

	public abstract String getOperatorText();

	/** The name of the column on the left, or null. */
	public String getColumnName() {
		return getLeft() instanceof ColumnExpression ? ((ColumnExpression) getLeft()).getName() : null;
	}
}
