/*
 * Passes the name twice and the type CATALOG to SchemaObjectInfo.
 */
package RaltaTor;

public class CatalogInfo extends SchemaObjectInfo implements CatalogEntry {

	public CatalogInfo(String name) {
		super(name, null, name, "CATALOG", null);
	}
}
