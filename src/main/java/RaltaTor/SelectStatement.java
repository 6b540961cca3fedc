/*
 * Holds a SELECT: the select-list columns and table from the parent, plus ORDER BY items, a LIMIT,
 * DISTINCT and FOR UPDATE flags, and attached row metadata. The parser fills the fields directly,
 * setClauses rebuilds the order items from a clause list, and the engine constructor copies its
 * arguments in. toSqlString writes the statement back as SQL with bracketed names, using the
 * recursive render helper for conditions and values.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.List;

public class SelectStatement extends SelectClause {

    /** A column of ORDER BY and its direction. */
    public static final class OrderItem implements Clause {
        public final ColumnReference column;
        public final boolean descending;

        OrderItem(ColumnReference column, boolean descending) {
            this.column = column;
            this.descending = descending;
        }
    }

    /**
     * setClauses replaces this list rather than clearing it, so a list taken earlier from
     * getOrderBy no longer reflects the statement afterwards.
     */
    List<OrderItem> orderBy = new ArrayList<>();
    /**
     * -1 stands for no LIMIT; any value of 0 or more is written, so LIMIT 0 is kept.
     */
    int limit = -1;
    boolean distinct;
    boolean forUpdate;
    private RowMetaData metaData;

    public SelectStatement() {
        super(StatementType.SELECT);
    }

    public SelectStatement(String sql) {
        this();
        this.sql = sql;
    }

    public void setTarget(TableReference target) {
        // Only the name is taken; any table alias already set stays as it was.
        tableName = target.getName();
    }

    public boolean hasWildcard() {
        for (ColumnNode column : columns) {
            if (column instanceof AllColumns) {
                return true;
            }
        }
        return false;
    }

    public void setMetaData(RowMetaData metaData) {
        this.metaData = metaData;
    }

    public RowMetaData getMetaData() {
        return metaData;
    }

    public void setColumns(List<ColumnNode> columns) {
        // The list is refilled in place, so later changes to the argument list don't reach this
        // statement.
        this.columns.clear();
        this.columns.addAll(columns);
    }

    @Override
    public void setClauses(ClauseList<Clause> clauses) {
        super.setClauses(clauses);
        // The order items and limit are reset, then only OrderItem clauses are taken into orderBy;
        // the other clause kinds go only to the parent.
        orderBy = new ArrayList<>();
        limit = -1;
        for (Clause clause : clauses) {
            if (clause instanceof OrderItem) {
                orderBy.add((OrderItem) clause);
            }
        }
    }

    @Override
    public String toSqlString() {
        StringBuilder sb = new StringBuilder("SELECT ");
        for (int i = 0; i < columns.size(); i++) {
            ColumnNode c = columns.get(i);
            // * is written bare; an item with an expression writes the expression, otherwise its
            // name as a column reference, so Price gives [Price].
            sb.append(i > 0 ? ", " : "").append(c instanceof AllColumns ? "*" : render(c.getValue() != null ? c.getValue() : new ColumnReference(c.getName())));
            // An alias is written when the item has an expression or when its alias differs from
            // its name: Price aliased Cost gives [Price] AS [Cost].
            if (c.getValue() != null || !c.getAlias().equals(c.getName())) {
                sb.append(" AS ").append(quote(c.getAlias()));
            }
        }
        // An empty column list still gives SELECT *, and FROM is left out when there is no table
        // name.
        sb.append(columns.isEmpty() ? "*" : "").append(tableName != null ? " FROM " + quote(tableName) : "");
        sb.append(where != null ? " WHERE " + render(where) : "");
        for (int i = 0; i < orderBy.size(); i++) {
            // Order items are written as bracketed names, with DESC only on descending ones, e.g.
            // ORDER BY [A], [B] DESC.
            sb.append(i == 0 ? " ORDER BY " : ", ").append(quote(orderBy.get(i).column.getName())).append(orderBy.get(i).descending ? " DESC" : "");
        }
        return sb.append(limit >= 0 ? " LIMIT " + limit : "").toString();
    }

    private static String quote(String name) {
        return "[" + name + "]";
    }

    /**
     * Writes condition and value nodes recursively; any node kind not matched below falls back to
     * String.valueOf.
     */
    private static String render(SqlNode node) {
        if (node instanceof ColumnReference) {
            return quote(((ColumnReference) node).getName());
        }
        if (node instanceof ParameterExpression) {
            String name = ((ParameterExpression) node).getName();
            // A parameter gets exactly one leading @, so both x and @x give @x.
            return name.startsWith("@") ? name : "@" + name;
        }
        if (node instanceof ValueNode) {
            ValueNode value = (ValueNode) node;
            // String values are quoted with inner single quotes doubled, so O'Brien becomes
            // 'O''Brien'. A null value of another kind becomes NULL, and any other value is
            // written as it is.
            return value.getKind() == ExpressionReader.ValueKind.STRING ? "'" + value.getValue().replace("'", "''") + "'" : value.getValue() == null ? "NULL" : value.getValue();
        }
        if (node instanceof ComparisonExpression) {
            ComparisonExpression c = (ComparisonExpression) node;
            return render(c.getLeft()) + " " + c.getOperatorText() + " " + render(c.getRight());
        }
        if (node instanceof LogicalExpression) {
            LogicalExpression l = (LogicalExpression) node;
            // Each AND or OR is wrapped in parentheses, so the grouping the parser built survives:
            // p OR q AND r comes out as (p OR (q AND r)).
            return "(" + render(l.getLeft()) + " " + l.getOperator().name().toUpperCase() + " " + render(l.getRight()) + ")";
        }
        if (node instanceof NotExpression) {
            return "NOT " + render(((NotExpression) node).getOperand());
        }
        if (node instanceof ValueList) {
            StringBuilder sb = new StringBuilder();
            for (ValueNode value : ((ValueList) node).getValues()) {
                // The first value opens the parenthesis and each later one is preceded by a comma.
                sb.append(sb.length() > 0 ? ", " : "(").append(render(value));
            }
            return sb.append(")").toString();
        }
        // A subquery is written by its own toSqlString inside parentheses.
        return node instanceof SubqueryNode ? "(" + ((SubqueryNode) node).getSelect().toSqlString() + ")" : String.valueOf(node);
    }

    /** A statement built by the engine; without from, the table is that of a table.* among the columns. */
    public SelectStatement(ExpressionList columns, TableInfo from, SqlNode where, ExpressionList groupBy, SqlNode having,
            boolean distinct, ExpressionList orderBy, int limit, boolean withTies, Object offset, Object into, boolean forUpdate, String hints) {
        this();
        for (Object column : columns) {
            this.columns.add((ColumnNode) column);
            // When from is null, the first table wildcard among the columns supplies the table;
            // later wildcards don't replace it.
            if (from == null && column instanceof TableWildcard) {
                from = ((TableWildcard) column).getTable();
            }
        }
        // With neither a from nor a table wildcard, the statement has no FROM table.
        this.tableName = from != null ? from.getName() : null;
        this.where = where;
        this.distinct = distinct;
        if (orderBy != null) {
            this.orderBy.addAll(orderBy);
        }
        // The limit is stored as given, so -1 keeps the no-LIMIT meaning.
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
