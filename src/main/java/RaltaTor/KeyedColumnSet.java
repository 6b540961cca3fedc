/*
 * A column set that asks the column at an index whether it is a key.
 */
package RaltaTor;

public class KeyedColumnSet extends ColumnSet {

	public KeyedColumnSet(ColumnInfo[] columns) {
		super(columns);
	}

	public boolean isKey(int index) {
		return get(index).isKey();
	}
}
