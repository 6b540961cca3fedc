package RaltaTor;

/**
 * A part of a statement that evaluates to a value; one that depends on a row evaluates to SqlValue.UNKNOWN.
 */
public abstract class Expression {

	public boolean isColumnReference() {
		return this instanceof ColumnReference;
	}

	public SqlValue evaluate() throws Exception {
		return SqlValue.UNKNOWN;
	}
}
