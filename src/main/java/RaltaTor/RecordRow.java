/*
 * Shows a NamedRecord's fields as the string cells of a metadata row. A value reads as its
 * toString, or null when absent. Writes go to the record unless the row is read-only, in which
 * case they are dropped.
 */
package RaltaTor;

public class RecordRow implements MetadataRow {

	private final NamedRecord record;
	private final boolean readOnly;

	public RecordRow(NamedRecord record, boolean readOnly) {
		this.record = record;
		this.readOnly = readOnly;
	}

	@Override
	public String getValue(String name) {
		Object value = record.getRecord().get(name);
		return value == null ? null : value.toString();
	}

	@Override
	public void setValue(String name, String value) {
		if (!readOnly) {
			record.getRecord().set(name, value);
		}
	}
}
