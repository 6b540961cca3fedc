/*
 * Keeps the delegate provider and passes the connection to setConnection during construction.
 */
package RaltaTor;

public abstract class MetadataProviderBase implements MetadataProvider {

	protected MetadataProvider delegate;

	protected MetadataProviderBase(BaseConnection connection, MetadataProvider delegate) {
		this.delegate = delegate;
		setConnection(connection);
	}
}
