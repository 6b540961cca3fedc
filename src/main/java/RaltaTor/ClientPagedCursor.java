package RaltaTor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/** Client-side paging: reads every page of the script at once and hands the rows over as one page. */
class ClientPagedCursor extends PagedResultIterator {

	ClientPagedCursor(AbstractQueryStatement command, ProviderConnection connection, ApiResponse response, QueryCommand query,
			QueryProperties options, Object requestName, Hashtable inputs) throws ProviderException {
		super(command, connection, response, query, options, requestName, inputs);
	}

	@Override
	public List<ResponseRow> getRows() throws Exception {
		List<ResponseRow> rows = new ArrayList<ResponseRow>(super.getRows());
		while (super.nextPage()) {
			rows.addAll(super.getRows());
		}
		return rows;
	}

	@Override
	public boolean nextPage() {
		return false;
	}
}
