package RaltaTor;

/**
 * The operators a comparison can use, from equality through LIKE and IN.
 */
public enum ComparisonOperator {
    EQUAL, NOT_EQUAL, BIGGER, BIGGER_EQUAL, SMALLER, SMALLER_EQUAL, IS, IS_NOT, LIKE, IN
}
