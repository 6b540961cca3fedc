package RaltaTor;

public class CatalogInfo extends SchemaObjectInfo {

	public CatalogInfo(String name) {
		super(name, null, name, "CATALOG", null);
	}
}
