/*
 * Turns a parsed SQL statement and a table schema into the parts of a remote API request: a
 * comma-separated field list, a filter expression built from the WHERE tree, a delete key string,
 * and an XML body for create or update. A caller constructs the builder with the statement, schema
 * and operation, calls one or more read methods, and then fetches the stored results through the
 * getters. For create and update, the line-item tables TIMESHEET, GLBATCH, SODOCUMENT, ALLOCATION,
 * APBILL and ARINVOICE are filled into fixed string templates. Any other table, or a template
 * table that produces empty text, gets a document built from parallel xpath and value vectors.
 * Column names are mapped to internal API names through schema properties. Updates reuse the WHERE
 * walker in a capture mode (updateMode, updateColumn, updateValue) to pull out the key value.
 */
package RaltaTor;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Results live in instance fields, and updateMode is set to true but never cleared, so after an
 * update body is built, any later buildWhereClause call on the same instance keeps capturing
 * updateValue.
 */
public class XmlRequestBuilder {
    /**
     * Pattern that formatDate uses for every date and timestamp criterion value: month/day/year
     * followed by 24-hour time.
     */
    private static final String DATE_FORMAT = "MM/dd/yyyy HH:mm:ss";
    /**
     * Schema column property that holds the API-side column name; columnName, the
     * ExpressionReader.readColumn calls and addPrimaryKeyFilter all read it.
     */
    private static final String INTERNAL_NAME_KEY = "other:internalname";
    /**
     * Root xpath of the generic update body; the table name is appended to it, giving for example
     * /update/CUSTOMER.
     */
    private static final String UPDATE_PATH = "/update/";
    /**
     * Root xpath of the generic create body, used whenever the operation is not UPDATE.
     */
    private static final String CREATE_PATH = "/create/";

    /**
     * Stored by readFieldsAndWhere; stays null until that method runs.
     */
    private String whereClause;
    /**
     * Stored by readFields or readFieldsAndWhere; holds "*" when no field name could be collected.
     */
    private String fields;
    private String xmlBody;
    /**
     * Stored by readDeleteClause: formatted delete-key values joined by commas.
     */
    private String deleteClause;

    private TableSchema metadata = null;
    private SqlStatement query; //used to read the from clause as well as the fields and the insert/update columns
    private StatementType operation; // this is to tell if the operation is update or create

    //maps the names of the states in the query itself into the api values
    private Hashtable<String, String> stateCodes;

    // temporarily hold the value of the update key column from the criteria, see method buildWhereClause
    private String updateValue = "";
    // Set while building an update request so that the key value is captured from the criteria.
    private boolean updateMode = false;
    // Name of the key column whose value is captured while building an update request.
    private String updateColumn;

    /**
     * Upper-case TABLE:COLUMN pairs; isIgnoredColumn compares them case-insensitively, and
     * appendCriteria drops any WHERE comparison on these columns.
     */
    private String ignoredColumns[] = new String[]{"ITEM:UOM_SOUOMDETAIL_CONVFACTOR", "ITEM:UOM_SOUOMDETAIL_CONVFACTOR", "ITEM:UOM_INVUOMDETAIL_UNIT","ITEM:BASEPRICE","ITEM:IONORDER","CUSTOMER:DISPLAYCONTACT_CONTACTNAME","CUSTOMER:DISPLAYCONTACT_PREFIX","CUSTOMER:DISPLAYCONTACT_INITIAL", "CUSTOMER:DISPLAYCONTACT_TAXGROUP", "PROJECT:PROJECTCATEGORY", "PROJECT:PROJECTSTATUS"};

    /**
     * In an ARINVOICE body, columns with these names are turned into year/month/day elements even
     * when the schema does not type them as DATE or TIMESTAMP.
     */
    private static final String[] dateColumns = new String[]{"DATEDUE", "DATEPOSTED", "DATECREATED", "EXCHRATEDATE"};

    /**
     * In an ARINVOICE body, these columns skip date and boolean conversion and keep the raw value
     * read from the statement.
     */
    private static final String[] keyColumns = new String[]{"BATCHKEY", "INVOICENO", "PONUMBER", "EXTERNALID"};

    /**
     * StringUtil.formatTemplate fills the placeholders in array order: {0} gets the header
     * elements and {1} the entry list. getTemplate also returns this template for a create on any
     * table it does not list by name.
     */
    private String genericCreateTemplate =
            "      <create>\r\n" +
                    "          <GLBATCH>\r\n" +
                    "              {0}\r\n" +
                    "              <ENTRIES>\r\n" +
                    "                  {1}\r\n" +
                    "              </ENTRIES>\r\n" +
                    "          </GLBATCH>\r\n" +
                    "      </create>";

    private String sodocumentCreateTemplate =
            "      <create>\r\n" +
                    "          <SODOCUMENT>\r\n" +
                    "              {0}\r\n" +
                    "              <SODOCUMENTENTRIES>\r\n" +
                    "                  {1}\r\n" +
                    "              </SODOCUMENTENTRIES>\r\n" +
                    "          </SODOCUMENT>\r\n" +
                    "      </create>";

    private String sodocumentUpdateTemplate =
            "      <update>\r\n" +
                    "          <SODOCUMENT>\r\n" +
                    "              {0}\r\n" +
                    "              <SODOCUMENTENTRIES>\r\n" +
                    "                  {1}\r\n" +
                    "              </SODOCUMENTENTRIES>\r\n" +
                    "          </SODOCUMENT>\r\n" +
                    "      </update>";

    private String glbatchUpdateTemplate =
            "      <update>\r\n" +
                    "          <GLBATCH>\r\n" +
                    "              {0}\r\n" +
                    "              <ENTRIES>\r\n" +
                    "                  {1}\r\n" +
                    "              </ENTRIES>\r\n" +
                    "          </GLBATCH>\r\n" +
                    "      </update>";

    private String timesheetCreateTemplate =
            "      <create>\r\n" +
                    "          <TIMESHEET>\r\n" +
                    "              {0}\r\n" +
                    "              <TIMESHEETENTRIES>\r\n" +
                    "                  {1}\r\n" +
                    "             </TIMESHEETENTRIES>\r\n" +
                    "          </TIMESHEET>\r\n" +
                    "      </create>\r\n";

