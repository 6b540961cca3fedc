/*
 * Describes a schema as a schema object of type SCHEMA, passing its name twice.
 */
package RaltaTor;

public class SchemaInfo extends SchemaObjectInfo {

	public SchemaInfo(String catalog, String name) {
		super(catalog, name, name, "SCHEMA", null);
	}
}
