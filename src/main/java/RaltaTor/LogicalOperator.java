/*
 * The operators LogicalExpression evaluates; And selects its AND rules.
 */
package RaltaTor;

public enum LogicalOperator {
    And, Or
}