    private String timesheetUpdateTemplate =
            "      <update>\r\n" +
                    "          <TIMESHEET>\r\n" +
                    "              {0}\r\n" +
                    "              <TIMESHEETENTRIES>\r\n" +
                    "                {1}\r\n" +
                    "              </TIMESHEETENTRIES>\r\n" +
                    "          </TIMESHEET>\r\n" +
                    "      </update>\r\n";

    /**
     * Has three slots: {0} header, {1} line items and {2} subtotals.
     */
    private String sotransactionCreateTemplate =
            "      <create_sotransaction>\r\n" +
                    "          {0}\r\n" +
                    "          <sotransitems>\r\n" +
                    "              {1}\r\n" +
                    "          </sotransitems>\r\n" +
                    "          <subtotals>\r\n" +
                    "              {2}\r\n" +
                    "          </subtotals>\r\n" +
                    "      </create_sotransaction>";

    /**
     * The document key goes into the key attribute through {0}, and the updated line items through
     * {1}.
     */
    private String sotransactionUpdateTemplate =
            "      <update_sotransaction key=\"{0}\">\r\n" +
                    "          <updatesotransitems>\r\n" +
                    "              {1}\r\n" +
                    "          </updatesotransitems>\r\n" +
                    "      </update_sotransaction>\r\n";

    /**
     * buildArInvoiceXml replaces a date value with this fragment; the parsed year, month and day
     * fill {0}, {1} and {2}, and the fragment then sits inside the column's own element.
     */
    private String dateTemplate = "\r\n" +
            "    <year>{0}</year>\r\n" +
            "    <month>{1}</month>\r\n" +
            "    <day>{2}</day>\r\n";

    private String allocationCreateTemplate =
            "      <create>\r\n" +
                    "          <ALLOCATION>\r\n" +
                    "              {0}\r\n" +
                    "              <ALLOCATIONENTRIES>\r\n" +
                    "                  {1}\r\n" +
                    "              </ALLOCATIONENTRIES>\r\n" +
                    "          </ALLOCATION>\r\n" +
                    "      </create>";

    private String allocationUpdateTemplate =
            "      <update>\r\n" +
                    "          <ALLOCATION>\r\n" +
                    "              {0}\r\n" +
                    "              <ALLOCATIONENTRIES>\r\n" +
                    "                  {1}\r\n" +
                    "              </ALLOCATIONENTRIES>\r\n" +
                    "          </ALLOCATION>\r\n" +
                    "      </update>";

    private String apbillCreateTemplate =
            "      <create>\r\n" +
                    "          <APBILL>\r\n" +
                    "              {0}\r\n" +
                    "              <APBILLITEMS>\r\n" +
                    "                  {1}\r\n" +
                    "              </APBILLITEMS>\r\n" +
                    "          </APBILL>\r\n" +
                    "      </create>";

    private String apbillUpdateTemplate =
            "      <update>\r\n" +
                    "          <APBILL>\r\n" +
                    "              {0}\r\n" +
                    "              <APBILLITEMS>\r\n" +
                    "                  {1}\r\n" +
                    "              </APBILLITEMS>\r\n" +
                    "          </APBILL>\r\n" +
                    "      </update>";

    /**
     * Filled by buildArInvoiceXml with lower-case header elements in {0} and the invoice item list
     * in {1}.
     */
    private String arInvoiceCreateTemplate =
            "      <create_invoice>\r\n" +
                    "          {0}\r\n" +
                    "          <invoiceitems>\r\n" +
                    "              {1}\r\n" +
                    "          </invoiceitems>\r\n" +
                    "      </create_invoice>";



    /**
     * The state code table has to exist before appendCriteria runs, because GLBATCH state criteria
     * are translated through it.
     */
    public XmlRequestBuilder(SqlStatement query, TableSchema metadata, StatementType operation) {
        this.metadata = metadata;
        this.operation = operation;
        this.query = query;

        initStateCodes();
    }

    public String getWhereClause() {
        return whereClause;
    }

    public String getFields() {
        return fields;
    }

    public String getXmlBody() {
        return xmlBody;
    }

    public String getDeleteClause() {
        return deleteClause;
    }

    /**
     * Fills only the field list; the WHERE clause, delete clause and XML body stay untouched.
     */
    public void readFields() throws DriverException {
        fields = buildFieldList();
    }

    /**
     * Builds the field list and then the filter text. Neither step depends on the other, but both
     * read the same statement and schema.
     */
    public void readFieldsAndWhere() throws DriverException {
        fields = buildFieldList();
        whereClause = buildWhereClause();
    }

    /**
     * Requires the statement's WHERE to be a single Comparison, because buildDeleteClause casts it
     * directly.
     */
    public void readDeleteClause() throws DriverException {
        deleteClause = buildDeleteClause();
    }

    /**
     * For an update on a template table this also sets updateMode and updateValue as side effects
     * of building the body.
     */
    public void readXmlBody() throws DriverException {
        xmlBody = buildXmlBody();
    }

    /**
     * Walks a composite column depth-first and appends resolved names. The processed list is
     * shared with buildFieldList, so a name is emitted only once across top-level and nested
     * columns. Children that are not ColumnNode are ignored, and a null name (a client-side
     * column) is skipped.
     */
    private void appendFieldNames(CompositeColumn composite, StringBuffer fieldsSb, List processed) throws DriverException {

        for (SqlNode obj : composite.getChildren()) {
            if (obj instanceof ColumnNode) {
                ColumnNode colNode = (ColumnNode) obj;
                if (colNode instanceof CompositeColumn) {
                    appendFieldNames((CompositeColumn) colNode, fieldsSb, processed);
                } else {
                    String name = resolveInternalName(colNode.getName());
                    if (name != null && !processed.contains(name)) {
                        processed.add(name);
                        if (fieldsSb.length() > 0) {
                            fieldsSb.append(",");
                        }
                        fieldsSb.append(name);
                    }
                }
            }

        }
    }

