package RaltaTor;

/**
 * Gives a function call of a select list without an alias the function's name as its label. Stand-in for the
 * engine's function aliasing: the statement model already labels a call by its function's name.
 */
public class FunctionAliasFixer {

	public FunctionAliasFixer(ParsedQuery query, ProviderMetaData metaData) {
	}

	/** Whether it changed the query. */
	public boolean apply(ParsedQuery query) {
		return false;
	}
}
