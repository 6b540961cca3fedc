/*
 * Collects table changes; addTable appends a new empty change and returns it, leaving the table
 * field untouched.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.List;

public class SyncBlock
{
	public TableChange table;
	public List<TableChange> tables = new ArrayList<TableChange>();

	public TableChange addTable()
	{
		TableChange change = new TableChange();
		tables.add(change);
		return change;
	}
}