    /**
     * Only SELECT statements contribute field names; every other statement type yields "*".
     * Excluded columns are skipped. An AllColumns entry throws away what has been gathered and
     * lists every schema column, without the duplicate check. For example, SELECT a, b, * produces
     * only the schema's own column names.
     */
    private String buildFieldList() throws DriverException {
        StringBuffer str = new StringBuffer();

        if (query instanceof SelectStatement && query.getColumns() != null) {
            List processedFields = new ArrayList();

            for (ColumnNode obj : query.getColumns()) {
                if (obj instanceof ExcludedColumn) {
                    continue;
                }
                if (obj instanceof CompositeColumn) {
                    appendFieldNames((CompositeColumn) obj, str, processedFields);
                } else if (obj instanceof AllColumns) {
                    // Clearing the buffer keeps explicitly named columns from being listed twice
                    // alongside the full schema list.
                    str.setLength(0);
                    for (int k = 0; k < metadata.getColumnCount(); k++) {
                        String name = resolveInternalName(metadata.getColumnName(k));
                        if (name == null) {
                            continue;
                        }
                        str.append((str.length() == 0) ? name : ("," + name));
                    }
                    // Columns that follow the * in the select list are not processed.
                    break;
                } else {
                    String name = resolveInternalName(obj.getName());
                    if (name != null && !processedFields.contains(name)) {
                        processedFields.add(name);
                        if (str.length() > 0) {
                            str.append(",");
                        }
                        str.append(name);
                    }
                }
            }
        }
        // Also covers the case where every selected column resolved to null, for example when all
        // of them are client-side.
        if (str.length() == 0) {
            str.append("*");
        }
        return str.toString();
    }

    /**
     * Template tables are tried first. If their builder returns empty text, control falls through
     * to the generic xpath document. ARINVOICE uses its own builder, and its result is returned
     * whenever it is non-empty.
     */
    private String buildXmlBody() throws DriverException {
        if (query.getTableName().toUpperCase().equals("TIMESHEET")
                || query.getTableName().toUpperCase().equals("GLBATCH")
                || query.getTableName().toUpperCase().equals("SODOCUMENT")
                || query.getTableName().toUpperCase().equals("ALLOCATION")
                || query.getTableName().toUpperCase().equals("APBILL")
                ) {
            String simpleXml = buildSimpleXml();
            if (!StringUtil.isNullOrEmpty(simpleXml)) {
                return simpleXml;
            }
        } else if (query.getTableName().toUpperCase().equals("ARINVOICE")) {
            String invoiceXml = buildArInvoiceXml();
            if (!StringUtil.isNullOrEmpty(invoiceXml)) {
                return invoiceXml;
            }
        }

        int xpathVersion = -1;

        boolean isUpdate = operation == StatementType.UPDATE;

        Vector xpaths = new Vector();
        Vector values = new Vector();

        int countColumns = query.getColumns().size();
        // The root and table entries carry empty values, so the document gets /create or /update
        // and then /create/TABLE before any column path.
        String rootPath = isUpdate ? UPDATE_PATH : CREATE_PATH;
        xpaths.add(rootPath);
        values.add("");

        String tableName = query.getTableName();
        String tablePath = rootPath + tableName;
        xpaths.add(tablePath);
        values.add("");

        // The key path goes right after the table element and before the column values; a missing
        // key equality in the WHERE throws NoPrimaryKey here.
        if (isUpdate) {
            addPrimaryKeyFilter(xpaths, values, tablePath);
        }

        for (int i = 0; i < countColumns; i++) {
            ColumnNode colNode = query.getColumns().get(i);

            DataInfo row = new DataInfo();
            // Each SET or INSERT column's value is read from its expression, which this cast
            // assumes is a ValueNode.
            DataInfo val = ExpressionReader.readValue((ValueNode) colNode.getValue(), row);

            // A null internal name marks a client-side column, which is left out of the body.
            String colName = resolveInternalName(colNode.getName());
            if (colName != null) {
                // Dots in the internal name become path steps: ADDRESS.CITY under /create/CUSTOMER
                // gives /create/CUSTOMER/ADDRESS/CITY. The type lookup below still uses the SQL
                // column name.
                String colPath = tablePath + "/" + colName.replace(".", "/");
                String colValue = val.value;

                // Boolean columns are converted with StringUtil.toBooleanFlag before they are
                // placed in the document.
                if (this.metadata.getColumnType(colNode.getName()) == Types.BOOLEAN) {
                    colValue = StringUtil.toBooleanFlag(colValue);
                }

                xpaths.add(colPath);
                values.add(colValue);
            }
        }
        XPathDocument finalRequestBody = new XPathDocument(xpaths, values);
        // Compact output without indentation.
        finalRequestBody.setIndented(false);
        return finalRequestBody.toString();
    }

