/*
 * Builds ColumnInfo objects from loose string attributes, maps simple type names to java.sql.Types
 * codes, and reads the PseudoColumns list. create calls the extended builder with generated false
 * and no attributes; createWithAttributes puts the fixed properties over any caller attributes, so
 * those fixed keys always win.
 */
package RaltaTor;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public final class ColumnFactory {

	private ColumnFactory() {
	}

	public static ColumnInfo create(String catalog, String schema, String table, String name, String size, int ordinal, String type, boolean key, boolean readOnly, String nullable, String description, String label, String defaultValue, boolean autoIncrement, Object tag, boolean hidden) {
		return createWithAttributes(catalog, schema, table, name, size, ordinal, type, key, readOnly, nullable, description, label, defaultValue, autoIncrement, tag, hidden, false, null, null);
	}

	public static ColumnInfo createWithAttributes(String catalog, String schema, String table, String name, String size, int ordinal, String type, boolean key, boolean readOnly, String nullable, String description, String label, String defaultValue, boolean autoIncrement, Object tag, boolean hidden, boolean generated, Object extra, Hashtable attributes) {
		Map<String, String> props = new HashMap<String, String>();
		if (attributes != null) {
			// Caller attributes go in first, so a duplicate key such as label is replaced by the
			// argument set below.
			props.putAll(attributes);
		}
		props.put("generated", String.valueOf(generated));
		props.put("columnsize", size);
		props.put("readonly", String.valueOf(readOnly));
		// A null nullable becomes "false", so such a column reports not nullable; the other null
		// arguments stay null in the map.
		props.put("nullable", nullable == null ? "false" : nullable);
		props.put("description", description);
		props.put("label", label);
		props.put("default", defaultValue);
		props.put("autoincrement", String.valueOf(autoIncrement));
		props.put("other:ishidden", String.valueOf(hidden));
		// ColumnInfo copies these properties into its case-insensitive map; catalog, schema and
		// ordinal are set on it afterwards.
		ColumnInfo column = new ColumnInfo(table, name, typeOf(type), key, props);
		column.catalog = catalog;
		column.schema = schema;
		column.ordinal = ordinal;
		return column;
	}

	private static int typeOf(String type) {
		// Matching is exact and case-sensitive: "int" gives INTEGER but "INT" falls to VARCHAR,
		// and a null type throws NullPointerException.
		switch (type) {
			case "int": return Types.INTEGER;
			case "boolean": return Types.BOOLEAN;
			case "long": return Types.BIGINT;
			case "datetime": return Types.TIMESTAMP;
			default: return Types.VARCHAR;
		}
	}

	/** The PseudoColumns property lists Table=Column pairs, comma-separated; * stands for any table. The columns for the table. */
	public static List<String> parsePseudoColumns(String value, String table) {
		List<String> result = new ArrayList<String>();
		if (StringUtil.isNullOrEmpty(value)) {
			return result;
		}
		for (String pair : value.split(",")) {
			int eq = pair.indexOf('=');
			// eq > 0 skips pairs that have no = or start with it; "*=Id, Orders=Ref" for table
			// orders gives [Id, Ref].
			if (eq > 0) {
				String t = pair.substring(0, eq).trim();
				if (t.equals("*") || t.equalsIgnoreCase(table)) {
					result.add(pair.substring(eq + 1).trim());
				}
			}
		}
		return result;
	}

	public static boolean containsColumn(List columns, String name) {
		for (Object column : columns) {
			// A "*" entry matches any name; every other entry must be a String or the cast fails.
			if (column.equals("*") || ((String) column).equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
}
