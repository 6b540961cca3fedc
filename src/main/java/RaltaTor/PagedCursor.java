/*
 * Combines RowSource and PagedResult into one type and adds no members.
 */
package RaltaTor;

public interface PagedCursor extends RowSource, PagedResult {
}
