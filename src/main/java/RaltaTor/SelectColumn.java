/*
 * Read access to a select-list column: name, alias, expression, source.
 */
package RaltaTor;

public interface SelectColumn {

	String getName();

	String getAlias();

	Expression getExpression();

	String getSourceName();
}
