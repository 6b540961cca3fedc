/*
 * Enumerates the six operators an arithmetic expression can apply, CONCAT among them.
 */
package RaltaTor;

public enum ArithmeticOperator {
    CONCAT,
    PLUS,
    MINUS,
    MULTIPLY,
    DIVIDE,
    MODULUS
}
