package RaltaTor;

/** Options of a query run: the most rows to return, 0 for all. */
public class QueryOptions implements Cloneable {

	public int maxRows;

	@Override
	public QueryOptions clone() {
		try {
			return (QueryOptions) super.clone();
		}
		catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
