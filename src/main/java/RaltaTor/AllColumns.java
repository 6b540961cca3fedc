package RaltaTor;

/** The * of a select list. */
public class AllColumns extends ColumnNode {

    public AllColumns() {
        super("*", null);
    }
}
