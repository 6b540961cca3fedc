package RaltaTor;

import java.util.Hashtable;

/** Named row sets a connection keeps, such as the last batch result. */
public class ResultStore {

	private final Hashtable<String, ResultRow[]> sets = new Hashtable<String, ResultRow[]>();

	public void put(String name, ResultRow[] rows) {
		sets.put(name.toLowerCase(), rows);
	}

	public boolean contains(String name) {
		return sets.containsKey(name.toLowerCase());
	}

	public ResultRow[] getRows(String name) {
		return sets.get(name.toLowerCase());
	}
}
