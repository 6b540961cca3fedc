package RaltaTor;

import java.util.Hashtable;

/** Finds for each select item the result column it stands for: by its label, else by its name, in its table's columns. */
public class ColumnResolver {

	private final ColumnAnalyzer analyzer;
	private final String table;

	public ColumnResolver(ConnectionSettings config, ColumnAnalyzer analyzer, String catalog, String schema, String table, Hashtable tables) {
		this.analyzer = analyzer;
		this.table = table;
	}

	public void resolve(SelectItem item) {
		String qualifier = item instanceof ColumnNode ? ((ColumnNode) item).getQualifier() : null;
		ColumnList columns = analyzer.getColumns(qualifier != null && analyzer.getColumns(qualifier) != null ? qualifier : table);
		if (columns == null) {
			return;
		}
		for (String name : new String[] { item.getAlias(), item.getName() }) {
			for (Object column : columns) {
				if (((ColumnInfo) column).getName().equalsIgnoreCase(name)) {
					item.setSource(new ColumnSource((ColumnInfo) column));
					return;
				}
			}
		}
	}
}
