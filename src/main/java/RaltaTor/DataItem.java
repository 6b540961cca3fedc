package RaltaTor;

/**
 * A row of results.
 */
public interface DataItem {
}
