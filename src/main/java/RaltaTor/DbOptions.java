package RaltaTor;

/** What a data source supports. */
public interface DbOptions {

    boolean getBoolean(ProviderOption option, boolean defaultValue);
}