    /**
     * Every column except the item aggregate becomes an element named after the raw SQL column, in
     * {0}. The aggregate column's text, minus its <ENTRY_ItemList> wrapper, becomes {1}. For an
     * update, the key column is the first schema column flagged as key, or the first schema column
     * when none is flagged. Its value is captured from the WHERE clause and appended to the
     * header. Returning "" when no entry list was supplied makes buildXmlBody fall back to the
     * xpath document.
     */
    private String buildSimpleXml() throws DriverException {
        int countColumns = query.getColumns().size();
        String otherColumnsXml = "";
        String entryListXml = "";
        for (int i = 0; i < countColumns; i++) {
            ColumnNode colNode = query.getColumns().get(i);

            DataInfo row = new DataInfo();
            String colValue = ExpressionReader.readValue((ValueNode) colNode.getValue(), row).value;
            if (this.metadata.getColumnType(colNode.getName()) == Types.BOOLEAN) {
                colValue = StringUtil.toBooleanFlag(colValue);
            }

            // The aggregate column is matched case-insensitively against
            // RequestBuilder.itemAggregateName. Its wrapper tag comes from entityElementName, for
            // example <GLENTRY_ItemList> for GLBATCH.
            if (colNode.getName().toLowerCase().equals(RequestBuilder.itemAggregateName.toLowerCase())) {
                String strtag = "<" + this.entityElementName(query.getTableName()) + "_ItemList>";
                String endtag = "</" + this.entityElementName(query.getTableName()) + "_ItemList>";
                if (colValue.toLowerCase().startsWith(strtag.toLowerCase())) {
                    colValue = colValue.substring(strtag.length(), colValue.length() - strtag.length() - 1);
                }
                if (colValue.toLowerCase().endsWith(endtag.toLowerCase())) {
                    colValue = colValue.substring(0, colValue.length() - endtag.length() - 1);
                }
                entryListXml = colValue;
            } else {
                otherColumnsXml += "<" + colNode.getName() + ">" + colValue + "</" + colNode.getName() + ">\r\n";
            }
        }

        boolean isUpdate = operation == StatementType.UPDATE;

        if (isUpdate) {
            updateMode = true;
            // Defaults to the first schema column, so a schema without a key flag still yields a
            // key name.
            ColumnInfo key = metadata.getColumns()[0];
            for (ColumnInfo column : metadata.getColumns()) {
                if (column.isKey()) {
                    key = column;
                    break;
                }
            }
            // Must be set before buildWhereClause runs, because appendCriteria compares each
            // criterion's column name against it.
            updateColumn = key.getName();
            // called for its side effect of capturing updateValue
            buildWhereClause();

            // When the WHERE clause has no condition on the key column, updateValue keeps its
            // previous value, which starts as ""; in that case no key element is added and the
            // update is still built.
            if (!StringUtil.isNullOrEmpty(updateValue)) {
                otherColumnsXml += "<" + key.getName() + ">" + updateValue + "</" + key.getName() + ">\r\n";
            }
        }

        // The template is chosen case-insensitively from the table name and the operation.
        String template = getTemplate(query.getTableName(), isUpdate);
        if (!StringUtil.isNullOrEmpty(entryListXml)) {
            return StringUtil.formatTemplate(template, new String[]{otherColumnsXml, entryListXml});
        } else {
            return "";
        }
    }

    /**
     * Works like buildSimpleXml but with lower-case element names. Date columns become nested
     * year/month/day elements, A_B column names become nested elements, and a second aggregate
     * column supplies the subtotals. An update still captures the key from the WHERE clause, but
     * getTemplate throws for ARINVOICE updates, so only create produces a body.
     */
    private String buildArInvoiceXml() throws DriverException {
        int countColumns = query.getColumns().size();
        String tableElementName = query.getTableName();
        String otherColumnsXml = "";
        String entryListXml = "";
        String subtotalListXml = "";

        for (int i = 0; i < countColumns; i++) {
            ColumnNode colNode = query.getColumns().get(i);
            DataInfo row = new DataInfo();
            DataInfo val = ExpressionReader.readValue((ValueNode) colNode.getValue(), row);
            String colValue = val.value;
            // Key columns bypass conversion: an INVOICENO value passes through as read even if the
            // schema types it as a date.
            if (!StringUtil.asList(keyColumns).contains(colNode.getName().toUpperCase())) {
                // A column is treated as a date when its name is listed or the schema types it as
                // DATE or TIMESTAMP. The value is parsed, with LogDateInfo.defaultInstance()
                // passed as a fallback, and replaced by the dateTemplate fragment.
                if (StringUtil.asList(dateColumns).contains(colNode.getName().toUpperCase()) || this.metadata.getColumnType(colNode.getName()) == Types.DATE || this.metadata.getColumnType(colNode.getName()) == Types.TIMESTAMP) {
                    LogDateInfo logDate = StringUtil.parseDate(colValue, LogDateInfo.defaultInstance());
                    colValue = StringUtil.formatTemplate(dateTemplate,new String[]{logDate.getYear()+"", logDate.getMonth()+"", logDate.getDay()+""});
                } else if (this.metadata.getColumnType(colNode.getName()) == Types.BOOLEAN) {
                    colValue = StringUtil.toBooleanFlag(colValue);
                }
            }

            if (colNode.getName().toLowerCase().equals(RequestBuilder.itemAggregateName.toLowerCase())) {
                String strtag = "<" + this.entityElementName(query.getTableName()) + "_ItemList>";
                String endtag = "</" + this.entityElementName(query.getTableName()) + "_ItemList>";
                if (colValue.toLowerCase().startsWith(strtag.toLowerCase())) {
                    colValue = colValue.substring(strtag.length(), colValue.length() - strtag.length() - 1);
                }
                if (colValue.toLowerCase().endsWith(endtag.toLowerCase())) {
                    colValue = colValue.substring(0, colValue.length() - endtag.length() - 1);
                }
                entryListXml = colValue;
            } else if (colNode.getName().toLowerCase().equals(RequestBuilder.subtotalAggregateName.toLowerCase())) {
                // The subtotal wrapper has a fixed name, whatever the table.
                String strtag = "<Sodocumentsubtotals_ItemList>";
                String endtag = "</Sodocumentsubtotals_ItemList>";
                if (colValue.toLowerCase().startsWith(strtag.toLowerCase())) {
                    colValue = colValue.substring(strtag.length(), colValue.length() - strtag.length() - 1);
                }
                if (colValue.toLowerCase().endsWith(endtag.toLowerCase())) {
                    colValue = colValue.substring(0, colValue.length() - endtag.length() - 1);
                }
                subtotalListXml = colValue;
            } else if(colNode.getName().toLowerCase().contains("_")) {
                // nested elements: A_B becomes <a><b>value</b></a>
                String [] parts = StringUtil.split(colNode.getName(),"_");
                // Wraps from the last part outward: BILLTO_CONTACTNAME with value X gives
                // <contactname>X</contactname> at j=1 and then
                // <billto><contactname>X</contactname></billto> at j=0. No line break is appended
                // after it, unlike the plain element branch.
                for(int j = parts.length - 1; j >= 0; j --) {
                    colValue = "<" + parts[j].toLowerCase() + ">" + colValue + "</" + parts[j].toLowerCase() + ">";
                }
                otherColumnsXml += colValue;
            } else {
                // Plain header element with a lower-cased name; for example, column DATEDUE
                // becomes <datedue> wrapping the date fragment.
                otherColumnsXml += "<" + colNode.getName().toLowerCase() + ">" + colValue + "</" + colNode.getName().toLowerCase() + ">\r\n";
            }
        }

        boolean isUpdate = operation == StatementType.UPDATE;

        // Key selection and capture mirror buildSimpleXml; the template lookup that follows throws
        // for ARINVOICE.
        if (isUpdate) {
            updateMode = true;
            ColumnInfo key = metadata.getColumns()[0];
            for (ColumnInfo column : metadata.getColumns()) {
                if (column.isKey()) {
                    key = column;
                    break;
                }
            }
            updateColumn = key.getName();
            // called for its side effect of capturing updateValue
            buildWhereClause();

            if (!StringUtil.isNullOrEmpty(updateValue)) {
                otherColumnsXml += "<" + key.getName() + ">" + updateValue + "</" + key.getName() + ">\r\n";
            }
            return StringUtil.formatTemplate(getTemplate(query.getTableName(), true), new String[]{updateValue, entryListXml});
        }

        // Create passes three strings: the header, the items and the subtotals.
        String template = getTemplate(query.getTableName(), isUpdate);
        return StringUtil.formatTemplate(template, new String[]{otherColumnsXml, entryListXml, subtotalListXml});

    }

