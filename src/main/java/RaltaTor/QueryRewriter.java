package RaltaTor;

/** Rewrites a query whose FROM applies table-valued functions into the plain query over its table. */
public final class QueryRewriter {

	private QueryRewriter() {
	}

	public static ParsedQuery rewrite(ParsedQuery query, TypeInfo result) {
		return TableFunctionSql.rewriteQuery(query, new int[1]);
	}
}
