package RaltaTor;

/** A clause that narrows a query: WHERE, ORDER BY or LIMIT. */
public interface Clause {
}