    /**
     * Gives the line-item element name used to build the aggregate wrapper tag NAME_ItemList.
     * ARINVOICE maps to itself, and any other table gives "", so its wrapper would be <_ItemList>.
     */
    public String entityElementName(String table) {
        if (table.toUpperCase().equals("GLBATCH")) {
            return "GLENTRY";
        } else if (table.toUpperCase().equals("TIMESHEET")) {
            return "TIMESHEETENTRY";
        } else if (table.toUpperCase().equals("SODOCUMENT")) {
            return "SODOCUMENTENTRY";
        } else if (table.toUpperCase().equals("ALLOCATION")) {
            return "ALLOCATIONENTRY";
        } else if (table.toUpperCase().equals("APBILL")) {
            return "APBILLITEM";
        } else if (table.toUpperCase().equals("ARINVOICE")) {
            return "ARINVOICE";
        }

        return "";
    }

    /**
     * The table name is compared in upper case. A table not listed gets the GLBATCH templates for
     * both operations, and an ARINVOICE update throws instead of returning a template.
     */
    private String getTemplate(String table, boolean isUpdate) throws DriverException {
        String tableName = table.toUpperCase();

        if (isUpdate) {
            if (tableName.equals("SODOCUMENT")) {
                return sodocumentUpdateTemplate;
            } else if (tableName.equals("TIMESHEET")) {
                return timesheetUpdateTemplate;
            } else if (tableName.equals("ALLOCATION")) {
                return allocationUpdateTemplate;
            } else if (tableName.equals("APBILL")) {
                return apbillUpdateTemplate;
            } else if (tableName.equals("ARINVOICE")) {
                throw new DriverException("", "Updates of ARINVOICE not supported at this time.");
            } else {
                return glbatchUpdateTemplate;
            }
        } else {
            if (tableName.equals("SODOCUMENT")) {
                return sodocumentCreateTemplate;
            } else if (tableName.equals("TIMESHEET")) {
                return timesheetCreateTemplate;
            } else if (tableName.equals("ALLOCATION")) {
                return allocationCreateTemplate;
            } else if (tableName.equals("APBILL")) {
                return apbillCreateTemplate;
            } else if (tableName.equals("ARINVOICE")) {
                return arInvoiceCreateTemplate;
            } else {
                return genericCreateTemplate;
            }
        }
    }

    /**
     * Handles exactly one comparison, because the WHERE node is cast to Comparison; an AND or OR
     * tree cannot be cast.
     */
    private String buildDeleteClause() throws DriverException {
        StringBuilder where = new StringBuilder();

        appendDeleteCriteria((Comparison) query.getWhere(), where);

        return where.toString();
    }

    /**
     * Only col = value is accepted, with a column on the left and a literal on the right. The
     * column must carry other:isDeleteKey set to true, otherwise InvalidColumn is thrown. The
     * value is formatted by valueFor (a boolean true becomes T) and appended to the buffer,
     * comma-separated from any earlier value.
     */
    private void appendDeleteCriteria(Comparison cond, StringBuilder where) throws DriverException {

        DataInfo colDataInfo = new DataInfo();
        DataInfo valDataInfo = new DataInfo();

        ComparisonOperator operator = cond.getOperator();
        if (operator != ComparisonOperator.EQUAL) {
            throw ErrorFactory.create("InvalidOperator",
                    "{0} operator is not supported.",
                    new Object[]{cond.getOperatorText()});
        }

        if (cond.getLeft() instanceof ColumnReference &&
                cond.getRight() instanceof ValueNode) {
            ExpressionReader.readValue((ValueNode) cond.getRight(), valDataInfo);
            ExpressionReader.readColumn((ColumnReference) cond.getLeft(), colDataInfo,
                    metadata, INTERNAL_NAME_KEY);

            // Deletes check the isDeleteKey property, not the schema's isKey flag.
            if (isKeyColumn(colDataInfo.column, true)) {
                String criteria = valueFor(colDataInfo, valDataInfo);
                where.append((where.length() == 0) ? criteria : ("," + criteria));
            } else {
                throw ErrorFactory.create("InvalidColumn",
                        "{0} column is not supported in the {1} statement.",
                        new Object[]{colDataInfo.column.getName(), "DELETE"});
            }
        } else {
            throw ErrorFactory.create("InvalidDeleteStatement",
                    "Invalid parameters in {0} statement.",
                    new Object[]{"DELETE"});
        }
    }

