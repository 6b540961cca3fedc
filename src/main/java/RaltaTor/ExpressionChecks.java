/*
 * Tells whether a value expression is a ParameterExpression.
 */
package RaltaTor;

public final class ExpressionChecks {

	private ExpressionChecks() {
	}

	public static boolean isParameter(ValueExpression expression) {
		return expression instanceof ParameterExpression;
	}
}
