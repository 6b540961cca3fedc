/*
 * A schema object for a stored procedure, typed "PROCEDURE", with catalog, schema, name and
 * description.
 */
package RaltaTor;

public class ProcedureInfo extends SchemaObjectInfo {

	public ProcedureInfo(String catalog, String schema, String name, String description) {
		super(catalog, schema, name, "PROCEDURE", description);
	}
}