    /**
     * Adds the key entry to the xpath document, using the column's internal name property:
     * /update/CUSTOMER plus CUSTOMERID gives /update/CUSTOMER/CUSTOMERID. An empty captured value
     * throws NoPrimaryKey. That includes a WHERE on a column that is not a delete key, because
     * readUpdateCriteria then leaves the value unset.
     */
    private void addPrimaryKeyFilter(Vector xpaths, Vector values, String tablePath) throws DriverException {

        DataInfo updateCriteria = new DataInfo();

        readUpdateCriteria((Comparison) query.getWhere(), updateCriteria);

        if (!StringUtil.isNullOrEmpty(updateCriteria.value)) {
            xpaths.add(tablePath + "/" + updateCriteria.column.getProperty(INTERNAL_NAME_KEY));
            values.add(updateCriteria.value);
        } else {
            throw ErrorFactory.create("NoPrimaryKey", "{0} is required in WHERE clause.",
                    new Object[]{"Valid primary key", "UPDATE"});
        }
    }

    /**
     * Accepts a single col = literal comparison. Any other operator, including IS, which
     * operatorFor turns into skipcriteria here, throws InvalidOperator. A column without the
     * isDeleteKey property leaves updateCriteria untouched instead of throwing.
     */
    private void readUpdateCriteria(Comparison cond, DataInfo updateCriteria) throws DriverException {

        DataInfo colDataInfo = new DataInfo();
        DataInfo valDataInfo = new DataInfo();

        if (cond.getLeft() instanceof ColumnReference &&
                cond.getRight() instanceof ValueNode) {
            ExpressionReader.readValue((ValueNode) cond.getRight(), valDataInfo);
            ExpressionReader.readColumn((ColumnReference) cond.getLeft(), colDataInfo,
                    metadata, INTERNAL_NAME_KEY);

            String operator = operatorFor(cond, valDataInfo.value);
            if (operator.equals("=")) {
                if (isKeyColumn(colDataInfo.column, true)) {
                    updateCriteria.value = valueFor(colDataInfo, valDataInfo);
                    updateCriteria.column = colDataInfo.column;
                }
            } else {
                throw ErrorFactory.create("InvalidOperator",
                        "{0} operator is not supported.",
                        new Object[]{cond.getOperatorText()});
            }
        } else {
            throw ErrorFactory.create("InvalidUpdateStatement",
                    "Invalid parameters in {0} statement.",
                    new Object[]{"UPDATE"});
        }
    }


    /**
     * Also called by the template builders only for its side effect: in update mode,
     * appendCriteria stores the key value in updateValue.
     */
    private String buildWhereClause() throws DriverException {
        StringBuilder where = new StringBuilder();
        appendCriteria(query.getWhere(), where);
        return where.toString();
    }

