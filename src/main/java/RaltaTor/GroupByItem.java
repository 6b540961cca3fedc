package RaltaTor;

/** A column of GROUP BY. */
public class GroupByItem extends ColumnReference {

	public GroupByItem(String name) {
		super(name);
	}
}
