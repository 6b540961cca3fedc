package RaltaTor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The base of the operations that build requests from a table script's statement: the login (sender ID and
 * password; company ID, user and password, or session ID) around readByQuery (object, fields and query from
 * XmlRequestBuilder, page size, return format), readMore by result id, or lookup (an object's field list).
 * The aggregate column names are IntacctConnector's.
 */
public abstract class RequestBuilder extends IntacctConnector implements Loadable {

    // Table:field of the entries that links them to their document's key
    private static final String[] entryLinks = new String[] {
        "SODOCUMENT:DOCHDRID", "TIMESHEET:TIMESHEETKEY", "GLBATCH:BATCHNO", "ALLOCATION:ALLOCATIONKEY", "APBILL:RECORDKEY"};

    protected RequestContext requestContext;
    protected DataRecord requestParams;
    protected QueryContext query;
    protected TableSchema schema;
    protected XmlRequestBuilder statementBuilder;
    protected String tableName;
    protected boolean includeDetailAggregate;
    protected ArrayList<DataRecord> batchResults = new ArrayList<DataRecord>();

    public abstract String parseStatement();

    public void loadData(RequestContext request) throws ProviderException {
    }

    /** Runs the operation: loadData, or an override of this where the operation throws the script's errors. */
    public void execute(RequestContext request) throws ConnectorException {
        try {
            loadData(request);
        } catch (ProviderException e) {
            throw e.getCause() instanceof ConnectorException ? (ConnectorException) e.getCause() : new ConnectorException("", e.getMessage());
        }
    }

    @Override
    public void load(ScriptRequest cmd) throws ConnectorException {
        execute((RequestContext) cmd);
    }

    @Override
    public String getInfo() {
        return parseStatement();
    }

    /** Reads the call's query (object "query"), table script (object "schema") and inputs. */
    protected void initialize(RequestContext request) {
        requestContext = request;
        context = request;
        query = (QueryContext) request.getObject("query");
        schema = (TableSchema) request.getObject("schema");
        tableName = schema.getTableName();
        statementBuilder = new XmlRequestBuilder(query.getStatement(), schema, query.getStatement().getType());
        requestParams = request.newRecord();
        requestParams.load("*");
        includeDetailAggregate = StringUtil.toBoolean(request.getInput("IncludeDetailAggregate"), false);
    }

    protected static ProviderException providerError(SQLException e) {
        return (ProviderException) new ProviderException(e.getSQLState(), e.getMessage()).initCause(e);
    }

    /**
     * LIST_COLUMNS: the lookup of entity. Else readByQuery of entity (fields and filter, when empty, from the
     * statement), or with a token readMore of resultId.
     */
    protected String buildRequest(String kind, String entity, String token, int pageSize, String resultId, String fields, String filter) {
        String format = StringUtil.toBoolean(context.getInput("ReturnFormatAsXML"), true) ? "" : "<returnFormat>json</returnFormat>";
        if (kind.equals("LIST_COLUMNS")) {
            return envelope("<lookup><object>" + esc(entity) + "</object></lookup>");
        }
        if (!StringUtil.isEmpty(token)) {
            return envelope("<readMore><object>" + esc(entity) + "</object>"
                    + (StringUtil.isEmpty(resultId) ? "" : "<resultId>" + esc(resultId) + "</resultId>") + format + "</readMore>");
        }
        ArrayList<String> selected = new ArrayList<String>();
        for (String field : StringUtil.split(StringUtil.isEmpty(fields) ? statementBuilder.getFields() : fields, true, ',')) {
            if (!field.equalsIgnoreCase(itemAggregateName) && !field.equalsIgnoreCase(subtotalAggregateName)) {
                selected.add(field);
            }
        }
        return envelope("<readByQuery><object>" + esc(entity) + "</object><fields>" + esc(selected.isEmpty() ? "*" : String.join(",", selected))
                + "</fields><query>" + esc(StringUtil.isEmpty(filter) ? statementBuilder.getWhereClause() : filter) + "</query>"
                + (pageSize > 0 ? "<pagesize>" + pageSize + "</pagesize>" : "") + format + "</readByQuery>");
    }

    protected String buildTableRequest(String kind, String entity) {
        return buildRequest(kind, entity, "", -1, null, "", "");
    }

    protected String buildRequest(String kind) {
        return buildReportRequest(kind, null, "", -1);
    }

    /**
     * DESCRIBECUSTOMREPORT: the definition of the custom report named by ReportName. Else a run of it with the
     * arguments (XML) and page size, or with a report id readMore of its rows.
     */
    protected String buildReportRequest(String kind, String reportId, String arguments, int pageSize) {
        if (!StringUtil.isEmpty(reportId)) {
            return envelope("<readMore><reportId>" + esc(reportId) + "</reportId></readMore>");
        }
        return envelope("<readReport" + (kind.equals("DESCRIBECUSTOMREPORT") ? " returnDef=\"true\"" : "") + "><report>" + esc(context.getInput("ReportName"))
                + "</report>" + (StringUtil.isEmpty(arguments) ? "" : "<arguments>" + arguments + "</arguments>")
                + (pageSize > 0 ? "<pagesize>" + pageSize + "</pagesize>" : "") + "</readReport>");
    }

    protected String envelope(String function) {
        String session = context.getInput("SessionID");
        String login = !StringUtil.isEmpty(session) ? "<sessionid>" + esc(session) + "</sessionid>"
                : "<login><userid>" + esc(context.getInput("User")) + "</userid><companyid>" + esc(context.getInput("CompanyID"))
                + "</companyid><password>" + esc(context.getInput("Password")) + "</password></login>";
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><control><senderid>" + esc(context.getInput("SenderID"))
                + "</senderid><password>" + esc(context.getInput("SenderPassword")) + "</password><controlid>" + serviceName
                + "</controlid><uniqueid>false</uniqueid><dtdversion>3.0</dtdversion></control><operation><authentication>" + login
                + "</authentication><content><function controlid=\"" + serviceName + "\">" + function + "</function></content></operation></request>";
    }

    protected static String esc(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Posts a request and returns the records under rowPath of its answer, after checking it for errors. */
    protected ArrayList<DataRecord> post(String data, String rowPath) throws ConnectorException {
        configureRequest();
        send(this);
        useAlternateParser = false;
        parser = new XmlParser(context);
        parser.setMapping(new Hashtable(), rowPath, false);
        try {
            client.setPostData(data);
            client.execute("post");
        } finally {
            client.reset();
        }
        processBuffer();
        return parser.getRecords();
    }

    protected ColumnInfo getPrimaryKeyColumn() {
        for (ColumnInfo column : schema.getColumns()) {
            if (column.isKey()) {
                return column;
            }
        }
        return schema.getColumns()[0];
    }

    /** The entries of the document whose key is given, as XML. */
    protected String buildItemListXml(String key, String table) throws ProviderException {
        String entry = statementBuilder.entityElementName(table);
        return buildListXml(entry, entry, table, key);
    }

    protected String buildSubtotalsXml(String key, String table) throws ProviderException {
        return buildListXml(table + "SUBTOTALS", "Sodocumentsubtotals", table, key);
    }

    private String buildListXml(String object, String tag, String table, String key) throws ProviderException {
        String link = "DOCHDRID";
        for (String entryLink : entryLinks) {
            if (entryLink.startsWith(table.toUpperCase() + ":")) {
                link = entryLink.substring(entryLink.indexOf(':') + 1);
            }
        }
        StringBuilder xml = new StringBuilder("<" + tag + "_ItemList>");
        try {
            String filter = link + " = '" + StringUtil.replaceAll(key, "'", "\\'") + "'";
            for (DataRecord rec : post(buildRequest("SELECT", object, "", -1, null, "*", filter), resultDataPath + "/" + object.toLowerCase())) {
                xml.append("<").append(tag).append(">");
                for (String name : rec.getNames()) {
                    xml.append("<").append(name).append(">").append(esc(rec.getValue(name))).append("</").append(name).append(">");
                }
                xml.append("</").append(tag).append(">");
            }
        } catch (ConnectorException e) {
            throw providerError(e);
        }
        return xml.append("</").append(tag).append("_ItemList>").toString();
    }
}
