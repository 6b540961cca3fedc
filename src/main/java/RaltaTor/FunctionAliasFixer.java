package RaltaTor;

/**
 * Gives a function call of a select list without an alias the function's name as its label, so that the engine
 * labels it as a statement without a table does.
 */
public class FunctionAliasFixer {

	public FunctionAliasFixer(ParsedQuery query, ProviderMetaData metaData) {
	}

	/** Whether it changed the query. */
	public boolean apply(ParsedQuery query) {
		boolean changed = false;
		for (ColumnNode column : query.getStatement().getColumns()) {
			if (column instanceof CompositeColumn && !column.hasAlias()) {
				column.setAlias(column.getName());
				changed = true;
			}
		}
		return changed;
	}
}
