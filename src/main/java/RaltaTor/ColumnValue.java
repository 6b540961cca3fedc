/*
 * Pairs a name with a string value in two public, mutable fields.
 */
package RaltaTor;

public class ColumnValue
{
	public String name;
	public String value;

	public ColumnValue(String name, String value)
	{
		this.name = name;
		this.value = value;
	}
}
