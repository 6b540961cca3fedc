package RaltaTor;

/**
 * An item that an operation pushes: named attributes.
 */
public interface Item extends DataItem {
	String getAttribute(String name);
	void setAttribute(String name, String value);
}
