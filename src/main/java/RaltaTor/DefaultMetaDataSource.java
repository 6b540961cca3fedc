package RaltaTor;

/** The metadata source of a provider that has none of its own. */
public class DefaultMetaDataSource {
}
