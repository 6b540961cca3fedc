package RaltaTor;

/** What a query provider tells about itself, read from its metadata source. */
public class ProviderMetaData {

	private final DefaultMetaDataSource source;

	public ProviderMetaData(DefaultMetaDataSource source) {
		this.source = source;
	}
}
