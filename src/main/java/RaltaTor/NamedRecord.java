/*
 * Pairs a name with an ArrayRecord; both are fixed at construction.
 */
package RaltaTor;

public class NamedRecord {

	private final String name;
	private final ArrayRecord record;

	public NamedRecord(String name, ArrayRecord record) {
		this.name = name;
		this.record = record;
	}

	public String getName() {
		return name;
	}

	public ArrayRecord getRecord() {
		return record;
	}
}
