/*
 * Wraps a subquery statement as an expression node so a condition tree can carry it.
 */
package RaltaTor;

/** The SELECT of IN (SELECT ...). */
public class SubqueryNode extends SqlNode {

    private final SubqueryStatement select;

    public SubqueryNode(SubqueryStatement select) {
        this.select = select;
    }

    public SubqueryStatement getSelect() {
        return select;
    }
}
