package RaltaTor;

/**
 * Rewrites date columns the source can't compare as written. Stand-in for the engine's date handling: the
 * sources here compare dates as the statement writes them, so it finds nothing to change.
 */
public class DateFieldFixer {

	public DateFieldFixer(ParsedQuery query, ProviderMetaData metaData, ConnectionSettings config) {
	}

	/** Whether it changed the query. */
	public boolean apply(ParsedQuery query) {
		return false;
	}
}
