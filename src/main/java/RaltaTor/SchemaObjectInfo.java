package RaltaTor;

import java.util.Map;
import java.util.TreeMap;

/**
 * A named object of the schema: a catalog, schema, table, view, procedure, parameter or index.
 */
public class SchemaObjectInfo {

	protected String catalog;
	protected String schema;
	protected String name;
	protected String type;
	protected String description;
	protected final Map<String, String> attributes = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

	public SchemaObjectInfo(String catalog, String schema, String name, String type, String description) {
		this.catalog = catalog;
		this.schema = schema;
		this.name = name;
		this.type = type;
		this.description = description;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getSchema() {
		return schema;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	/** An attribute by name; CatalogName, SchemaName, ...Type and ...Name answer the object's own values. */
	public String getAttribute(String name) {
		String value = attributes.get(name);
		if (value != null) {
			return value;
		}
		String key = name.toLowerCase();
		if (key.equals("catalogname")) {
			return catalog;
		}
		if (key.equals("schemaname")) {
			return schema;
		}
		if (key.endsWith("type")) {
			return type;
		}
		return key.endsWith("name") ? this.name : null;
	}
}
