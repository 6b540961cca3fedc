/*
 * Fetches a report from an Intacct server by posting the request data and parsing the XML reply,
 * repeating the post with growing waits while the report's status stays PENDING. Each parse runs
 * in push mode with this object as handler, so processRow sees every record, counts it and pushes
 * it on. processRow also captures the NumRemaining count from the first finished record. After
 * polling, load writes a rows@next token when rows remain, plus a RowsToSkip count, and then
 * pushes the request. The fields are state shared between load and the processRow callback.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.Hashtable;

public class IntacctItemFetcher extends IntacctConnector implements Loadable, ProgressListener, ReportHandler
{
    /**
     * Set once processRow has taken NumRemaining from a finished record, so later rows cannot
     * overwrite remainingRows.
     */
    private boolean haveRemaining = false;
    private int remainingRows;
    /**
     * Seeded by load from the PushedRows input, so it is a running total across calls; it feeds
     * the rows@next token.
     */
    private int pushedRows;
    /**
     * Number of posts made so far; the poll loop uses it as the backoff exponent.
     */
    private int pageCount;
    private String nextToken;

    @Override
    public void load(ScriptRequest requestContext) throws ConnectorException 
    {
	    context = requestContext;
	    
        // Base delay for the backoff, read from ReportPollInterval with 10000 ms as the fallback;
        // maxWaitTimeInMs caps each single wait.
        int initialWaitTimeInMs = StringUtil.toInt(context.getInput("ReportPollInterval"), 10000); //10 seconds
        int maxWaitTimeInMs = 60000;  //1min

	    boolean done = false;
	    Hashtable columnMap = new Hashtable();
	    this.configureRequest();
	    this.send(this);

	    try 
	    {
            pushedRows = StringUtil.toInt(context.getInput("PushedRows"), 0);  
            ArrayList resultPackets = new ArrayList();
            resultPackets.add("response/operation/result/data/report/data/");   
            this.mapColumns(columnMap, "response/operation/result/data/report/data/");
	    
            // poll the report until it is no longer pending
            for (this.pageCount = 0; !done; )
            {
                this.pageCount++;
                // A fresh parser is built on every pass, wired back to this object as row handler
                // and given the column mapping, because each post yields a new response.
                parser = new XmlParser(context);
                parser.setPushMode(true);
                parser.setHandler(this);
                parser.setMapping(columnMap, (String) resultPackets.get(0), true);
                parser.setFormat("xml");
	    	    
                try
                {
                    client.setPostData(context.getInput("data"));
                    client.execute("post");
                } 
                finally 
                {
                    // Runs in finally, so the client is reset even when the post throws; that
                    // exception then reaches the outer catch.
                    client.reset();
                }

                parser.end();
                // Only the first parsed record's Status is checked; no records gives an empty
                // status, which ends polling.
                String status = parser.getRecords().isEmpty() ? "" : ((DataRecord) parser.getRecords().get(0)).getValue("Status");
	           
                // Any status other than exactly PENDING, including empty, ends the loop; this
                // comparison is case-sensitive.
                if (StringUtil.isNullOrEmpty(status) || !status.equals("PENDING"))
                {
                    done = true;
                }
                else
                {
                    //set wait time as exponential backoff
                    int waitTime  = Math.min(maxWaitTimeInMs, (int)(initialWaitTimeInMs * (Math.pow(2.0, this.pageCount) - 1)));
                    // The wait is base·(2^pageCount − 1), capped at 60000 ms. With the 10000
                    // default, pass 1 waits 10000 and pass 2 waits 30000; pass 3 would give 70000
                    // and is capped to 60000.
                    this.waitFor(waitTime);
                    this.send(this);
                }
            }
	    } 
	    catch (Exception e) 
	    {
		    // A failure with exactly this message is not fatal: the buffered data is processed as
		    // is. Every other failure is wrapped in ConnectorRuntimeException.
		    if ("Invalid JSON markup.".equals(e.getMessage())) 
		    {
			    this.processBuffer();
			    this.haveRemaining = false;
		    }
		    else 
		    {
			    throw new ConnectorRuntimeException(e);
		    }
	    }

	    // remainingRows stays 0 unless processRow saw NumRemaining, so the token is written only
	    // when more rows were reported. For example, 250 pushed rows gives "250|" followed by the
	    // ReportId.
	    if (this.remainingRows > 0) 
	    {
		    String reportId = requestContext.getConfig().getValue("ReportId");
	        context.setOutput("rows@next", this.pushedRows + "|" + reportId);
	    }

	    // One less than the number of posts, so a single post gives "0".
	    context.setOutput("RowsToSkip", (this.pageCount - 1) + "");
	    requestContext.push();
    }

    private void mapColumns(Hashtable columnMap, String prefix) throws ConnectorException 
    {
	    // Fixed paths map the report status and the data element's count, totalcount and
	    // numremaining attributes to the field names that load and processRow read.
	    columnMap.put("response/operation/result/data/report/data/STATUS", "Status");
	    columnMap.put("/response/operation/result/data@count", "Count");
	    columnMap.put("/response/operation/result/data@totalcount", "TotalCount");
	    columnMap.put("/response/operation/result/data@numremaining", "NumRemaining");
	    String[] columns = StringUtil.split(context.getInput("columns"), true, ',');
	    
	    for (String column: columns)
	    {
	        // Slashes become dots in the path key, so column "a/b" maps prefix + "a.b" to the
	        // property name derived from "a/b".
	        columnMap.put(prefix + column.replace("/", "."), toPropertyName(column));
	    }
    }

    private void waitFor(int waitDurationInMs) throws ConnectorException
    {
        // Deadline-based: a zero or negative duration returns at once, and the wait overruns by at
        // most about one 50 ms slice.
        long endTimeInMs = System.currentTimeMillis() + waitDurationInMs;

        // sleep in short slices until the deadline has passed
        while (System.currentTimeMillis() < endTimeInMs)
	    {
	        StringUtil.sleep(this, 50, true);
	    }
    }

    @Override
    public void processRow(ScriptRequest recordContext) throws ProcessingException 
    {
	    if (!this.haveRemaining) 
	    {
	        DataRecord record = recordContext.getCurrent();
	        
            // Records still marked PENDING (checked ignoring case) or lacking NumRemaining do not
            // set the count.
            if (!StringUtil.isNullOrEmpty(record.getValue("NumRemaining")) && !StringUtil.equalsIgnoreCase(record.getValue("Status"), "PENDING"))
            {
                this.remainingRows = StringUtil.toInt(record.getValue("NumRemaining"), 0);
                this.haveRemaining = true;
            }
	    }

	    // Every row is counted and pushed, whether or not it set the count.
	    ++this.pushedRows;
	    recordContext.push();
    }

    @Override
    public void onRows(ArrayList<Item> records) 
    {

    }

    @Override
    public String getInfo()
    {
        return this.buildInfo();
    }

    /**
     * Builds the rsb:info block describing the inputs and the outputs; getInfo delegates here, so
     * a subclass can override it.
     */
    protected String buildInfo()
    {
        return     
	    "<rsb:info desc='Gets items from the specified entity on the Intacct server.'>"
        + "<input name='kerberoskdc'       desc='The KDC setting of Kerberos, available when authscheme is Negotiate. '/>"
        + "<input name='kerberosrealm'     desc='The Realm setting of Kerberos, available when authscheme is Negotiate. '/>"
        + "<input name='firewall_server'   desc='The IP address or host name of the firewall.' source='firewall_host' />"
        + "<input name='firewall_port'     desc='The port number of the firewall.' source='firewall_port' />"
        + "<input name='firewall_user'     desc='The user Id used to authenticate with the firewall.' source='firewall_user' />"
        + "<input name='firewall_password' desc='The password used to authenticate with the firewall.' source='firewall_password' />"
        + "<input name='firewall_type'     desc='The type of the firewall.' values='NONE,TUNNEL,SOCKS4,SOCKS5' source='firewall_type' default='NONE'/>"
        + "<input name='proxy_server'      desc='The IP address or host name of the proxy server used for the request.' source='proxy_server' />"
        + "<input name='proxy_auto'        desc='Whether or not the proxy should be detected from Windows system settings. This takes precedence over other proxy settings and is not available in Java.' source='proxy_auto' value='TRUE,FALSE' default='FALSE' />"
        + "<input name='proxy_port'        desc='The port number of the proxy server.' source='proxy_port' />"
        + "<input name='proxy_user'        desc='The user Id used to authenticate with the proxy server.' source='proxy_user' />"
        + "<input name='proxy_password'    desc='The password used to authenticate with the proxy server.' source='proxy_password' />"
        + "<input name='proxy_authscheme'  desc='The authentication scheme of the proxy server.'  values='BASIC,DIGEST,PROPRIETARY,NONE,NTLM,NEGOTIATE' def='BASIC' />"
        + "<input name='proxy_authtoken'   desc='The proxy authentication token.' />"
        + "<input name='proxy_ssltype'     desc='The SSL type of the proxy server.'  values='AUTO, ALWAYS, NEVER, TUNNEL' def='AUTO'/>"
        + "<input name=logfile      desc='Specifies a file where the request and response XML is logged.'/>"
        + "<input name=verbosity    desc='An integer describing the level of logging detail to use.'/>"
        + "<input name='timeout'           desc='The timeout, in seconds, for the operation to complete. Zero (0) means no timeout.' default='60' />"
        + "<input name=sslcert             desc='The SSL certificate to be accepted from the server. Any other certificate will be rejected. This can take the form of a full PEM certificate, the path to a file containing the certificate, the public key, the MD5 thumbprint, or the SHA-1 thumbprint. If not specified any valid certificate will be accepted.' def='TRUSTED'/>"
        + "<input name=URL                   desc='The URL of the Intacct server.'/>"
        + "<input name=Data                  desc='The POST data required to get the items from the entity.'/>"
        + "<input name=Limit                 desc='The maximum number of items to return from the entity.'/>"
        + "<input name=PushedRows            desc='The total number of items retrieved from the entity so far.'/>"
        + "<input name=TableName             desc='The table (entity) to get the items for.' />"
        + "<input name=Columns               desc='The columns being selected.' />"
        
        + "<output name=rows@next            desc='The next page token of current result page.' />"

        + "<output name=*                    desc='Entities may be returned with many values.'/>"

        + "</rsb:info>";
    }
}
