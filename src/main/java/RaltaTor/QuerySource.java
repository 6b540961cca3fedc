package RaltaTor;

/** Where a query run on the cache database came from. */
public interface QuerySource {
}
