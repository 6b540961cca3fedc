/*
 * Writes statement-model objects back as SQL text with names in brackets, through one shared
 * instance. formatStatement builds SELECT text clause by clause and passes each select item and
 * the WHERE tree to the recursive node method; any other statement returns its stored SQL. When a
 * parameter list is passed, each parameter becomes a positional ? and its name is appended to the
 * list in the order it appears in the text. That is the order in which values must be bound.
 */
package RaltaTor;

import java.util.List;

/** Writes tables and SELECT statements of the statement model as SQL text, names in [ ]. */
public class SqlFormatter {

    private static final SqlFormatter INSTANCE = new SqlFormatter();

    public static SqlFormatter getInstance() {
        return INSTANCE;
    }

    public String formatTable(TableReference table) {
        StringBuilder sb = new StringBuilder();
        // Catalog and schema are written only when set, so a bare table gives [t] and a full one
        // gives [c].[s].[t].
        if (table.getCatalog() != null) {
            sb.append(quote(table.getCatalog())).append('.');
        }
        if (table.getSchema() != null) {
            sb.append(quote(table.getSchema())).append('.');
        }
        return sb.append(quote(table.getName())).toString();
    }

    public String formatStatement(SqlStatement statement) {
        return formatStatement(statement, null);
    }

    /** With params, each @name is written as ? and its name added to params in order; other statements give their text. */
    public String formatStatement(SqlStatement statement, List<String> params) {
        // Other statements return their stored text, so params gets no names from them.
        if (!(statement instanceof SelectStatement)) {
            return statement.getSql();
        }
        SelectStatement select = (SelectStatement) statement;
        StringBuilder sb = new StringBuilder("SELECT ");
        if (select.isDistinct()) {
            sb.append("DISTINCT ");
        }
        for (int i = 0; i < select.getColumns().size(); i++) {
            ColumnNode column = select.getColumns().get(i);
            // Every item shares one params list with the WHERE clause, so parameters in the select
            // list come before those in WHERE.
            node(sb.append(i > 0 ? ", " : ""), column, params);
            // * and table.* never take an alias; other items take one only when hasAlias reports
            // one.
            if (!(column instanceof AllColumns) && column.hasAlias()) {
                sb.append(" AS ").append(quote(column.getAlias()));
            }
        }
        if (select.getTableName() != null) {
            sb.append(" FROM ").append(quote(select.getTableName()));
            if (select.getTableAlias() != null) {
                sb.append(" AS ").append(quote(select.getTableAlias()));
            }
        }
        if (select.getWhere() != null) {
            node(sb.append(" WHERE "), select.getWhere(), params);
        }
        for (int i = 0; i < select.getOrderBy().size(); i++) {
            SelectStatement.OrderItem item = select.getOrderBy().get(i);
            // Order items are plain column names and add nothing to params.
            sb.append(i > 0 ? ", " : " ORDER BY ").append(quote(item.column.getName())).append(item.descending ? " DESC" : "");
        }
        // -1 means no limit, so LIMIT 0 is still written.
        if (select.getLimit() >= 0) {
            sb.append(" LIMIT ").append(select.getLimit());
        }
        return sb.toString();
    }

    private void node(StringBuilder sb, SqlNode node, List<String> params) {
        if (node instanceof TableWildcard) {
            TableWildcard wildcard = (TableWildcard) node;
            // table.* without a column list is written as [t].*; with a list, each listed column
            // is written by name, e.g. [a], [b].
            if (wildcard.getColumns() == null) {
                sb.append(quote(wildcard.getTable().getName())).append(".*");
            } else {
                for (int i = 0; i < wildcard.getColumns().size(); i++) {
                    sb.append(i > 0 ? ", " : "").append(quote(wildcard.getColumns().get(i)));
                }
            }
        } else if (node instanceof AllColumns) {
            sb.append('*');
        } else if (node instanceof FunctionCall) {
            // A FunctionCall writes only its first child in parentheses, while a CompositeColumn
            // writes its name followed by every argument.
            node(sb.append('('), ((FunctionCall) node).getChildren().get(0), params);
            sb.append(')');
        } else if (node instanceof CompositeColumn) {
            List<SqlNode> args = ((CompositeColumn) node).getChildren();
            sb.append(((CompositeColumn) node).getName()).append('(');
            for (int i = 0; i < args.size(); i++) {
                node(sb.append(i > 0 ? ", " : ""), args.get(i), params);
            }
            sb.append(')');
        } else if (node instanceof ExcludedColumn) {
            // An excluded column is written as the value it wraps.
            node(sb, ((ExcludedColumn) node).getValue(), params);
        } else if (node instanceof ColumnNode) {
            sb.append(quote(((ColumnNode) node).getName()));
        } else if (node instanceof ColumnExpression) {
            sb.append(quote(((ColumnExpression) node).getName()));
        } else if (node instanceof ValueNode) {
            ValueNode value = (ValueNode) node;
            if (value.getKind() == ExpressionReader.ValueKind.STRING) {
                // Inner single quotes are doubled, so it's becomes 'it''s'.
                sb.append('\'').append(value.getValue().replace("'", "''")).append('\'');
            } else {
                // A null value of a non-string kind is written as NULL.
                sb.append(value.getValue() == null ? "NULL" : value.getValue());
            }
        } else if (node instanceof ParameterExpression) {
            String name = ((ParameterExpression) node).getName();
            if (params != null) {
                params.add(name);
            }
            // With params, the name is recorded and ? is written; without params, the parameter
            // appears as @name, e.g. @id.
            sb.append(params != null ? "?" : "@" + name);
        } else if (node instanceof Comparison) {
            Comparison comparison = (Comparison) node;
            // Comparisons and AND/OR are each parenthesised, so the parser's grouping survives: a
            // = 1 AND b = 2 gives (([a] = 1) AND ([b] = 2)).
            node(sb.append('('), comparison.getLeft(), params);
            node(sb.append(' ').append(comparison.getOperatorText()).append(' '), comparison.getRight(), params);
            sb.append(')');
        } else if (node instanceof LogicalExpression) {
            LogicalExpression logical = (LogicalExpression) node;
            node(sb.append('('), logical.getLeft(), params);
            node(sb.append(' ').append(logical.getOperator().name().toUpperCase()).append(' '), logical.getRight(), params);
            sb.append(')');
        } else if (node instanceof NotExpression) {
            node(sb.append("NOT "), ((NotExpression) node).getOperand(), params);
        } else if (node instanceof ValueList) {
            List<ValueNode> values = ((ValueList) node).getValues();
            for (int i = 0; i < values.size(); i++) {
                node(sb.append(i > 0 ? ", " : "("), values.get(i), params);
            }
            sb.append(')');
        } else if (node instanceof SubqueryNode) {
            // The subquery uses the same params list, so its parameters take their place in the
            // outer order.
            sb.append('(').append(formatStatement(((SubqueryNode) node).getSelect(), params)).append(')');
        } else {
            // Any other node kind stops formatting with an IllegalArgumentException naming its
            // class.
            throw new IllegalArgumentException("Can't write " + node.getClass().getSimpleName() + " as SQL");
        }
    }

    static String quote(String name) {
        // Any ] inside a name is doubled so it can't close the bracket early: a]b gives [a]]b].
        return "[" + name.replace("]", "]]") + "]";
    }
}
