/*
 * Iterates a query result one page at a time. The rows@next token on each page's last row, plus
 * any tokens in the request's state store, are queued for later pages. fetchPage returns the
 * cached page until nextPage clears it. nextPage reports whether a token is queued, unless the
 * query was canceled or timed out. close runs sys_resultset_close.rsd with the tokens still queued
 * and then the base close.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

class PagedResultIterator extends ResultIteratorBase implements PagedResult
{

	/**
	 * Head of the token queue after the latest fetch, or null when the queue is empty.
	 */
	private String	nextToken;
	/**
	 * Last token used or added, so the same token is not queued again right after.
	 */
	private String	previousToken;
	/**
	 * Makes a second close return at once.
	 */
	private boolean	closed	= false;

	public PagedResultIterator(AbstractQueryStatement command, ProviderConnection connection, ApiResponse request, QueryCommand query, QueryProperties options, Object requestName, Hashtable inputs)
			throws ProviderException
	{
		super(command, connection, request, query, options, requestName, inputs);
	}

	@Override
	protected List<Item> fetchPage() throws Exception
	{
		// A cached page is returned without another query; nextPage clears it.
		if (currentPage != null)
		{
			return currentPage;
		}
		RowResult rows;
		Hashtable cont;
		String token = null;

		// The first queued token selects the page. With none, the original inputs are sent as they
		// are.
		if (tokenQueue.size() > 0)
		{
			token = tokenQueue.removeFirst();
		}

		if (!StringUtil.isEmpty(token))
		{
			// A token request sends the inputs from copyInputs with rows@next set to the token,
			// and records the token as previousToken.
			cont = copyInputs(inputs);
			cont.put("rows@next", token);
			previousToken = token;
		}
		else
			cont = inputs;

		// Timing and row counting start on the first fetch only; later fetches keep adding to
		// rowCount.
		if (startTime == 0)
		{
			startTime = System.currentTimeMillis();
			rowCount = 0;
		}

		rows = engine.query(request, options, cont);
		onResult(logger, rows);

		currentPage = rows.getItems();
		rowCount += currentPage.size();

		if (currentPage.size() > 0)
		{
			// The last row's rows@next is queued unless it is empty or equals the token just used,
			// so a repeated token does not refetch the same page.
			token = currentPage.get(currentPage.size() - 1).getAttribute("rows@next");
			if (!StringUtil.isEmpty(token) && (StringUtil.isEmpty(previousToken) || !previousToken.equals(token)))
			{
				tokenQueue.add(token);
			}
		}

		// add the paging information to the queue if necessary
		if (request.getObject("statestore") != null)
		{
			TokenList list = (TokenList)((StateStore)request.getObject("statestore")).get("tokenlist");

			if (list != null)
			{
				// Every token in the state store's token list is queued as well, without the
				// repeat check.
				String[] tokens = list.getTokens();
				for (int i = 0; i < tokens.length; i++)
				{
					tokenQueue.add(tokens[i]);
				}
			}
		}

		// nextToken shows the queue head without removing it.
		if (tokenQueue.size() > 0)
		{
			nextToken = tokenQueue.get(0);
		}
		else
		{
			nextToken = null;
		}

		// token now holds the new page's rows@next when the page has rows, otherwise the token
		// used for the request.
		reportProgress(token, currentPage.size());

		// startTime is reset so the next page's timing starts here.
		startTime = System.currentTimeMillis();

		return currentPage;
	}

	@Override
	public String getNextToken() throws Exception
	{
		return nextToken;
	}

	@Override
	public boolean nextPage() throws Exception
	{
		// A canceled or timed-out query reports no further pages even when tokens remain.
		if (QueryState.isCanceled(state) || QueryState.isTimedOut(state))
		{
			return false;
		}

		if (tokenQueue.size() > 0)
		{
			// Clearing the cache makes the next fetchPage query with the queued token.
			currentPage = null;
			return true;
		}

		return false;
	}

	@Override
	public void close() throws Exception
	{
		if (closed)
		{
			return;
		}

		QueryLog.logClose(logger, query.getText(), 0, rowCount, statistics);

		try
		{
			Hashtable attrs = new Hashtable();
			List pageTokens = null;

			// Tokens still queued are passed as the pagetoken list. With none, the attribute is
			// left out.
			if (tokenQueue.size() > 0)
			{
				String[] tokens = tokenQueue.toArray(new String[tokenQueue.size()]);
				for (int i = 0; i < tokens.length; i++)
				{
					if (pageTokens == null)
					{
						pageTokens = new ArrayList();
					}
					pageTokens.add(tokens[i]);
				}
			}

			if (pageTokens != null)
			{
				attrs.put("pagetoken", pageTokens);
			}

			ScriptCall closeStmt = ScriptCall.create("sys_resultset_close.rsd", attrs);
			ConnectorRegistry conns = engine.getConnectors();
			Connector connector = conns.find((String)closeStmt.getScriptName());

			// The close script runs only when a connector for it is registered, and it gets the
			// request's state store.
			if (connector != null)
			{
				ScriptRequest cmd = conns.createRequest(closeStmt, null);
				cmd.setObject("statestore", request.getObject("statestore"));
				conns.run(cmd, connector);
			}
		}
		finally
		{
			// The base close runs even if the close script throws. closed is set only when no
			// exception escaped.
			super.close();
		}

		closed = true;
	}

	/**
	 * Queues a page token unless it is empty or equal to the previous one.
	 * 
	 * @param value
	 */
	@Override
	public void addToken(String value)
	{
		if (StringUtil.isEmpty(value))
		{
			return;
		}

		if (!StringUtil.isEmpty(previousToken) && previousToken.equals(value))
		{
			return;
		}

		tokenQueue.add(value);
		previousToken = value;
	}

	private void reportProgress(String message, int rows)
	{
		QueryLog.logPage(logger, message, rows, startTime);
	}
}
