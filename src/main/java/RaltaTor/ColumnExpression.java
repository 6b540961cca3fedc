package RaltaTor;

public abstract class ColumnExpression extends SqlNode {

	public abstract String getName();
}
