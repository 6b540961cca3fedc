/*
 * Holds a public, directly editable list of database entries and finds one by name.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.List;

/** The databases that the system tables list. */
public class DatabaseCatalog {

	public final List<DatabaseEntry> databases = new ArrayList<DatabaseEntry>();

	public DatabaseEntry findDatabase(String name) {
		// The first case-insensitive match wins; none gives null.
		for (DatabaseEntry entry : databases) {
			if (entry.name.equalsIgnoreCase(name)) {
				return entry;
			}
		}
		return null;
	}
}
