/*
 * Parses a semicolon-separated name=value string into a case-insensitive map and reads string and
 * boolean properties from it.
 */
package RaltaTor;

import java.util.Map;
import java.util.TreeMap;

/**
 * The connection's properties, by name whatever the case.
 */
public class ConnectionSettings implements Settings {

	protected final Map<String, String> properties = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

	public ConnectionSettings(String connectionString) {
		if (connectionString == null) {
			return;
		}
		for (String pair : connectionString.split(";")) {
			int eq = pair.indexOf('=');
			// Pairs without '=' or with an empty name are skipped; only the first '=' splits, so
			// "k=a=b" stores a=b, and a later duplicate name overwrites the earlier one.
			if (eq > 0) {
				setProperty(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
		}
	}

	public void setProperty(String name, String value) {
		properties.put(name, value);
	}

	public String getProperty(String name) {
		return properties.get(name);
	}

	/**
	 * Reads ProviderOptions.INSTANCE, not this object's properties.
	 */
	public boolean getBooleanOption(ProviderOption option, boolean defaultValue) {
		return ProviderOptions.INSTANCE.getBoolean(option, defaultValue);
	}

	/** The select's table aliases with the tables they stand for. */
	public AliasMap getTableAliases(SelectClause select) {
		AliasMap aliases = new AliasMap();
		if (select != null && select.getTableAlias() != null) {
			aliases.put(select.getTableAlias(), select.getTableName());
		}
		return aliases;
	}

	public boolean getBoolean(String name, boolean defaultValue) {
		String value = getProperty(name);
		// Only "true" in any case counts as true; "yes" or "1" give false, while a missing or
		// empty value gives the default.
		return (value == null || value.length() == 0) ? defaultValue : "true".equalsIgnoreCase(value);
	}
}