    /**
     * Recursively renders the WHERE tree into filter text and returns true when some comparison
     * was dropped or could not be resolved. With AND, a dropped side is left out and the other
     * side kept: a = 1 AND <dropped> gives "a = 1". With OR, one empty side makes the whole node
     * write nothing, so a = 1 OR <dropped> gives "". Both non-empty sides are parenthesised.
     */
    protected boolean appendCriteria(SqlNode cond, StringBuilder where) throws DriverException {
        boolean hasJoins = false;
        if (cond instanceof LogicalExpression) {
            LogicalExpression op = (LogicalExpression) cond;

            StringBuilder left = new StringBuilder();
            StringBuilder right = new StringBuilder();

            boolean leftJoin = appendCriteria(op.getLeft(), left);
            boolean rightJoin = appendCriteria(op.getRight(), right);
            LogicalOperator operator = op.getOperator();

            hasJoins = leftJoin || rightJoin;

            boolean leftEmpty = (left.length() == 0);
            boolean rightEmpty = (right.length() == 0);

            // An empty side means that branch was dropped; only AND keeps the remaining side, and
            // any other operator writes nothing here.
            if (leftEmpty || rightEmpty) {
                if (operator ==
                        LogicalOperator.And) {
                    if (!rightEmpty) where.append(right);
                    else if (!leftEmpty) where.append(left);
                }
            } else {
                if (operator ==
                        LogicalOperator.And) {
                    where.append("(" + left + " and " + right + ")");
                } else if (operator ==
                        LogicalOperator.Or) {
                    where.append("(" + left + " or " + right + ")");
                } else {
                    // Only And and Or are rendered when both sides have text.
                    throw new DriverException("", "Unknown operator in SQL statement");
                }
            }
        } else if (cond instanceof NotExpression) {
            // The operand is rendered separately so that "not " is written only when the operand
            // produced text.
            StringBuilder operand = new StringBuilder();
            hasJoins = appendCriteria(((NotExpression) cond).getOperand(), operand);
            if (operand.length() > 0) where.append("not ").append(operand);
        } else if (cond instanceof Comparison) {
            Comparison condition = (Comparison) cond;

            DataInfo colDataInfo = new DataInfo();
            DataInfo valDataInfo = new DataInfo();
            String criteria = "";
            String operator = "=";
            boolean skipCriteria = false;

            // The operator is decided before the right-hand value is read; skipcriteria drops this
            // comparison and reports it as dropped.
            operator = operatorFor(condition, valDataInfo.value);
            if (operator.equals("skipcriteria")) return true;

            if (condition.getLeft() instanceof ColumnReference && condition.getRight() instanceof ValueNode) {


                valDataInfo = ExpressionReader.readValue((ValueNode) condition.getRight(), valDataInfo);
                colDataInfo = ExpressionReader.readColumn((ColumnReference) condition.getLeft(), colDataInfo, metadata, INTERNAL_NAME_KEY);
                // A criterion is dropped when its TABLE:COLUMN pair is listed in ignoredColumns or
                // its value contains a dot.
                if (this.isIgnoredColumn(colDataInfo.getColumn().getTableName().toUpperCase() + ":" + colDataInfo.getColumn().getName().toUpperCase(), colDataInfo.getValue())) {
                    skipCriteria = true;
                }

                // GLBATCH state labels are lower-cased and mapped to codes, so 'Posted' becomes
                // "P". A label not in the table sets the value to null.
                if (query.getTableName().toLowerCase().equals("glbatch") && colDataInfo.getColumn().getName().toLowerCase().equals("state")) {
                    String stateValue = valDataInfo.getValue().toLowerCase();
                    valDataInfo.setValue(stateCodes.get(stateValue));
                } else if ((query.getTableName().toLowerCase().equals("podocument") || query.getTableName().toLowerCase().equals("sodocument")) && colDataInfo.getColumn().getName().toLowerCase().equals("state")) {
                    skipCriteria = true;
                }
            } else if (condition.getLeft() instanceof ColumnReference && condition.getRight() instanceof ValueList && operator.equals("IN")) {
                colDataInfo = ExpressionReader.readColumn((ColumnReference) condition.getLeft(), colDataInfo, metadata, INTERNAL_NAME_KEY);
                if (this.isIgnoredColumn(colDataInfo.getColumn().getTableName().toUpperCase() + ":" + colDataInfo.getColumn().getName().toUpperCase(), colDataInfo.getValue())) {
                    skipCriteria = true;
                } else if ((query.getTableName().toLowerCase().equals("podocument") || query.getTableName().toLowerCase().equals("sodocument")) && colDataInfo.getColumn().getName().toLowerCase().equals("state")) {
                    skipCriteria = true;
                }
                valDataInfo = ExpressionReader.readValueList((ValueList) condition.getRight(), valDataInfo);
            } else if (condition.getLeft() instanceof ColumnReference && operator.equals("IN") && condition.getRight() instanceof SubqueryNode) {
                SubqueryStatement select = ((SubqueryNode) condition.getRight()).getSelect();
                String fieldname = select.getName();
                String tablename = query.getTableName();
                //override check for GLAccountBalance and TrialBalances
                if (select.getColumns().size() != 1 || !(StringUtil.equalsIgnoreCase(tablename, "GLAccountBalance") || StringUtil.equalsIgnoreCase(tablename, "TrialBalances")) || !StringUtil.equalsIgnoreCase(fieldname, "ReportingPeriod")) {
                    skipCriteria = true;
                }
                else {
                    colDataInfo = ExpressionReader.readColumn((ColumnReference) condition.getLeft(), colDataInfo, metadata, INTERNAL_NAME_KEY);
                    valDataInfo.setKind(ExpressionReader.ValueKind.STRING);
                    valDataInfo.setValue("");
                }
            } else {
                skipCriteria = true;
            }

            // The capture happens before the skip check and uses the raw value, so a key value is
            // recorded even when its criterion is dropped from the filter.
            if (updateMode) {
                if (!StringUtil.isNullOrEmpty(updateColumn) && colDataInfo.getColumn() != null && colDataInfo.getColumn().getName().toLowerCase().equals(updateColumn.toLowerCase())) {
                    updateValue = valDataInfo.getValue();
                }
            }

            if (!skipCriteria) {
                String colValue = valDataInfo.value;

                // Text is written only when the column resolved to a named COLUMN and the value
                // kind is neither UNKNOWN nor FORMULA; otherwise the comparison counts as dropped.
                if (colDataInfo.kind == ExpressionReader.ValueKind.COLUMN && !colDataInfo.value.equals("") && valDataInfo.kind != ExpressionReader.ValueKind.UNKNOWN && valDataInfo.kind != ExpressionReader.ValueKind.FORMULA) {
                    colValue = valueFor(colDataInfo, valDataInfo);

                    // List values already carry quotes from valueFor. Other values are escaped and
                    // wrapped in single quotes, so O'Brien becomes 'O\'Brien'.
                    if (colDataInfo.kind != ExpressionReader.ValueKind.NUMBER &&
                            valDataInfo.kind != ExpressionReader.ValueKind.LIST) {
                        colValue = escapeXml(colValue);
                    }

                    String sqlOp = operator;
                    // IS and IS NOT compare against the literal null instead of a quoted value.
                    if (operator.equals("is") || operator.equals("is not")) {
                        colValue = "null";
                    }

                    // An empty value has become '' after escaping and is caught here, giving COL
                    // IS NOT NULL. BIGINT and INTEGER columns render as COL not in (v), and other
                    // types render as not COL = v.
                    if (operator.equals("!=")) {
                        if (!StringUtil.isNullOrEmpty(colValue) && !StringUtil.equalsIgnoreCase(colValue, "''")) {
                            if (colDataInfo.column.getType() == Types.BIGINT || colDataInfo.column.getType() == Types.INTEGER)
                                sqlOp = colDataInfo.value + " not in (" + colValue + ")";
                            else
                                sqlOp = "not " + colDataInfo.value + " = " + colValue;
                        } else {
                            sqlOp = colDataInfo.value + " IS NOT NULL";
                        }
                    } else if (operator.equals("=")) {
                        // Reached only when colValue is null or empty after escaping; an empty
                        // string is already '' by this point, so it is compared as a value, not as
                        // NULL.
                        if (StringUtil.isNullOrEmpty(colValue))
                            sqlOp = colDataInfo.value + " IS NULL";
                        else
                            sqlOp = colDataInfo.value + " " + StringUtil.toQueryOperator(operator) + " " + colValue;
                    } else {
                        // Other operators are converted through StringUtil.toQueryOperator and
                        // placed between the column name and the value.
                        sqlOp = colDataInfo.value + " " + StringUtil.toQueryOperator(operator) + " " + colValue;
                    }

                    criteria = sqlOp;

                    where.append(criteria);
                } else {
                    // An unresolved column or an unsupported value kind is reported the same way
                    // as a dropped criterion.
                    hasJoins = true;
                }
            } else {
                hasJoins = true;
            }
        }

        return hasJoins;
    }

    /**
     * The keys are lower case because appendCriteria lower-cases the state value before the
     * lookup.
     */
    private void initStateCodes() {
        stateCodes = new Hashtable<>();
        stateCodes.put("draft", "I");
        stateCodes.put("submitted", "S");
        stateCodes.put("partially approved", "X");
        stateCodes.put("approved", "A");
        stateCodes.put("posted", "P");
        stateCodes.put("declined", "R");
        stateCodes.put("reversal pending", "L");
        stateCodes.put("reversed", "Z");
    }

    /**
     * & is replaced first, so the entities added afterwards are not escaped again. Single quotes
     * are backslash-escaped because the result is wrapped in single quotes. A null value is
     * returned as is, without quotes.
     */
    private static String escapeXml(String value) {
        if (value != null) {
            value = StringUtil.replaceAll(value, "&", "&amp;");
            value = StringUtil.replaceAll(value, "'", "\\'");
            value = StringUtil.replaceAll(value, "\"", "&quot;");
            value = StringUtil.replaceAll(value, ">", "&gt;");
            value = StringUtil.replaceAll(value, "<", "&lt;");
            value = "'" + value + "'";
        }
        return value;
    }

