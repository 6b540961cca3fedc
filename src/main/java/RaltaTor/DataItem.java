package RaltaTor;

/**
 * A row of results.
 */
public interface DataItem {
	String getAttribute(String name);
	void setAttribute(String name, String value);
}
