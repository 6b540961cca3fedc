package RaltaTor;

/**
 * A part of a parsed SQL statement: a column, a value or a condition.
 */
public abstract class SqlNode extends Condition {
}
