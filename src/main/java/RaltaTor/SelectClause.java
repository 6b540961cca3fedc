package RaltaTor;

/** A SELECT as the query layers see it: its items, its table and the sources CROSS APPLY adds to it. */
public class SelectClause extends QueryStatement {

	TableSource applied;

	public SelectClause(StatementType type) {
		super(type);
	}

	/** The FROM table, "" without one, with the applied sources; a sys_ table is a MetaTableSource. */
	public TableSource getFrom() {
		String name = tableName == null ? "" : tableName;
		TableSource from = name.toLowerCase().startsWith("sys_") ? new MetaTableSource(name, tableAlias) : new TableSource(name, tableAlias);
		from.applied = applied;
		return from;
	}

	@Override
	public TableName getTable() {
		TableInfo table = super.getTable();
		return table == null ? null : new TableName(table.getCatalog(), table.getSchema(), table.getName(), tableAlias);
	}

	public void setTable(TableName table) {
		tableName = table.getName();
		tableAlias = table.getAlias();
	}

	/** The table named or aliased so, or null. */
	public TableName findTable(String name) {
		TableName table = getTable();
		return table != null && (name.equalsIgnoreCase(table.getName()) || name.equalsIgnoreCase(table.getAlias())) ? table : null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public SelectItemList<SelectItem> getItems() {
		return (SelectItemList) columns;
	}

	@SuppressWarnings("unchecked")
	public void setItems(SelectItemList items) {
		columns = new ColumnList<ColumnNode>();
		columns.addAll(items);
	}

	public void resolve(ColumnResolver resolver) throws Exception {
		for (SelectItem item : getItems()) {
			resolver.resolve(item);
		}
	}
}
