package RaltaTor;

import java.util.ArrayList;
import java.util.List;

public class SelectStatement extends SqlStatement {

    /** A column of ORDER BY and its direction. */
    public static final class OrderItem {
        public final ColumnReference column;
        public final boolean descending;

        OrderItem(ColumnReference column, boolean descending) {
            this.column = column;
            this.descending = descending;
        }
    }

    final List<OrderItem> orderBy = new ArrayList<>();
    int limit = -1;

    public SelectStatement() {
        super(StatementType.SELECT);
    }

    public List<OrderItem> getOrderBy() {
        return orderBy;
    }

    /** The LIMIT, or -1 without one. */
    public int getLimit() {
        return limit;
    }
}
