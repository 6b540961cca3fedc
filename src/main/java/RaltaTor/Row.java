package RaltaTor;

/** A row built column by column. */
public class Row extends ResultRow {

	public void set(String name, String value) {
		setValue(name, value);
	}
}
