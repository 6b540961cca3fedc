/*
 * Names a metadata table by catalog, schema and name, all fixed at construction. It carries the
 * SchemaResolver through which ListResultReader gets the result columns and each column's source
 * name.
 */
package RaltaTor;

import java.util.Hashtable;

/** The metadata table a SELECT reads, with its resolved select list. */
public class MetadataTableSource implements TableReference {

	private final SchemaResolver resolver;
	private final String catalog;
	private final String schema;
	private final String name;

	public MetadataTableSource(BaseConnection connection, SchemaResolver resolver, String catalog, String schema, String name, Hashtable tables) {
		this.resolver = resolver;
		this.catalog = catalog;
		this.schema = schema;
		this.name = name;
	}

	public SchemaResolver getResolver() {
		return resolver;
	}

	@Override
	public String getCatalog() {
		return catalog;
	}

	@Override
	public String getSchema() {
		return schema;
	}

	@Override
	public String getName() {
		return name;
	}
}
