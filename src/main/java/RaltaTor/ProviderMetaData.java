package RaltaTor;

/** What a query provider tells about itself, read from its metadata source; the layers here ask it nothing yet. */
public class ProviderMetaData {

	public ProviderMetaData(DefaultMetaDataSource source) {
	}
}
