package RaltaTor;

import java.util.List;

/**
 * Checks a query's column labels against its table aliases. Stand-in for the engine's alias validation: the
 * sources here take any label, so it finds nothing to change.
 */
public class AliasNameFixer {

	public AliasNameFixer(List<String> aliasNames) {
	}

	/** Whether it changed the query. */
	public boolean apply(ParsedQuery query) {
		return false;
	}
}
