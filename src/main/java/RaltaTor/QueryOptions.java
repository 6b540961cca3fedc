package RaltaTor;

/** Options of a query run: the most rows to return, below 1 for all. */
public class QueryOptions implements Cloneable {

	public int maxRows;

	public QueryOptions() {
	}

	public QueryOptions(int maxRows) {
		this.maxRows = maxRows;
	}

	public int getMaxRows() {
		return maxRows;
	}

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
