package RaltaTor;

/** The * of a select list. */
public interface StarItem extends SelectItem {
}
