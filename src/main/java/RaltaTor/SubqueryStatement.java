package RaltaTor;

/** The SELECT inside IN (SELECT ...). */
public class SubqueryStatement extends SelectStatement {

    /** The name of the first selected column. */
    public String getName() {
        return columns.isEmpty() ? null : columns.get(0).getName();
    }
}
