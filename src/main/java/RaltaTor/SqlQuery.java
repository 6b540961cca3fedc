package RaltaTor;

/** A statement run as a query; the filter of a batch result. */
public class SqlQuery implements Cloneable {

	String identifier;

	public TableReference getTable() {
		return null;
	}

	/** The id the query was given, or null. */
	public String getIdentifier() {
		return identifier;
	}

	/** Replaces the clauses that narrow the query (WHERE, ORDER BY, LIMIT). */
	public void setClauses(ClauseList<Clause> clauses) {
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
