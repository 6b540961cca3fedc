package RaltaTor;

import java.util.Map;
import java.util.Vector;

/**
 * A row held as an array of values, with an index from lower-case column name to position.
 */
public class ArrayRecord {

	private final boolean readOnly;
	private final Map index;
	private final Vector values;

	public ArrayRecord(boolean readOnly, Map index, Vector values, Object tag) {
		this.readOnly = readOnly;
		this.index = index;
		this.values = values;
	}

	public Object get(String name) {
		Object i = index.get(name.toLowerCase());
		return i == null ? null : values.get((Integer) i);
	}

	public void set(String name, Object value) {
		Object i = index.get(name.toLowerCase());
		if (!readOnly && i != null) {
			values.set((Integer) i, value);
		}
	}
}
