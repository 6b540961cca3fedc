package RaltaTor;

/** A literal of a select list. */
public interface ConstantItem extends SelectItem {
}
