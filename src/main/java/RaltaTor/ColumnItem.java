package RaltaTor;

/** A column of a select list built by the query layers rather than parsed. */
public class ColumnItem extends ColumnReference {

	public ColumnItem(String name) {
		super(name);
	}

	public ColumnItem(TableName table, String name, String label) {
		super(name);
		setQualifier(table.getName());
		setAlias(label);
	}
}