    /**
     * Returns false for a null column. With isDeleteKey set, the flag comes from the
     * other:isDeleteKey property and defaults to false; otherwise it is the schema's isKey.
     */
    private static boolean isKeyColumn(ColumnInfo colMetadata, boolean isDeleteKey) throws DriverException {

        if (colMetadata == null) return false;

        if (!isDeleteKey)
            return colMetadata.isKey();
        else
            return StringUtil.parseBoolean(colMetadata.getProperty("other:isDeleteKey"), false);
    }

    /**
     * Shortcut for the schema isKey check.
     */
    private static boolean isKeyColumnDefault(ColumnInfo colMetadata) throws DriverException {
        return isKeyColumn(colMetadata, false);
    }

    /**
     * IS and IS NOT are kept only when the value is null; they and any operator not listed become
     * skipcriteria, which callers use to drop the comparison.
     */
    private String operatorFor(Comparison condition, String value) {
        String operator = "";
        if (condition.getOperator() == ComparisonOperator.EQUAL) {
            operator = "=";
        } else if (condition.getOperator() == ComparisonOperator.NOT_EQUAL) {
            operator = "!=";
        } else if (condition.getOperator() == ComparisonOperator.BIGGER) {
            operator = ">";
        } else if (condition.getOperator() == ComparisonOperator.BIGGER_EQUAL) {
            operator = ">=";
        } else if (condition.getOperator() == ComparisonOperator.SMALLER) {
            operator = "<";
        } else if (condition.getOperator() == ComparisonOperator.SMALLER_EQUAL) {
            operator = "<=";
        } else if (condition.getOperator() == ComparisonOperator.IS) {
            if (value == null) operator = "is";
            else operator = "skipcriteria";
        } else if (condition.getOperator() == ComparisonOperator.IS_NOT) {
            if (value == null) operator = "is not";
            else operator = "skipcriteria";
        } else if (condition.getOperator() == ComparisonOperator.LIKE) {
            operator = "like";
        } else if (condition.getOperator() == ComparisonOperator.IN) {
            operator = "IN";
        } else {
            operator = "skipcriteria";
        }

        return operator;
    }

    /**
     * TIMESTAMP and DATE columns with a non-empty value are reformatted. Boolean true and false,
     * in any case, become T and F, and other text passes through. A list becomes quoted items, for
     * example [x, y] gives "('x','y')" after the trailing comma is cut. Anything else is returned
     * unchanged.
     */
    private String valueFor(DataInfo colDataInfo, DataInfo valDataInfo) throws DriverException {
        String value = "";

        if (colDataInfo.column.getType() == Types.TIMESTAMP && !StringUtil.isNullOrEmpty(valDataInfo.value)) {
            value = formatDate(valDataInfo.value, true);
        } else if (colDataInfo.column.getType() == Types.DATE && !StringUtil.isNullOrEmpty(valDataInfo.value)) {
            value = formatDate(valDataInfo.value, false);
        } else if (colDataInfo.column.getType() == Types.BOOLEAN) {
            if (valDataInfo.value.toLowerCase().equals("false")) {
                value = "F";
            } else if (valDataInfo.value.toLowerCase().equals("true")) {
                value = "T";
            } else {
                value = valDataInfo.value;
            }
        } else if (valDataInfo.getKind() == ExpressionReader.ValueKind.LIST) {
            value += "(";
            for (String item : valDataInfo.getListItems()) {
                value += "'" + item + "'" + ",";
            }
            value = value.substring(0, value.length() - 1);
            value += ")";
        } else {
            value = valDataInfo.value;
        }

        return value;
    }

    /**
     * A parse failure is rethrown as a DriverException with code 500. Timestamps are normalized
     * before formatting, while dates are formatted exactly as parsed.
     */
    private static String formatDate(final String dtStr, boolean isTimestamp) throws DriverException {
        LogDateInfo logDate = null;

        try {
            logDate = LogDateInfo.parse(dtStr, false, true);
        } catch (DriverException e) {
            throw ErrorFactory.create("500", "Invalid Date/Time format specified (\" + {0} + \")", new Object[]{dtStr});
        }

        if (isTimestamp)
            return logDate.normalized().format(DATE_FORMAT);
        else
            return logDate.format(DATE_FORMAT);
    }

    /**
     * Returns null for a client-side column, which callers treat as "leave out". Otherwise it
     * returns the internal name property, falling back to the schema name when that property is
     * empty. If the clientside flag cannot be parsed, the column counts as not client-side, and a
     * null column gives "".
     */
    private String columnName(ColumnInfo colMetadata) {
        String colName = "";
        if (colMetadata != null) {
            colName = colMetadata.getProperty(INTERNAL_NAME_KEY);
            try {
                boolean isClientSide = StringUtil.parseBoolean(colMetadata.getProperty("other:clientside"), false);
                if (isClientSide) {
                    return null;
                }
            } catch (DriverException e) {}
            if (StringUtil.isNullOrEmpty(colName)) {
                colName = colMetadata.getName();
            }
        }
        return colName;
    }

    /**
     * A name the schema does not know is returned unchanged; a known column goes through
     * columnName and may come back null.
     */
    private String resolveInternalName(String defaultColName) throws DriverException {
        String colName = defaultColName;
        ColumnInfo colMetadata = ExpressionReader.findColumn(defaultColName, metadata);
        if (colMetadata != null) {
            colName = columnName(colMetadata);
        }
        return colName;
    }

    /**
     * A value containing a dot, such as 12.5, also marks the criterion as ignored, whatever the
     * column.
     */
    private Boolean isIgnoredColumn(String table_column, String value) {
        for (String element : this.ignoredColumns) {
            if (table_column.equalsIgnoreCase(element)) {
                return true;
            }
        }
        if (StringUtil.contains(value, ".",true)) {
            return true;
        }
        return false;
    }

}
