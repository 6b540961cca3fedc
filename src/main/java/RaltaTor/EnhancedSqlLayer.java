package RaltaTor;

/** The layer that SupportEnhancedSQL switches on: SQL the data source can't evaluate is evaluated over its rows. */
public class EnhancedSqlLayer extends ConnectionLayer {

	public EnhancedSqlLayer(ConnectionLayer next) {
		super(next);
	}
}
