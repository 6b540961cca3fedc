/*
 * A row of metadata values, read and written by column name.
 */
package RaltaTor;

public interface MetadataRow {

	String getValue(String name);

	void setValue(String name, String value);
}
