/*
 * Abstract column node made from a name alone, with its value left null.
 */
package RaltaTor;

public abstract class ColumnExpression extends ColumnNode {

	protected ColumnExpression(String name) {
		super(name, null);
	}
}
