/*
 * Connects to the Intacct service over HTTP, checks each response for errors and turns field
 * metadata into column descriptions for the caller. prepare() copies the command into context and
 * builds the HttpRequest and ApiClient from its inputs. While data arrives, onTransfer appends
 * each chunk to a shared buffer and feeds it to the selected XML parser, storing any failure in
 * pendingException. finish() then checks the buffered text with checkResponse, which throws the
 * first service error it finds or the stored failure. describeColumns, with isKeyColumn and the
 * static tables, decides which fields become columns and which of them are keys.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.Hashtable;

public class IntacctConnector implements ClientListener {

	/**
	 * Input descriptors for logging options, written as XML-like input elements in one string.
	 */
	public static final String commonInputs = 
			"<input name=logfile" + 
			"      desc='Specifies a file where the request and response XML is logged.'/>" + 
			"<input name=verbosity" + 
			"    desc='An integer describing the level of logging detail to use.'/>";
	
	
	/**
	 * Input descriptors for Kerberos, firewall and proxy settings; the string ends with the same
	 * logfile and verbosity inputs as commonInputs.
	 */
	public static final String connectionInputs = 
			"<input name='kerberoskdc'" + 
			"       desc='The KDC setting of Kerberos, available when authscheme is Negotiate. '/>" + 
			"<input name='kerberosrealm'" + 
			"     desc='The Realm setting of Kerberos, available when authscheme is Negotiate. '/>" + 
			"<input name='firewall_server'" + 
			"   desc='The IP address or host name of the firewall.'" + 
			" source='firewall_host' />" + 
			
			"<input name='firewall_port'" + 
			"     desc='The port number of the firewall.'" + 
			" source='firewall_port' />" + 
			
			"<input name='firewall_user'" + 
			"     desc='The user Id used to authenticate with the firewall.'" + 
			" source='firewall_user' />" + 
			
			"<input name='firewall_password'" + 
			" desc='The password used to authenticate with the firewall.'" + 
			" source='firewall_password' />" + 
			
			"<input name='firewall_type'" + 
			"     desc='The type of the firewall.' values='NONE,TUNNEL,SOCKS4,SOCKS5'" + 
			" source='firewall_type' default='NONE'/>" + 
			
			"<input name='proxy_server'" + 
			"      desc='The IP address or host name of the proxy server used for the request.'" + 
			" source='proxy_server' />" + 
			
			"<input name='proxy_auto'" + 
			"        desc='Whether or not the proxy should be detected from Windows system settings." +
			" This takes precedence over other proxy settings and is not available in Java.'" + 
			" source='proxy_auto' value='TRUE,FALSE' default='FALSE' />" + 
			
			"<input name='proxy_port'" + 
			"        desc='The port number of the proxy server.'" + 
			" source='proxy_port' />" + 
			
			"<input name='proxy_user'" + 
			"        desc='The user Id used to authenticate with the proxy server.'" + 
			" source='proxy_user' />" + 
			
			"<input name='proxy_password'" + 
			"    desc='The password used to authenticate with the proxy server.'" + 
			" source='proxy_password' />" + 
			
			"<input name='proxy_authscheme'" + 
			"  desc='The authentication scheme of the proxy server.'" + 
			 "  values='BASIC,DIGEST,PROPRIETARY,NONE,NTLM,NEGOTIATE'" + 
			" def='BASIC' />" + 
			
			"<input name='proxy_authtoken'" + 
			"   desc='The proxy authentication token.'" + 
			" />" + 
			"<input name='proxy_ssltype'" + 
			"     desc='The SSL type of the proxy server.'" + 
			"  values='AUTO, ALWAYS, NEVER, TUNNEL'" + 
			" def='AUTO'/>" + 
			
			"<input name=logfile" + 
			"      desc='Specifies a file where the request and response XML is logged.'/>" + 
			"<input name=verbosity" + 
			"    desc='An integer describing the level of logging detail to use.'/>";
	
	public static final String serviceName = "intacctops";
	/**
	 * Response paths that checkResponse joins with the error paths below to map error codes and
	 * descriptions to record keys.
	 */
	public static final String resultPath = "/response/operation/result";
	public static final String resultDataPath = "/response/operation/result/data";
	public static final String resultStatusPath = "/response/operation/result/status";
	public static final String fieldPath = "/response/operation/result/data/Type/Fields/Field/";
	public static final String pathSeparator = "/";
	/**
	 * The text after "@" names an attribute of the data element rather than a child element.
	 */
	public static final String resultIdPath = "/response/operation/result/data@resultId";
	public static final String remainingCountPath = "/response/operation/result/data@numremaining";
	public static final String resultCountPath = "/response/operation/result/data@count";
	/**
	 * The error paths start with a separator and are prefixed in checkResponse with "/response",
	 * "/response/operation" or resultPath, giving three levels of error.
	 */
	public static final String errorNumberPath = "/errormessage/error/errorno/";
	public static final String errorDescriptionPath = "/errormessage/error/description/";
	public static final String errorDescription2Path = "/errormessage/error/description2/";
	public static final int codeZero = 0;
	public static final int codeOne = 1;
	public static final int codeTwo = 2;
	public static final int codeThree = 3;
	public static final int codeFour = 4;
	public static final int codeFive = 5;
	public static final int codeSix = 6;
	public static final int codeSeven = 7;
	
	public static final String[] tableNames = new String[] {
		"ACCTTITLEBYLOC", 
		"APADVANCE", 
		"APADVANCEITEM", 
		"APDETAIL", 
		"APPYMTENTRY", 
		"APRECORD", 
		"APPROVALPOLICY", 
		"APPROVALPOLICYDETAILS", 
		"APPROVALRULE", 
		"APPROVALRULEDETAIL", 
		"ARADVANCE", 
		"ARADVANCEITEM", 
		"ARDETAIL", 
		"ARINVOICEPAYMENT", 
		"ARRECORD", 
		"AUDUSERTRAIL", 
		"BANKACCOUNT", 
		"BILLABLEEXPENSES", 
		"BILLINGTEMPLATE", 
		"CHECKLAYOUT", 
		"CLOSEBOOKS", 
		"CMDETAIL", 
		"CMRECORD", 
		"CNSACCOUNT", 
		"CNSPERIOD", 
		"COMPANYPREF", 
		"DOCRECALLS", 
		"DOCUMENTENTRYTRACKDETAIL", 
		"DOCUMENTPARINVGL", 
		"DOCUMENTPARPRGL", 
		"DOCUMENTPARSUBTOTAL", 
		"EEDETAIL", 
		"EERECORD", 
		"EXPENSESAPPROVAL", 
		"FINANCIALACCOUNT", 
		"GLDOCDETAIL", 
		"GLJOURNAL", 
		"IERELATION", 
		"INVDOCUMENTPARTOTALS", 
		"INVRECURDOCUMENT", 
		"ITEMVENDOR", 
		"KITCOSTING", 
		"OPENBOOKS", 
		"PODOCUMENTAPPROVAL", 
		"PORECURDOCUMENT", 
		"PRENTRY", 
		"PROJECTTOTALS", 
		"PRTAXENTRY", 
		"PSADOCUMENT", 
		"REPORTINGAC", 
		"REPORTINGACHEADER", 
		"SEMINAR", 
		"SUBSIDIARY", 
		"TAXADJJRNL", 
		"TIMESHEETAPPROVAL", 
		"WFPMBATCH",

		"ALLOCATIONITEMPRICELIST", 
		"ALLOCATIONPRICELIST", 
		"CONTRACTBILLINGTEMPLATE", 
		"CONTRACTBILLINGTEMPLATEENTRY", 
		"CONTRACTDETEAILEXPENSEDETAIL", 
		"CONTRACTEXPENSE", 
		"CONTRACTEXPENSE2SCHUEDLE", 
		"CONTRACTEXPENSEDETAIL", 
		"CONTRACTEXPENSEGLCONFIG", 
		"CONTRACTEXPENSESCHEDULE", 
		"CONTRACTEXPENSESCHEDULEENTRY", 
		"CONTRACTEXPENSETEMPLATE", 
		"CONTRACTITEMPRCLSTENTYTIER", 
		"CONTRACTITEMPRICELIST", 
		"CONTRACTITEMPRICELISTENTRY", 
		"CONTRACTPRICELIST", 
		"CONTRACTREVENUEGLCONFIG", 
		"CONTRACTREVENUETEMPLATE", 
		"CONTRACTUSAGEBILLING", 
		"CONTRACTSCHFORECAST", 
		"CUSTAGING", 
		"REVRECTEMPLENTRY", 
		"VENDAGING", 
		"SUMMARYBYENTITY",

		"ARPYMTENTRY", 
		"CONTRACTRSLVADDLDATA", 
		"STANDARDTASK", 
		"TASKNGROUPPICK",

		"INVRECURSUBTOTALS", 
		"TASKPICK"
	};

	/**
	 * Table and column pairs joined by a colon; describeColumns skips any field whose pair matches
	 * one of these, ignoring case.
	 */
	public static final String[] excludedFields = new String[] {
		"APBILLPAYMENT:RECORD_URL", 
		"EEXPENSESPAYMENT:RECORD_URL", 
		"GLACCTGRPHIERARCHY:RECORD_URL", 
		"PROJECT:Rpes", 
		"GLACCOUNT:RSEMINAR_PACKAGE", 
		"GLDOCDETAIL:RECORD_URL", 
		"GLRESOLVE:RECORD_URL", 
		"RECURDOCUMENTENTRY:VENDORID", 
		"RECURDOCUMENTENTRY:VENDORNAME", 
		"RECURDOCUMENTENTRY:EMPLOYEEID", 
		"RECURDOCUMENTENTRY:EMPLOYEENAME", 
		"RECURDOCUMENTENTRY:CUSTOMERDIMKEY", 
		"RECURDOCUMENTENTRY:CUSTOMERID", 
		"RECURDOCUMENTENTRY:CUSTOMERNAME", 
		"RECURDOCUMENTENTRY:VENDORDIMKEY", 
		"RECURDOCUMENTENTRY:EMPLOYEEDIMKEY", 
		"RECURDOCUMENTENTRY:CLASSDIMKEY", 
		"RECURDOCUMENTENTRY:CLASSID", 
		"RECURDOCUMENTENTRY:CLASSNAME", 
		"RECURDOCUMENTENTRY:CONTRACTDIMKEY", 
		"RECURDOCUMENTENTRY:CONTRACTID", 
		"RECURDOCUMENTENTRY:CONTRACTNAME", 
		"ARINVOICE:RSEMINAR_REGISTRATION", 

		"CUSTOMER:RATTENDEE", 
		"CUSTOMER:RMISC_SUPPORTING_DOCUMENT", 
		"SODOCUMENT:RECORD_URL", 
		"ITEM:RSEMINAR_PACKAGE", 
		"LOCATION:RSEMINAR", 
		"VENDOR:RMISC_SUPPORTING_DOCUMENT",

		"CONTRACTITEMPRICELISTENTRY:RECORD_URL", 
		"CUSTOMERVISIBILITY:RECORD_URL", 
		"EXCHANGERATETYPES:RECORD_URL", 
		"USERROLES:RECORD_URL", 
		"VENDORVISIBILITY:RECORD_URL"
	};

	/**
	 * Tables checked by isKeyColumn through isEntryTable; names match ignoring case.
	 */
	public static final String[] entryTables = new String[] {
			"APADJUSTMENTITEM",
		
		"ACTIVITYLOG"	,
		"APBILLITEM"	,
		"APIUSAGEDETAIL",
		"APPAYMENTITEM"	,
		"APRECURBILLENTRY",
		"ARADJUSTMENTITEM",
		"ARINVOICEITEM"	,
		"ARPAYMENTITEM"	,
		"ARRECURINVOICEENTRY",
		"ALLOCATIONENTRY",
		"BANKFEEENTRY"	,
		"CCTRANSACTIONENTRY",
		"CHARGEPAYOFFENTRY",
		"CREDITCARDFEEENTRY",
		"DEPOSITENTRY"	,
		"EEXPENSESITEM"	,
		"EPPAYMENTITEM"	,
		"EXCHANGERATEENTRY",
		"EXPENSEADJUSTMENTSITEM",
		"FUNDSTRANSFERENTRY",
		"GLDETAIL"		,
		"GLENTRY"		,
		"GLRESOLVE"		,
		"INVDOCUMENTENTRY"		,
		"INVPRICELISTENTRY"		,
		"OTHERRECEIPTSENTRY"		,
		"PODOCUMENTENTRY"	,
		"POPRICELISTENTRY"	,
		"PSADOCUMENTENTRY"		,
		"RECURDOCUMENTENTRY"	,
		"RECURGLENTRY"	,
		"REPORTINGPERIOD"		,
		"REVRECSCHEDULEENTRY"		,
		"REVRECSCHEDULEENTRYTASK"		,
		"SODOCUMENTENTRY"		,
		"SOPRICELISTENTRY"		,
		"STKITDOCUMENTENTRY"		,
		"TIMESHEETENTRY"		,
		"TRANSTMPLENTRY"		,
		"UOMDETAIL"	
	};

	// Note: Table name is first, with colon as separator
	//       Column name is the second half.
	private static final String[] keyColumns = new String[] {
		"AISLE:AISLEID", "ALLOCATION:RECORDNO", "ALLOCATION:ALLOCATIONID", "APBILLPAYMENT:RECORDNO", 
		"APIUSAGEDETAIL:RECORDNO", "APIUSAGEDETAIL:FUNCTION", "BIN:BINID", "BUDGETHEADER:BUDGETID", 
		"CLASS:CLASSID", "CLASS:RECORDNO", "CREDITCARD:CARDID", "CUSTOMER:RECORDNO", 
		"CUSTOMER:CUSTOMERID", "EEACCOUNTLABEL:ACCOUNTLABEL", "EMPLOYEE:EMPLOYEEID", 
		"EXPENSEPAYMENTTYPE:NAME", "GAAPADJJRNL:TITLE", "GLACCOUNT:ACCOUNTNO", "GLACCTGRP:RECORDNO", 
		"GLACCTGRP:NAME", "ICROW:ROWKEY", "INVPRICELIST:NAME", "ITEM:ITEMID", "JOURNAL:TITLE", 
		"POPRICELIST:NAME", "POSITIONSKILL:NAME", "PRODUCTLINE:PRODUCTLINEID", "PROJECT:PROJECTID",
		"PROJECT:RECORDNO", "SOPRICELIST:NAME", "STATACCOUNT:ACCOUNTNO", "STATJOURNAL:TITLE", 
		"TRANSACTIONRULE:NAME", "TRXCURRENCIES:CODE", "UOM:NAME", "USERADJJRNL:TITLE", "WAREHOUSE:WAREHOUSEID",
		"ACCTLABELTAXGROUP:NAME", "ACHBANK:ACHBANKID", "APTERM:NAME", "ARTERM:NAME", "ATTENDEE:ID", "AUDITHISTORY:ID", "AUDITHISTORY:OBJECTKEY",
		"BILLING_CONTACT:ID", "CHECKINGACCOUNT:BANKACCOUNTID", "CUSTOMERVISIBILITY:CUSTOMERID", "CUSTTYPE:NAME", "DEPARTMENT:DEPARTMENTID",
		"EEXPENSES:RECORDID", "EEXPENSESPAYMENT:PAYMENTKEY", "EEXPENSESPAYMENT:PAYITEMKEY", "EMPLOYEETYPE:NAME", "EXCHANGERATE:RECORDNO",
		"EXCHANGERATETYPES:ID", "EXPENSEADJUSTMENTS:RECORDID", "ITEMTAXGROUP:NAME", "LOCATION:LOCATIONID", "MISC_SUPPORTING_DOCUMENT:ID",
		"POAPPROVALRULESET:RULESETNAME", "PROJECTSTATUS:NAME", "PROJECTTYPE:NAME", "ROLEGROUPS:ROLEKEY", "ROLEUSERS:ROLEKEY", "ROLEUSERS:USERKEY",
		"SAVINGSACCOUNT:BANKACCOUNTID", "SEMINAR:ID", "SEMINAR_PACKAGE:ID", "SEMINAR_REGISTRATION:ID", "SESSION:ID","SPEAKER:ID", "SPONSOR:ID",
		"TAXGROUP:NAME", "TRACK:ID", "USERINFO:LOGINID", "USERROLES:ROLENAME", "USERROLES:USERID", "VENDORVISIBILITY:VENDORID", "VENDTYPE:NAME",
		"VENDTYPE:RECORDNO", "VENUE:ID",
		
		"REPORTINGPERIOD:RECORD#","ACTIVITYLOG:RECORDNO","ACTIVITYLOG:OBJ_ID"
	};

	/**
	 * Document header and subtotal table names.
	 */
	private static final String[] documentTables = new String[] {
		"SODOCUMENT", 
		"PODOCUMENT", 
		"INVDOCUMENT",
		
		"SODOCUMENTSUBTOTALS", 
		"PODOCUMENTSUBTOTALS", 
		"INVDOCUMENTSUBTOTALS"
	};

	private static final String[] documentEntryTables = new String[] {
		"SODOCUMENTENTRY", "PODOCUMENTENTRY", "INVDOCUMENTENTRY"};
	
	/**
	 * Turns each received byte chunk into text in onTransfer before it is appended to buffer.
	 */
	private TextBuffer decoder = new TextBuffer();
	/**
	 * Holds a parse or decode failure from onTransfer until checkResponse throws it, so the error
	 * is raised on the caller's thread at finish time rather than inside the callback.
	 */
	protected ConnectorException pendingException = null;
	/**
	 * Collects all response text received by onTransfer; processBuffer reads it as a whole when
	 * the request is finished.
	 */
	protected TextBuffer buffer = new TextBuffer();

	/**
	 * Synthetic column names that describeColumns appends when the caller asks for item or
	 * subtotal aggregates.
	 */
	public static final String itemAggregateName = "ItemAggregate";
	public static final String subtotalAggregateName = "SubtotalAggregate";

	//  Convenience variable references
	public XmlParser parser;
	/**
	 * onTransfer feeds this parser instead of parser when useAlternateParser is true, so whichever
	 * one is selected must be assigned before data arrives.
	 */
	public AlternateXmlParser alternateParser;
	public ApiClient client;
	public HttpRequest request;
	public boolean useAlternateParser = false;

	public InputContext context;
	protected ScriptRequest command;

	/**
	 * context must be set before configureRequest runs, because every request setting is read from
	 * it.
	 */
	public void prepare() throws ConnectorException {
		context = command;
		configureRequest();
	}

	/**
	 * Checks the text collected during the transfer, so it must run after all onTransfer calls.
	 */
	public void finish() throws ConnectorException {
		processBuffer();
	}

	/**
	 * Builds a new HttpRequest from the context's config and applies input-driven settings before
	 * wrapping it in a new ApiClient. Post data encoding defaults to true when
	 * EncodeRequestPostData is missing or unparsable. A non-empty logfile turns on
	 * TransferredRequest, and a recordtofile value is quoted into a RecordToFile header. The
	 * client is created last so that it receives the fully configured request.
	 */
	public void configureRequest() throws ConnectorException {

		request = new HttpRequest(context.getConfig());
		request.setEncodePostData(StringUtil.toBoolean(context.getInput("EncodeRequestPostData"), true));
		request.setContentType(context.getInput("contenttype"));

		if (!StringUtil.isEmpty(context.getInput("logfile"))) {
			request.addHeader("TransferredRequest=On");
		}
		String recordedFile = context.getInput("recordtofile");
		if (!StringUtil.isEmpty(recordedFile)) {
			request.addHeader("RecordToFile=\"" + recordedFile + "\"");
		}
		// Platform
		if (StringUtil.isPlatform()) {
			// On the platform, proxy settings come from the context instead of the request's own
			// options.
			StringUtil.applyProxySettings(context, (String[]) null);
			request.addHeader("UsePlatformHTTPClient=true");
		}

		client = new ApiClient(request);
	}

	/*
	 * Inspects the data record for error conditions.  Returns a failure message
	 * or an empty string on success.
	 */
	public static String buildErrorMessage(DataRecord dresp) throws ConnectorException {
		// Checks the three error levels in a fixed order and formats only the first one present,
		// so a global error hides any operation or result error. For example, code "E1", desc1
		// "Bad login" and desc2 "Retry" give "[E1] Bad login. Retry.". If no error keys exist, the
		// empty string means success.
		String errorMessage = "";

		if (dresp.findKeys("error:*").length != 0) {
			// Global errors have the first possible entry code
			errorMessage = "[" + dresp.getValue("error:code") + "] " + dresp.getValue("error:desc1") + ". " + dresp.getValue("error:desc2") + ".";
		}
		else if (dresp.findKeys("operror:*").length != 0) {
			// Operational errors follow.
			errorMessage = "[" + dresp.getValue("operror:code") + "] " + dresp.getValue("operror:desc1") + ". " + dresp.getValue("operror:desc2") + ".";
		}
		else if (dresp.findKeys("resulterror:*").length != 0) {
			// Even lower are the result errors.
			errorMessage = "[" + dresp.getValue("resulterror:code") + "] " + dresp.getValue("resulterror:desc1") + ". " + dresp.getValue("resulterror:desc2") + ".";
		}
		return errorMessage;
	}

	/**
	 * Only text that contains an errorno element is parsed; readMore failures are ignored on
	 * purpose and return before even pendingException is checked. Each error path is mapped to a
	 * prefixed key such as error:code, so buildErrorMessage can find each level by prefix. The
	 * first parsed record is examined, and an error message is built only when its status is not
	 * "success". A stored transfer failure is thrown last, after any service error, so the
	 * service's own message wins.
	 */
	public void checkResponse(String result, InputContext context) throws ConnectorException {
		if (result.indexOf("<errorno>") > -1) {
			// Ignore readMore failures.
			if (result.indexOf("<errorno>readMore failed</errorno>") > -1)
				return;

			// Parse the resulting error into something nicer to work with.
			XmlParser parser = new XmlParser(context);
			Hashtable paths = new Hashtable();
			paths.put(resultStatusPath, "success");
			paths.put("/response" + errorNumberPath, "error:code");
			paths.put("/response" + errorDescriptionPath, "error:desc1");
			paths.put("/response" + errorDescription2Path, "error:desc2");
			paths.put("/response/operation" + errorNumberPath, "operror:code");
			paths.put("/response/operation" + errorDescriptionPath, "operror:desc1");
			paths.put("/response/operation" + errorDescription2Path, "operror:desc2");
			paths.put(resultPath + errorNumberPath, "resulterror:code");
			paths.put(resultPath + errorDescriptionPath, "resulterror:desc1");
			paths.put(resultPath + errorDescription2Path, "resulterror:desc2");		

			parser.mapPaths(paths, pathSeparator, false);
			parser.parse(result);
			parser.process();

			String errorMessage = "";
			if (!StringUtil.equalsValue(((DataRecord) parser.getRecords().get(0)).getValue("success"), "success")) {

				errorMessage = buildErrorMessage((DataRecord) parser.getRecords().get(0));
			}
			if (!StringUtil.isEmpty(errorMessage)) {
				throw new ConnectorException("IntacctError", errorMessage);
			}
		}
		if (pendingException != null) {
			throw pendingException;
		}
	}

	/**
	 * Builds a property name: dots become underscores, the text is lowercased, and the first
	 * letter is uppercased. Everything from the last "#" onward is replaced by "NUM". For example,
	 * "GL.RECORD#" becomes "gl_record#", then "Gl_record#", then "Gl_recordNUM". The name must
	 * have at least one character for substring(0,1).
	 */
	public String toPropertyName( String name) throws ConnectorException
	{
		String returnVal =  name.replace(".", "_").toLowerCase();
		returnVal = returnVal.substring(0,1).toUpperCase() + returnVal.substring(1);
		//Replace any RecordLists that end with # with NUM
		int position = returnVal.lastIndexOf("#");
		if(position > -1){
			returnVal = returnVal.substring(0, position) + "NUM";
		}

		return returnVal;
	}

	/**
	 * Returns the connection id when keep alive is true, and null otherwise.
	 * Note that keep alive must be explicitly turned on to use HTTP KeepAlive.
	 * 
	 */
	public String getConnectionId(InputContext context) throws ConnectorException {
		// The connectionid input is returned only when usehttpkeepalive parses as true; it
		// defaults to false when missing.
		String connectionId = null;
		if (StringUtil.toBoolean(context.getInput("usehttpkeepalive"), false)) {
			connectionId = context.getInput("connectionid");
		}
		return connectionId;
	}

	/**
	 * Returns the index of the first exact match, or -1 when none is found.
	 */
	public int indexOf(String[] array, String element) {
		return indexOf(array,element,true);
	}
    
    /**
     * With caseSensitive false, matching uses equalsIgnoreCase, which is how the colon-joined
     * table and column pairs are looked up.
     */
    public int indexOf(String[] array, String element, boolean caseSensitive)
    {							 
        for (int i = 0; i < array.length; i++) {
        	// Linear search; only called with modest-sized arrays.
        	if(!caseSensitive){
	            if (element.equalsIgnoreCase(array[i]))
	                return i;
        	}else if (element.equals(array[i]))
       			return i;
                
        }

        return -1;
    }

    /**
     * Replaces the content of at most the first two password elements with "*****" and keeps the
     * tags. For example, "<password>abc</password>" becomes "<password>*****</password>". The
     * second search starts at the end position found in the text before the first replacement, and
     * any later password elements are left unchanged.
     */
    public String maskPassword(String result) throws ConnectorException
    {
		// Mask the password.
		String passTagBegin = "<password>";
		String passTagEnd = "</password>";
		if (result.indexOf(passTagBegin) > -1)
		{
			int begPos = result.indexOf(passTagBegin);
			int endPos = result.indexOf(passTagEnd, begPos);
			result = result.substring(0, begPos + passTagBegin.length()) + "*****" + result.substring(endPos);
			if (result.indexOf(passTagBegin, endPos) > -1)
			{
				begPos = result.indexOf(passTagBegin, endPos);
				endPos = result.indexOf(passTagEnd, begPos);
				result = result.substring(0, begPos + passTagBegin.length()) + "*****" + result.substring(endPos);
			}
		}
		return result;
    }

	/**
	 * Turns field metadata records into column descriptions. In relationship mode (Operation is
	 * intacctGetRelationship) only relationship fields are returned, with Id, Name, Relationship
	 * and RelatedObject. Otherwise each field becomes a full column record. Synthetic aggregate,
	 * subtotal and Employee SSN fields are appended to the caller's fields list itself. Because
	 * the list is checked for emptiness first, index 0 is always a field from the service, and
	 * that first field is the candidate key and the delete key.
	 */
	public ArrayList<DataRecord> describeColumns(InputContext output, String objectName, ArrayList<DataRecord> fields, boolean createAggregates, boolean createSubtotals) throws ConnectorException
	{
		ArrayList<DataRecord> response = new ArrayList<DataRecord>();
		// Operation and the other settings are read from the context field, while results are
		// written through the output parameter.
		boolean relationship = StringUtil.equalsValue(context.getInput("Operation"), "intacctGetRelationship");

		if (fields.size() == 0){
			throw ErrorFactory.create("IntacctException", "There was no data in the table ( {0} ).", new Object[]{objectName});
		}

		if (createAggregates){
			DataRecord buildDrec = context.newRecord();
			buildDrec.load("*");
			buildDrec.setValue("columnname", itemAggregateName);
			buildDrec.setValue("tablename",objectName);
			buildDrec.setValue("iskey","false");
			buildDrec.setValue("systemdatatype",dataTypeFor("string",false));
			buildDrec.setValue("isreadonly","false");
			buildDrec.setValue("required","false");
			buildDrec.setValue("isnullable","false");
			buildDrec.setValue("description","");
			buildDrec.setValue("other:internalName",itemAggregateName);
			buildDrec.setValue("other:isDeleteKey","false");
			fields.add(buildDrec);
		}

		if (createSubtotals){
			DataRecord buildDrec = context.newRecord();
			buildDrec.load("*");
			buildDrec.setValue("columnname", subtotalAggregateName);
			buildDrec.setValue("tablename",objectName);
			buildDrec.setValue("iskey","false");
			buildDrec.setValue("systemdatatype",dataTypeFor("string",false));
			buildDrec.setValue("isreadonly","false");
			buildDrec.setValue("required","false");
			buildDrec.setValue("isnullable","false");
			buildDrec.setValue("description","");
			buildDrec.setValue("other:internalName",subtotalAggregateName);
			buildDrec.setValue("other:isDeleteKey","false");
			fields.add(buildDrec);
		}

		// Employee gets an extra SSN string column, compared by exact value of objectName.
		if (StringUtil.equalsValue(objectName,"Employee")){
			DataRecord buildDrec = context.newRecord();
			buildDrec.load("*");
			buildDrec.setValue("columnname", "SSN");
			buildDrec.setValue("tablename",objectName);
			buildDrec.setValue("iskey","false");
			buildDrec.setValue("systemdatatype",dataTypeFor("string",false));
			buildDrec.setValue("isreadonly","false");
			buildDrec.setValue("required","false");
			buildDrec.setValue("isnullable","false");
			buildDrec.setValue("description","Employee SSN");
			buildDrec.setValue("other:internalName","SSN");
			buildDrec.setValue("other:isDeleteKey","false");
			fields.add(buildDrec);
		}

		for (int i = 0; i < fields.size(); i++){
			
			DataRecord drec = fields.get(i);

			boolean isList = StringUtil.equalsValue(drec.getValue("dataName"), "Pt_FieldRelationship");
			
			boolean qualifiedRelation = StringUtil.isEmpty(drec.getValue("relationship")) || !StringUtil.contains(drec.getValue("relationship"), "to Many", true);
			
			boolean qualifiedSingles = StringUtil.isEmpty(drec.getValue("relationship"));
			
			// Equivalent to skipping every field that is not a Pt_FieldRelationship when in
			// relationship mode.
			if (!(isList && relationship) && relationship) {
				continue;
			}
			
			// An empty relationship passes both checks, so outside relationship mode this skips
			// only fields whose relationship contains "to Many", as StringUtil.contains matches
			// it.
			if (!relationship && !qualifiedSingles && !qualifiedRelation)
			{
				continue;
			}

			// Custom fields carry their name in CustomColumn when ColumnName is empty.
			String columnName = StringUtil.isEmpty(drec.getValue("ColumnName")) ? drec.getValue("CustomColumn") : drec.getValue("ColumnName");
			boolean iskey = isKeyColumn(objectName, columnName, i == 0);
			boolean isDeleteKey = i == 0;

			// RECORD_URL is dropped on every table; other exclusions need the exact table:column
			// pair from excludedFields.
			if (columnName.equalsIgnoreCase("RECORD_URL") || indexOf(excludedFields, objectName + ":" + columnName, false) > -1)
			{
				continue;
			}
			else
			{
				String description = "";
				if (relationship)
				{
					output.setValue("Id", drec.getValue("id"));
					output.setValue("Name", columnName);
					output.setValue("Relationship", drec.getValue("relationship"));
					output.setValue("RelatedObject", drec.getValue("relatedObject"));
				}
				else
				{
					// DataType is preferred and systemdatatype is the fallback; the Task TaskNo
					// and ReportingPeriod Budgeting overrides below replace whatever was found.
					String type = drec.getValue("DataType");
					type = StringUtil.isEmpty(type) ? drec.getValue("systemdatatype") : type;

					if (StringUtil.equalsValue(objectName, "Task") && StringUtil.equalsValue(columnName, "TaskNo")){
						type = "string";
					}

					int maxLength = StringUtil.toInt(drec.getValue("MaxLength"), 0);
					// MinimumColumnSize defaults to -1, so without it the reported size is just
					// MaxLength.
					int minSize = StringUtil.toInt(context.getInput("MinimumColumnSize"), -1);
					String readOnly = drec.getValue("isReadOnly");

					// Some read-only columns are reported as writable for specific tables.
					if ((columnName.equalsIgnoreCase("Docno") || columnName.equalsIgnoreCase("Docid")) && StringUtil.equalsValue(objectName, "SODOCUMENT"))
					{
						readOnly = "false";
					}
					else if (columnName.equalsIgnoreCase("ITEMID") && StringUtil.equalsValue(objectName, "CONTRACTUSAGE"))
					{
						readOnly = "false";
					}
					else if (columnName.equalsIgnoreCase("FORM1099BOX") && StringUtil.equalsValue(objectName, "VENDOR"))
					{
						readOnly = "false";
					}

					if(columnName.equalsIgnoreCase("Budgeting") && StringUtil.equalsValue(objectName, "ReportingPeriod")){
						type = "boolean";
					}

					description = drec.getValue("description");
					String systemDataType = "";

					// For Pt_FieldInt fields, "integer" is forced when the type lacks "int" or for
					// Customer key columns. This second case skips dataTypeFor, which would
					// otherwise report any key as "string".
					if (StringUtil.equalsValue(drec.getValue("dataName"), "Pt_FieldInt"))
					{
						if (!type.contains("int") || (iskey && StringUtil.equalsValue(objectName, "Customer")))
						{
							systemDataType = "integer";
						}
						else
						{
							systemDataType = dataTypeFor(type,iskey);
						}
					}
					else
					{
						systemDataType = dataTypeFor(type,iskey);
					}
					

					output.setValue("columnname", toPropertyName(columnName));
					output.setValue("tablename", objectName);
				
					boolean required;
					output.setValue("iskey", "" + iskey);
					output.setValue("systemdatatype", systemDataType);
					output.setValue("isreadonly", readOnly);
					
					// Key columns are reported as required and not nullable; all other columns are
					// optional and nullable.
					if(iskey)
					{	
						required=true;
					}
					else
						{
						
						required=false;
						}
			
					output.setValue("required",""+required);
					output.setValue("isnullable",""+!required);
					output.setValue("description", description);
					// Relationship list fields store their internal name in upper case; other
					// fields keep the name as received.
					if (isList)
					{
						output.setValue("other:internalName", columnName.toUpperCase());
					}
					else
					{
						output.setValue("other:internalName", columnName);
					}
					output.setValue("other:isDeleteKey", "" + isDeleteKey);
					// The size is the larger of MaxLength and MinimumColumnSize, and is set only
					// for string columns with a positive MaxLength. For example, MaxLength 40 and
					// minimum 100 give "100"; MaxLength 40 with no minimum gives "40".
					if (maxLength > 0 && StringUtil.equalsValue(systemDataType, "string"))
					{
						output.setValue("columnsize", maxLength >= minSize ? "" + maxLength : "" + minSize);
					}
				}
				// The current output row is copied into a new record before reset clears it, so
				// the next field starts from empty values.
				DataRecord record = output.newRecord();
				record.load(output.getCurrent());
				response.add(record);
				output.reset();
			}
		}

		return response;

	}

	/**
	 * For tables listed in keyColumns, only the listed table:column pairs are keys, ignoring case.
	 * For any other table, the first field counts as a key only when it is named Recordno, and
	 * Contractusage and Contractallocationforbundle are exempt. For example, on CLASS both CLASSID
	 * and RECORDNO are keys; on an unlisted table a Recordno at index 0 is a key, and one at any
	 * other index is not.
	 */
	private boolean isKeyColumn(String tableName, String columnName, boolean candidateKey) throws ConnectorException
	{

		boolean isKeyedTable = isKeyedTable(tableName);
		boolean isEntryTable = isEntryTable(tableName);
		boolean iskey = false;
		if (isKeyedTable)
		{
			iskey = isListedKeyColumn(tableName, columnName);
		}
		else if (candidateKey && columnName.equalsIgnoreCase("Recordno"))
		{
			if (!tableName.equalsIgnoreCase("Contractusage") && !tableName.equalsIgnoreCase("Contractallocationforbundle"))
			{
				iskey = true;
			}
		}
		if (!iskey && isEntryTable)
		{
			iskey = false;
		}
		return iskey;
	}
		
	private boolean isEntryTable(String tableName) throws ConnectorException {
		for (String entryTable : entryTables)
		{
			if (tableName.equalsIgnoreCase(entryTable))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * A table is keyed if any keyColumns entry has it before the colon, compared ignoring case;
	 * every entry contains a colon, so the substring is defined.
	 */
	public static boolean isKeyedTable(String tableName) throws ConnectorException
	{
		for (String keyColumn : keyColumns)
		{
			if (tableName.equalsIgnoreCase(keyColumn.substring(0, keyColumn.indexOf(":"))))
			{
				return true;
			}
		}
		return false;
	}

	private boolean isListedKeyColumn(String tableName, String columnName)
	{
		return indexOf(keyColumns, tableName + ":" + columnName, false) > -1;

	}

	  /**
	   * Keys are always reported as "string", whatever type the service gives.
	   */
	  public String dataTypeFor(String type, boolean isKey)
	  {
	    if (isKey) return "string";
	    return normalizeDataType(type);
	  }

	  /**
	   * Maps number to decimal, integer to long and base64_encoded to string, ignoring case; any
	   * other type is passed through unchanged.
	   */
	  public String normalizeDataType(String type)
	  {
	    if (type.equalsIgnoreCase("number")) return "decimal";
	    if (type.equalsIgnoreCase("integer")) return "long";
	    if (type.equalsIgnoreCase("base64_encoded")) return "string";
	    return type;
	  }

	  /**
	   * Checks the whole accumulated response text, which raises any service error or stored
	   * transfer failure.
	   */
	  public void processBuffer() throws ConnectorException {
		String text = buffer.toText();
		try
		{
			checkResponse(text, context);
		}
		catch (ConnectorException dhe)
		{
			
			throw dhe;
		}
	}
	  
	  // The handlers below must be implemented to satisfy the interface.
	  // Even if they are empty.
	  
		@Override
		public void onStartTransfer(int timeout){}

		@Override
		public void onSslStatus(String socStatus){}

		@Override
		public void onSetCookie(String message, String server, String error, String host, String data, boolean stop) {}

		/**
		 * Only calls with statusCode 1 are handled. Each chunk is decoded, appended to buffer and
		 * passed to the selected parser, so the parser sees the response in pieces as they arrive.
		 * Failures are stored in pendingException instead of being thrown from the callback, and a
		 * later failure replaces an earlier one.
		 */
		@Override
		public void onTransfer(int statusCode, long dataLength, int error, byte[] data) {
			if(statusCode == 1){
	    		try{
	    			decoder.write(data);
	    			String text = decoder.toText();
	    			if(useAlternateParser){
	    				try{
	    					buffer.append(text);
	    					alternateParser.parse(text);
	    				}catch(Exception e){
	    					pendingException = new ConnectorException("", e.getMessage());
	    				}
	    					
	    			}else{
	    				try{
		    				buffer.append(text);
	    					parser.parse(text);
	    				}catch(Exception e){
	    					pendingException = new ConnectorException("", e.getMessage());
	    				}
	    			}		
	    		}catch(ConnectorException dhe){
	    			pendingException = dhe;
	    		}
			}	
			
			
		}

		@Override
		public void onConnected(int code, String data) {
			
		}

		@Override
		public void onConnectionStatus(String socStatus, int timeout, String proxyAutoDetect) {
		}

		@Override
		public void onDisconnected(int statusCode, String statusLine) {
		}

		@Override
		public void onError(int errorCode, String description) {
		}

		@Override
		public void onHeader(String field, String value) {
		}

		@Override
		public void onRedirect(String dataType, boolean[] isDocMode) {			
		}

		@Override
		public void onServerAuthentication(byte[] headerName, String value, String encodingType, String messageId, boolean[] isDocMode) {			
		}

		@Override
		public void onEndTransfer(int direction) {
		}

		@Override
		public void onStatus(String messageId, int statusCode, String description) {
		}

		@Override
		public void onLog(int logLevel, String message, String logType) {
		}

	    /**
	     * The listener argument must implement ClientListener, because it is cast before being
	     * registered with the client built in configureRequest.
	     */
	    public void send(Object listener)
	    {
	        client.register((ClientListener) listener);
	    }
}
