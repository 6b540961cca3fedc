package RaltaTor;

/** The * of a select list. */
public class AllColumns extends ColumnNode implements StarItem {

    public AllColumns() {
        super("*", null);
    }
}
