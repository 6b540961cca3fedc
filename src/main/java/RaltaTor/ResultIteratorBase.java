/*
 * Holds what a paged script read needs: the statement, its request runner, inputs, query and
 * options, plus paging state that subclasses fill in. Subclasses supply fetchPage; getRows and
 * getColumns both go through it, and statistics records the query text and the running flag from
 * construction.
 */
package RaltaTor;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

/**
 * Reads a statement's rows from its script a page at a time: fetchPage runs the script (through the statement's
 * RequestRunner) for the current page; the rows are the items the script pushed.
 */
abstract class ResultIteratorBase implements PagedCursor {

	protected final AbstractQueryStatement command;
	protected final RequestRunner engine;
	protected final LogWriter logger;
	protected final ApiResponse request;
	protected final QueryCommand query;
	protected final QueryProperties options;
	protected final Hashtable inputs;
	protected final QueryStat statistics = new QueryStat();
	protected final LinkedList<String> tokenQueue = new LinkedList<String>();
	protected List<Item> currentPage;
	protected int rowCount;
	protected long startTime;
	protected int state;

	protected ResultIteratorBase(AbstractQueryStatement command, ProviderConnection connection, ApiResponse request, QueryCommand query,
			QueryProperties options, Object requestName, Hashtable inputs) throws ProviderException {
		// Checked before any field is set, so a table without a processor never yields a
		// half-built reader.
		if (request.getProcessor() == null) {
			throw new ProviderException("", Messages.format("The table [{0}] does not exist.", new Object[] { query.getStatement().getTableName() }));
		}
		this.command = command;
		this.engine = command.getRequestRunner();
		this.logger = connection;
		this.request = request;
		this.query = query;
		this.options = options;
		this.inputs = inputs;
		statistics.sql = query.getText();
		statistics.running = true;
	}

	protected abstract List<Item> fetchPage() throws Exception;

	protected void onResult(LogWriter logger, RowResult rows) {
		// The affected count is the rows counted so far plus the page just received, e.g. 100
		// earlier rows and a page of 25 give 125.
		statistics.affectedRows = rowCount + rows.getItems().size();
	}

	protected Hashtable copyInputs(Hashtable inputs) {
		// A shallow copy: the table is new, its values are shared.
		return new Hashtable(inputs);
	}

	@Override
	public List<ResponseRow> getRows() throws Exception {
		List<ResponseRow> rows = new ArrayList<ResponseRow>();
		for (Item item : fetchPage()) {
			rows.add((ResponseRow) item);
		}
		return rows;
	}

	@Override
	public List<ResponseRow> getSchemaRecords() {
		return null;
	}

	/** The names the current page's rows hold, as text columns. */
	@Override
	public ColumnSet getColumns() throws Exception {
		ColumnSet columns = new ColumnSet();
		// Each call fetches a page through getRows; names keep first-seen order, a name already
		// present is skipped, and the rows@next key, matched ignoring case, never becomes a
		// column.
		for (ResponseRow row : getRows()) {
			for (String name : row.getKeys()) {
				if (columns.indexOf(name, null) < 0 && !name.equalsIgnoreCase("rows@next")) {
					columns.add(new ColumnInfo(query.getStatement().getTableName(), name, Types.VARCHAR, false, new HashMap<String, String>()));
				}
			}
		}
		return columns;
	}

	@Override
	public String getNextPageToken() throws Exception {
		return getNextToken();
	}

	@Override
	public void close() throws Exception {
		// Drops the page and pending tokens, so later paging starts empty.
		currentPage = null;
		tokenQueue.clear();
	}
}
