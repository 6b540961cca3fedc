/*
 * Holds one table's change: a name (empty by default), an upsert flag, and before and after column
 * values.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.List;

public class TableChange
{
	public String name = "";
	public boolean upsert;
	public List<ColumnValue> beforeRows = new ArrayList<ColumnValue>();
	public List<ColumnValue> afterRows = new ArrayList<ColumnValue>();
}
