/*
 * Names a clause of a query; WHERE is its only constant.
 */
package RaltaTor;

public enum QueryClause {
    WHERE
}
