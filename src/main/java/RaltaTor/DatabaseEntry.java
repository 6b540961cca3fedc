package RaltaTor;

/** A database of a catalog: its name and the connection that answers its metadata. */
public class DatabaseEntry {

	public final String name;
	public final DriverConnection metadata;

	public DatabaseEntry(String name, DriverConnection metadata) {
		this.name = name;
		this.metadata = metadata;
	}
}
