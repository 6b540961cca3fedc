package RaltaTor;

import java.util.ArrayList;
import java.util.List;

/** Writes a query with CROSS APPLY as the plain query over its table that gives the table functions their inputs. */
public final class TableFunctionSql {

	private TableFunctionSql() {
	}

	/**
	 * The query without its applied sources and their columns; each function's input is added as column
	 * __ca__n after the others, and length[0] is set to the index of the first of them.
	 */
	public static ParsedQuery rewriteQuery(ParsedQuery ast, int[] length) {
		SelectStatement select = ast.getStatement().getSelect();
		TableSource applied = select.getFrom().getAppliedSource();
		StandardSelect query = new StandardSelect();
		query.tableName = select.getTableName();
		query.tableAlias = select.getTableAlias();
		query.where = select.getWhere();
		query.orderBy = select.getOrderBy();
		for (ColumnNode column : select.getColumns()) {
			boolean provided = false;
			for (TableSource source = applied; column instanceof ColumnReference && source != null; source = source.getNext()) {
				provided |= source.providesColumn(column, false) || column.getQualifier() != null && column.getQualifier().equalsIgnoreCase(source.getAlias());
			}
			if (!provided) {
				query.columns.add(column);
			}
		}
		length[0] = query.columns.size();
		for (TableSource source = applied; source != null; source = source.getNext()) {
			SqlNode input = source.getFunction().getArguments().get(0);
			ColumnNode column = input instanceof ValueNode ? new ExcludedColumn((ValueNode) input) : new ColumnReference(((ColumnNode) input).getName());
			column.setAlias(CrossApplyRewriter.CROSS_APPLY_MARKER + (query.columns.size() - length[0]));
			query.columns.add(column);
		}
		return new ParsedQuery(query);
	}

	/** The statement with each * as the table's columns followed by the WITH columns of its applied sources. */
	public static ParsedQuery expandAll(ParsedQuery ast, BaseConnection connection) throws Exception {
		SelectStatement select = ast.getStatement().getSelect();
		ColumnList<ColumnNode> items = select.getColumns();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) instanceof AllColumns && items.get(i).getQualifier() == null) {
				List<ColumnNode> columns = new ArrayList<ColumnNode>();
				for (ColumnInfo column : connection.getTableColumns(null, null, select.getTableName())) {
					columns.add(new ColumnReference(column.getName()));
					columns.get(columns.size() - 1).setQualifier(select.getTableAlias() != null ? select.getTableAlias() : select.getTableName());
				}
				for (TableSource source = select.getFrom().getAppliedSource(); source != null; source = source.getNext()) {
					for (ColumnDefinition definition : source.getColumnDefinitions()) {
						columns.add(new ColumnReference(definition.getName()));
						columns.get(columns.size() - 1).setQualifier(source.getAlias());
					}
				}
				items.remove(i);
				items.addAll(i, columns);
			}
		}
		return ast;
	}

	public static String getFunctionName(TableSource source) {
		return source.getTableName();
	}
}
