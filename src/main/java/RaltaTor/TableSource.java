package RaltaTor;

import java.util.ArrayList;
import java.util.List;

/** A source of a FROM clause: the table, or a table-valued function that CROSS APPLY adds, with its WITH columns. */
public class TableSource {

	private final String name;
	private final String alias;
	private final CompositeColumn function;
	private final List<ColumnDefinition> columnDefinitions;
	TableSource applied;
	TableSource next;

	public TableSource(String name, String alias) {
		this(name, alias, null, new ArrayList<ColumnDefinition>());
	}

	public TableSource(CompositeColumn function, List<ColumnDefinition> columnDefinitions, String alias) {
		this(function.getName(), alias, function, columnDefinitions);
	}

	private TableSource(String name, String alias, CompositeColumn function, List<ColumnDefinition> columnDefinitions) {
		this.name = name;
		this.alias = alias;
		this.function = function;
		this.columnDefinitions = columnDefinitions;
	}

	/** The table's name, or the function's. */
	public String getTableName() {
		return name;
	}

	public String getAlias() {
		return alias;
	}

	public CompositeColumn getFunction() {
		return function;
	}

	/** The aliases of this source and the ones applied to it. */
	public List<String> getAliasNames() {
		List<String> names = new ArrayList<String>();
		for (TableSource source = this; source != null; source = source == this ? applied : source.next) {
			if (source.alias != null) {
				names.add(source.alias);
			}
		}
		return names;
	}

	/** Whether table-valued functions are applied to the source, so that the query is rewritten before it runs. */
	public boolean needsRewrite() {
		return applied != null;
	}

	public TableSource getAppliedSource() {
		return applied;
	}

	public TableSource getNext() {
		return next;
	}

	/** Whether the column is one of this source's WITH columns; unqualified columns match only when not strict. */
	public boolean providesColumn(SelectColumn column, boolean strict) {
		String qualifier = column instanceof ColumnNode ? ((ColumnNode) column).getQualifier() : null;
		if (qualifier == null ? strict : !qualifier.equalsIgnoreCase(alias)) {
			return false;
		}
		return getColumnDefinition(column.getSourceName()) != null;
	}

	public List<ColumnDefinition> getColumnDefinitions() {
		return columnDefinitions;
	}

	public ColumnDefinition getColumnDefinition(String columnName) {
		for (ColumnDefinition definition : columnDefinitions) {
			if (definition.getName().equalsIgnoreCase(columnName)) {
				return definition;
			}
		}
		return null;
	}
}
