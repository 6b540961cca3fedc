package RaltaTor;

/** Writes the select list's columns with the table an alias stands for in place of the alias. */
public class TableAliasFixer {

	private final AliasMap aliases;

	public TableAliasFixer(AliasMap aliases, ParsedQuery query) {
		this.aliases = aliases;
	}

	/** Whether it changed the query. */
	public boolean apply(ParsedQuery query) {
		boolean changed = false;
		ColumnList<ColumnNode> columns = query.getStatement().getColumns();
		for (int i = 0; i < columns.size(); i++) {
			ColumnNode column = columns.get(i);
			String table = column.getQualifier() == null ? null : aliases.get(column.getQualifier());
			if (column instanceof ColumnReference && table != null) {
				columns.set(i, new ColumnItem(new TableName(table), column.getName(), column.getAlias()));
				changed = true;
			}
		}
		return changed;
	}
}
