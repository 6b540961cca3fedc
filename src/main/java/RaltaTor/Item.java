package RaltaTor;

/**
 * An item that an operation pushes: named attributes.
 */
public interface Item extends DataItem {
}
