/*
 * Carries an owner key string that starts out empty.
 */
package RaltaTor;

public class SchemaItem
{
	String ownerKey = "";
}
