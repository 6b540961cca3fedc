/*
 * Loads one page of entity records per call, resuming from a rows@next token. loadData reads the
 * fields and filter, works out the rows already pushed and the next-page token, caps the page size
 * by the rows left under the limit, then builds a SELECT request and runs it with this object as
 * the handler. onRecord attaches item-list XML for a fixed set of entities when detail aggregates
 * are included, and subtotal XML for SODOCUMENT when that column is requested, then commits the
 * row.
 */
package RaltaTor;

public class ReportPageLoader extends RequestBuilder
	implements Loadable, Pageable
{
	private int pushedRows;
	private String nextRowsToken;
	private String columns = "";

	@Override
	public String parseStatement()
	{
		return "";
	}

	@Override
	public void loadData(RequestContext request)
		throws ProviderException
	{
		String token = "";
		initialize(request);

		try {
			statementBuilder.readFieldsAndWhere();
		} catch (DriverException e) {
			throw providerError(e);
		}
		columns = statementBuilder.getFields();

		// When pagesize is absent, -1 is the default passed to the parser.
		int pageSize = StringUtil.parseInt(requestParams.get("pagesize"), -1);
		int limit = query.getOptions().getMaxRows();

		if (!StringUtil.isNullOrEmpty(requestContext.getValue("rows@next")))
		{
			token = requestContext.getValue("rows@next");
			// The token is read as the pushed-row count, then '|', then the next-page token.
			String[] tokenParts = StringUtil.split(token, false, "|");
			pushedRows = StringUtil.toInt(tokenParts[0]);
			nextRowsToken = tokenParts[1];
		}
		else
		{
			pushedRows = 0;
			nextRowsToken = null;
		}

		// Once the limit has been reached, no request is made.
		if ((limit > 0) && (pushedRows >= limit))
		{
			return;
		}

		String entityName = tableName;
		if (!StringUtil.isNullOrEmpty(request.getValue("entityname")))
		{
			entityName = request.getValue("entityname");
		}

		// Example: limit 100 with 80 rows pushed turns a page size of 50 into 20; a page size of
		// -1 is never larger than the remainder, so it stays -1.
		if ((limit > 0) && (pageSize > limit - pushedRows))
		{
			pageSize = limit - pushedRows;
		}
		String queryStr = buildRequest("SELECT", entityName, token, pageSize, nextRowsToken, "", "");

		requestParams.set("data", queryStr);
		requestParams.set("tablename", entityName);
		requestParams.set("pushedrows", pushedRows+"");
		requestParams.set("limit", limit+"");
		requestParams.set("columns", columns);

		// Results from an earlier batch are cleared before the new request runs.
		batchResults.clear();

		requestContext.execute(new IntacctEntityReader(), requestParams, this);
	}

	@Override
	public void onRecord(DataRecord rec)
		throws ProviderException
	{
		// The table name is compared case-insensitively against five entity names.
		if ((includeDetailAggregate) && ((tableName.toUpperCase().equals("TIMESHEET")) || (tableName.toUpperCase().equals("GLBATCH")) || (tableName.toUpperCase().equals("SODOCUMENT")) || (tableName.toUpperCase().equals("ALLOCATION")) || (tableName.toUpperCase().equals("APBILL"))))
		{
			String itemListXML = buildItemListXml(rec.getValue(getPrimaryKeyColumn().getName()), tableName);

			requestContext.setValue(itemAggregateName, itemListXML);
		}

		if ((tableName.toUpperCase().equals("SODOCUMENT")) && (columns.contains(subtotalAggregateName)))
		{
			String subtotalXML = buildSubtotalsXml(rec.getValue(getPrimaryKeyColumn().getName()), tableName);

			requestContext.setValue(subtotalAggregateName, subtotalXML);
		}

		requestContext.commit();
	}
}
