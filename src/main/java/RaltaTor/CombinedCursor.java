/*
 * Chains row sources so paging runs through each source's pages in turn, while schema records and
 * columns come from the first source only.
 */
package RaltaTor;

import java.util.List;

/** The rows of several row sources, one after the other. */
public class CombinedCursor implements RowSource {

	private final RowSource[] sources;
	private int current;

	public CombinedCursor(ProviderConnection connection, RowSource... sources) {
		this.sources = sources;
	}

	@Override
	public List<ResponseRow> getRows() throws Exception {
		return sources[current].getRows();
	}

	@Override
	public boolean nextPage() throws Exception {
		// Returning true after moving to the next source means that source's current rows are the
		// next page; at the last source current stays put, so getRows keeps reading it.
		if (sources[current].nextPage()) {
			return true;
		}
		if (current + 1 >= sources.length) {
			return false;
		}
		current++;
		return true;
	}

	@Override
	public void close() throws Exception {
		for (RowSource source : sources) {
			source.close();
		}
	}

	@Override
	public List<ResponseRow> getSchemaRecords() throws Exception {
		return sources[0].getSchemaRecords();
	}

	@Override
	public ColumnSet getColumns() throws Exception {
		return sources[0].getColumns();
	}

	@Override
	public String getNextPageToken() throws Exception {
		return sources[current].getNextPageToken();
	}
}
