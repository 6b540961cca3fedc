package RaltaTor;

import java.util.ArrayList;
import java.util.List;

public class SelectStatement extends QueryStatement {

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
    boolean distinct;
    boolean forUpdate;

    public SelectStatement() {
        super(StatementType.SELECT);
    }

    /** A statement built by the engine; without from, the table is that of a table.* among the columns. */
    public SelectStatement(ExpressionList columns, TableInfo from, SqlNode where, ExpressionList groupBy, SqlNode having,
            boolean distinct, ExpressionList orderBy, int limit, boolean withTies, Object offset, Object into, boolean forUpdate, String hints) {
        this();
        for (Object column : columns) {
            this.columns.add((ColumnNode) column);
            if (from == null && column instanceof TableWildcard) {
                from = ((TableWildcard) column).getTable();
            }
        }
        this.tableName = from != null ? from.getName() : null;
        this.where = where;
        this.distinct = distinct;
        if (orderBy != null) {
            this.orderBy.addAll(orderBy);
        }
        this.limit = limit;
        this.forUpdate = forUpdate;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public boolean isForUpdate() {
        return forUpdate;
    }

    public List<OrderItem> getOrderBy() {
        return orderBy;
    }

    /** The LIMIT, or -1 without one. */
    public int getLimit() {
        return limit;
    }
}
