/*
 * Walks a WHERE tree depth-first, left before right, collecting the values compared against one
 * named column; findValue returns the first of them, findValues all.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the values that a WHERE condition gives a column: name = value, name LIKE value, name IN (values),
 * through the branches of AND.
 */
public final class ConditionHelper {

	private ConditionHelper() {
	}

	public static ValueExpression findValue(Expression where, String name, boolean ignoreCase) {
		ValueExpression[] values = findValues(where, name);
		return values.length > 0 ? values[0] : null;
	}

	public static ValueExpression[] findValues(Expression where, String name) {
		List<ValueExpression> result = new ArrayList<ValueExpression>();
		collect(where, name, result);
		return result.toArray(new ValueExpression[0]);
	}

	private static void collect(Expression where, String name, List<ValueExpression> result) {
		// Only AND is descended, so a = 1 OR a = 2 yields no values; a null where yields an empty
		// result.
		if (where instanceof LogicalExpression && ((LogicalExpression) where).getOperator() == LogicalOperator.And) {
			collect(((LogicalExpression) where).getLeft(), name, result);
			collect(((LogicalExpression) where).getRight(), name, result);
		}
		else if (where instanceof ComparisonExpression && name.equalsIgnoreCase(((ComparisonExpression) where).getColumnName())) {
			SqlNode right = ((ComparisonExpression) where).getRight();
			// An IN list adds each of its values; a right side that is neither a list nor a value,
			// such as another column, adds nothing.
			if (right instanceof ValueList) {
				result.addAll(((ValueList) right).getValues());
			}
			else if (right instanceof ValueExpression) {
				result.add((ValueExpression) right);
			}
		}
	}

	public static Parameter findParameter(ParameterCollection parameters, String name) {
		return parameters == null ? null : parameters.find(name);
	}
}
