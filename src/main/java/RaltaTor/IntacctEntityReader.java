/*
 * Loads rows for one table by posting the request's data and streaming the response through a
 * push-mode parser that hands rows to processRow. The table and the connection setting choose the
 * parser. Trial balances, tables under the XML setting and the account-balance table use an XML
 * parser mapped under the table's data element. Every other table uses a JSON parser mapped at the
 * root. After the post, hasMore is derived from the response's remaining count (XML) or from
 * whether a full page came back (JSON). processRow uses it, together with the pushed-row counter
 * and the limit, to stamp rows with a next-page token.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class IntacctEntityReader extends IntacctConnector implements Loadable, RowHandler, ReportHandler
{
	/**
	 * Rows pushed so far, seeded from the PushedRows input and raised by processRow.
	 */
	private int pushedRows;
	/**
	 * Most rows to push in total. A negative value turns the limit off.
	 */
	private int limit;

	/**
	 * Whether another page is expected. While true, processRow adds a rows@next token to each row
	 * it pushes.
	 */
	private boolean hasMore;
	/**
	 * Normalized table name, used in the XML mapping prefix and for the REPORTINGPERIOD special
	 * case.
	 */
	private String tableName = "";
	
	@Override
	public void load(ScriptRequest cmd) throws ConnectorException
	{
		// The request is kept in the command field because mapColumns, processRow's inputs and the
		// paging values are all read through it.
		this.command = cmd;

		Hashtable mapping = new Hashtable();

		// true is passed as the default for the returnformatasxml connection setting.
		boolean returnFormatAsXml = ((ConnectionSettings) command.getObject("connection")).getBoolean("returnformatasxml", true);
		prepare();
		send(this);

		// Paging state comes from the request inputs, so counting continues from the rows already
		// returned on earlier pages.
		pushedRows = StringUtil.parseInt(command.getInput("PushedRows"));
		limit = StringUtil.parseInt(command.getInput("Limit"));
		tableName = StringUtil.normalize(command.getInput("tablename"));

		// Trial balances always use the XML parser mapped under the trialbalance element. hasMore
		// is set false, so their rows get no next-page token.
		if (StringUtil.equalsIgnoreCase(command.getInput("tablename"), "TRIALBALANCES"))
		{
			// useAlternateParser must be set before mapColumns, which picks its mapping style from
			// it.
			useAlternateParser = false;
			parser = new XmlResponseParser(command);
			parser.setPushMode(true);
			mapColumns(mapping, "response/operation/result/data/trialbalance/");
			parser.setHandler(this);
			parser.setMapping(mapping, "response/operation/result/data/trialbalance/", false);
			parser.setFormat("xml");

			try 
			{
				client.setPostData(command.getInput("data"));
				client.execute("post");
			} 
			finally 
			{
				// The client is reset in finally, so it is cleared even when the post throws.
				client.reset();
			}
			hasMore = false;
			parser.end();
		}
		else if (returnFormatAsXml || StringUtil.equalsIgnoreCase(command.getInput("tablename"), "GLACCOUNTBALANCE"))
		{
			useAlternateParser = false;
			parser = new XmlResponseParser(command);
		
			parser.setPushMode(true);
			
			// financialsetup is mapped under the financialSetup element
			if (tableName.equals("financialsetup"))
			{
				// The mapping prefix must use this exact case, e.g.
				// response/operation/result/data/financialSetup/.
				tableName = "financialSetup";
			}		
			
			mapColumns(mapping, "response/operation/result/data/" + tableName + "/");
			parser.setHandler(this);
			parser.setMapping(mapping, "response/operation/result/data/" + tableName + "/", false);
			parser.setFormat("xml");
			
			try 
			{
				client.setPostData(command.getInput("data"));
				client.execute("post");
			} 
			finally 
			{
				client.reset();
			}
			try 
			{
				// NumRemaining holds the data element's numremaining attribute, mapped by
				// mapColumns. A value above 0 sets hasMore: "250" gives true, while "0" gives
				// false, and an unparseable value becomes -1 and so also false.
				Vector remainingVec = (Vector) parser.getValues().get("NumRemaining");
				String remainingStr = (String) remainingVec.get(0);
				hasMore = StringUtil.toInt(remainingStr, -1) > 0;
			} 
			catch (NullPointerException ex) 
			{
				// A null in the lookup means no usable remaining count. hasMore becomes false and
				// finish runs, and the error is rethrown only when the parser's values do contain
				// a NumRemaining key.
				hasMore = false;
				ProcessingException missing = new ProcessingException("", ex.getMessage());
	
				// rethrow only when the response reported NumRemaining
				finish();
				if (parser.getValues().containsKey("NumRemaining")) 
				{
					throw missing;
				}
			}
			parser.end();
		}
		else 
		{
			// All other tables use the JSON parser mapped at the root. VENDORVISIBILITY also gets
			// extra child paths from addVendorFilters.
			useAlternateParser = true;
			alternateParser = new JsonResponseParser(command);
			
			alternateParser.setPushMode(true);
			// Must come after the JSON parser is created, since addVendorFilters configures it.
			addVendorFilters();		
			mapColumns(mapping, "/");
			
			alternateParser.setHandler(this);
			alternateParser.setMapping(mapping, "/", false);
			alternateParser.setFormat("json");
			
			try 
			{
				client.setPostData(command.getInput("data"));
				client.execute("post");
			} 
			finally 
			{
				client.reset();
			}
			
			// A page counts as full, so another is expected, when the row count reaches the
			// pagesize input. With pagesize 100, 100 rows set hasMore and 99 rows do not. A
			// missing pagesize gives -1, so any row count sets it.
			hasMore = alternateParser.getRowCount() >= StringUtil.toInt(command.getInput("pagesize"), -1);
			alternateParser.end();
		}
		// finish runs after the chosen parser has been ended.
		finish();
	}

	private void addVendorFilters() throws ProcessingException {
		
		// Only VENDORVISIBILITY is changed: its restricted-location and restricted-department
		// paths are mapped as child paths, and array expansion is switched on.
		if(StringUtil.equalsIgnoreCase(command.getInput("tablename"), "VENDORVISIBILITY")){
			Hashtable convertedData = new Hashtable();
			
			convertedData.put("/RESTRICTEDLOCATIONS", "RESTRICTEDLOCATIONS");
			convertedData.put("/RESTRICTEDDEPARTMENTS", "RESTRICTEDDEPARTMENTS");
			
			alternateParser.setChildPaths(convertedData);
			alternateParser.setOption(JsonResponseParser.EXPAND_ARRAYS);
		}
		
		
	}

	/**
	 * Maps the selected columns, except ItemAggregate and SubtotalAggregate, to response paths.
	 * 
	 * @param mapping
	 * @param prefix
	 * @throws ProcessingException
	 */
	private void mapColumns(Hashtable mapping, String prefix) throws ConnectorException
	{
		// JSON mode maps each column as prefix[column] with slashes turned into dots. For example,
		// column a/b under prefix / maps path /[a.b].
		if (useAlternateParser)
		{
			for (String column : StringUtil.split(command.getInput("columns"), true, ','))
			{
				if (!column.toLowerCase().equals("ItemAggregate".toLowerCase())
						&& !column.toLowerCase().equals("SubtotalAggregate".toLowerCase()))
				{
					mapping.put(prefix + "[" + column.replace("/", ".") + "]", toPropertyName(column));
				}
			}
		}
		else
		{
			// XML mode also maps the data element's resultId and numremaining attributes. load
			// reads the second one back as NumRemaining to decide hasMore.
			mapping.put("response/operation/result/data@resultId", "ResultId");
			mapping.put("response/operation/result/data@numremaining", "NumRemaining");
			for (String column : StringUtil.split(command.getInput("columns"), true, ','))
			{
				if (!column.toLowerCase().equals("ItemAggregate".toLowerCase())
						&& !column.toLowerCase().equals("SubtotalAggregate".toLowerCase()))
				{
					// for REPORTINGPERIOD the Record# column is read from the RECORD element
					if (StringUtil.equalsIgnoreCase(tableName, "REPORTINGPERIOD") && StringUtil.equalsIgnoreCase(column, "Record#"))
					{
						mapping.put(prefix + "RECORD", toPropertyName(column));
					}
					else
					{
						// Slashes in column names become dots. For example, column a/b under
						// prefix p/ maps path p/a.b.
						mapping.put(prefix + column.replace("/", "."), toPropertyName(column));
					}
				}
			}
		}
	}

	@Override
	public void processRow(ScriptRequest row) throws ProcessingException
	{
		// Rows past the limit are dropped without error, and a negative limit skips the check.
		// With limit 100 and 98 rows already pushed, two more rows are pushed and the rest are
		// skipped.
		if (limit < 0 || pushedRows < limit)
		{
			pushedRows++;

			if (hasMore)
			{
				// The token joins the updated pushed-row count and the result id with a bar, e.g.
				// 100|abc. A missing resultid gives 100|.
				String resultId = row.getItem().getAttribute("resultid") == null ? "" : row.getItem().getAttribute("resultid");
				row.getItem().setAttribute("rows@next", pushedRows + "|" + resultId);
			}
			row.push();
		}
	}

	@Override
	public void onRows(ArrayList<Item> items)
	{

	}

	@Override
	public String getInfo()
	{
		return getDescription();
	}

	protected String getDescription()
	{
		return new StringBuilder()
				.append("<rsb:info desc='Gets items from the specified entity on the Intacct server.'>")
				.append("<input name='kerberoskdc'       desc='The KDC setting of Kerberos, available when authscheme is Negotiate. '/>")
				.append("<input name='kerberosrealm'     desc='The Realm setting of Kerberos, available when authscheme is Negotiate. '/>")
				.append("<input name='firewall_server'   desc='The IP address or host name of the firewall.' source='firewall_host' />")
				.append("<input name='firewall_port'     desc='The port number of the firewall.' source='firewall_port' />")
				.append("<input name='firewall_user'     desc='The user Id used to authenticate with the firewall.' source='firewall_user' />")
				.append("<input name='firewall_password' desc='The password used to authenticate with the firewall.' source='firewall_password' />")
				.append("<input name='firewall_type'     desc='The type of the firewall.' values='NONE,TUNNEL,SOCKS4,SOCKS5' source='firewall_type' default='NONE'/>")
				.append("<input name='proxy_server'      desc='The IP address or host name of the proxy server used for the request.' source='proxy_server' />")
				.append("<input name='proxy_auto'        desc='Whether or not the proxy should be detected from Windows system settings. This takes precedence over other proxy settings and is not available in Java.' source='proxy_auto' value='TRUE,FALSE' default='FALSE' />")
				.append("<input name='proxy_port'        desc='The port number of the proxy server.' source='proxy_port' />")
				.append("<input name='proxy_user'        desc='The user Id used to authenticate with the proxy server.' source='proxy_user' />")
				.append("<input name='proxy_password'    desc='The password used to authenticate with the proxy server.' source='proxy_password' />")
				.append("<input name='proxy_authscheme'  desc='The authentication scheme of the proxy server.'  values='BASIC,DIGEST,PROPRIETARY,NONE,NTLM,NEGOTIATE' def='BASIC' />")
				.append("<input name='proxy_authtoken'   desc='The proxy authentication token.' />")
				.append("<input name='proxy_ssltype'     desc='The SSL type of the proxy server.'  values='AUTO, ALWAYS, NEVER, TUNNEL' def='AUTO'/>")
				.append("<input name=logfile      desc='Specifies a file where the request and response XML is logged.'/>")
				.append("<input name=verbosity    desc='An integer describing the level of logging detail to use.'/>")
				.append("<input name='timeout'           desc='The timeout, in seconds, for the operation to complete. Zero (0) means no timeout.' default='60' />")
				.append("<input name=sslcert             desc='The SSL certificate to be accepted from the server. Any other certificate will be rejected. This can take the form of a full PEM certificate, the path to a file containing the certificate, the public key, the MD5 thumbprint, or the SHA-1 thumbprint. If not specified any valid certificate will be accepted.' def='TRUSTED'/>")
				.append("<input name=URL                   desc='The URL of the Intacct server.'/>")
				.append("<input name=Data                  desc='The POST data required to get the items from the entity.'/>")
				.append("<input name=Limit                 desc='The maximum number of items to return from the entity.'/>")
				.append("<input name=PushedRows            desc='The total number of items retrieved from the entity so far.'/>")
				.append("<input name=TableName             desc='The table (entity) to get the items for.' />")
				.append("<input name=Columns               desc='The columns being selected.' />")
				.append("<output name=rows@next            desc='The next page token of current result page.' />")
				.append("<output name=*                    desc='Entities may be returned with many values.'/>").append("</rsb:info>")
				.toString();
	}
}
