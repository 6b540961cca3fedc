package RaltaTor;

/**
 * The options that describe what this provider supports. Sage Intacct's provider sets none of them,
 * so each answers the default its caller gives.
 */
public class ProviderOptions implements DbOptions {

	public static final ProviderOptions INSTANCE = new ProviderOptions();

	public Object getValue(ProviderOption option) {
		return null;
	}

	public String getString(ProviderOption option, String defaultValue) {
		return defaultValue;
	}

	public boolean getBoolean(ProviderOption option, boolean defaultValue) {
		return defaultValue;
	}

	/** A list option as its parts, or null when it is not set. */
	public String[] getStrings(ProviderOption option) {
		return null;
	}
}
