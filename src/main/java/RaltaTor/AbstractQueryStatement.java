/*
 * Runs SQL statements against a remote API and turns the answers into JDBC-style result readers.
 * executeStatement maps the statement to an operation code, rewrites the query and may slice it.
 * It then picks a row source (paged, client-paged, combined or parallel) and hands it to
 * buildResult or buildNewResult, chosen by a global setting. Most metadata and cursor methods are
 * left abstract; getIndexes, execute and releaseResources forward to an optional delegate handler.
 * Each instance builds its schema, ignored-type list and request runner on first use and keeps
 * them, while infoParams is one static table shared by every instance.
 */
package RaltaTor;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * Implements four provider roles at once. Subclasses supply the cursor, transaction and catalog
 * methods, and this class supplies request building, row-source selection and result assembly.
 */
public abstract class AbstractQueryStatement implements StatementProvider,
        IndexProvider, QueryHandler, ResponseListener {

    /**
     * Holds the same text that buildColumnMetadata compares against, case-insensitively, to keep
     * the next-page marker out of the generated columns.
     */
    public static final String ROWS_NEXT_KEY = "rows@next";

    public static final int FLAG_NONE = 0;
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_THREE = 3;
    public static final int FLAG_FOUR = 4;

    public static final int NO_VALUE = -1;
    public static final int FLAG_16 = 16;
    public static final int FLAG_256 = 256;
    public static final int FLAG_4096 = 4096;

    public static final int FLAG_65536 = 65536;
    public static final int FLAG_1048576 = 1048576;
    public static final int FLAG_16777216 = 16777216;

    /**
     * Shared by all instances and built on the first getInfoParams call, so a change made by one
     * caller is seen by every later caller.
     */
    public static Hashtable infoParams;

    private int pendingIndex = NO_VALUE;
    /**
     * Stays null until the first filterType call, which then fills it from the ignoretypes
     * property in lower case. An empty list means no type is filtered.
     */
    private ArrayList<String> ignoreTypes = null;

    /**
     * Cached by getSchema on first use and never reset afterwards.
     */
    private IntacctSchemas schema;

    /**
     * May be null. The forwarding methods check for null before calling it and fall back to null
     * or doing nothing.
     */
    protected QueryHandler delegate;
    protected ProviderConnection connection;
    /**
     * Built lazily by getRequestRunner. Every request, processor and result set made by this
     * statement then shares the same runner.
     */
    private RequestRunner requestRunner = null;
    static LogChannel LOG = new LogChannel(1, "GenerateSchemaFiles");

    protected AbstractQueryStatement(BaseConnection connection,
            QueryHandler delegate) {
        // The cast means a connection of any other BaseConnection type fails here with
        // ClassCastException.
        this.connection = (ProviderConnection) connection;
        this.delegate = delegate;
    }

    @Override
    public void setConnection(BaseConnection connection) {
        // Swapping the connection leaves the cached schema, ignore list and request runner as they
        // are, and the runner was built with the earlier connection.
        this.connection = (ProviderConnection) connection;
    }

    @Override
    public SessionContext getSessionContext() {
        return connection.getSessionContext();
    }

    @Override
    public QueryHandler getDelegate() {
        return delegate;
    }

    @Override
    public abstract boolean advance() throws Exception;

    @Override
    public abstract void setAutoCommit(boolean autoCommit)
            throws Exception;

    @Override
    public abstract void commitTransaction()
            throws Exception;

    @Override
    public abstract void rollbackTransaction()
            throws Exception;

    @Override
    public abstract void closeCursor() throws Exception;

    @Override
    public abstract int getUpdateCount()
            throws Exception;

    @Override
    public abstract void setFetchSize(int size) throws Exception;

    @Override
    public abstract void reset() throws Exception;

    @Override
    public abstract ColumnInfo[] getColumns() throws Exception;

    @Override
    public abstract ParameterInfo[] getParameters(String schema)
            throws Exception;

    @Override
    public SchemaObjectInfo[] getIndexes(String catalog, String schema,
            String table, String uti[]) throws Exception {
        // Only a delegate that also implements IndexProvider can answer. In every other case,
        // including a null delegate, the result is null rather than an empty array, so callers
        // must check for null.
        if (delegate instanceof IndexProvider)
            return ((IndexProvider) delegate).getIndexes(catalog,
                    schema, table, uti);

        return null;
    }

    @Override
    public abstract SchemaObjectInfo[] getTables(String catalog,
            String schema, String table) throws Exception;

    @Override
    public abstract SchemaObjectInfo[] getProcedures(String catalog,
            String schema, String procedure) throws Exception;

    @Override
    public abstract ColumnDefinition[] getTableColumns(
            String catalog, String schema, String table)
            throws Exception;

    @Override
    public abstract KeyInfo[] getTableKeys(String catalog,
            String schema, String table) throws Exception;

    @Override
    public abstract ForeignKeyInfo[] getForeignKeys(String catalog,
            String schema, String table) throws Exception;

    @Override
    public abstract PrivilegeInfo[] getTablePrivileges(
            String catalog, String schema, String table)
            throws Exception;

    @Override
    public TypeInfo execute(QueryCommand query)
            throws Exception {
        // With no delegate this returns null. This class's own execution path is executeStatement,
        // reached through executeQuery in subclasses.
        if (delegate != null)
            return delegate.execute(query);

        return null;
    }

    @Override
    public abstract TypeInfo executeQuery(QueryCommand query,
            QueryProperties properties, int jdbcFetchSize) throws Exception;

    @Override
    public abstract void flush() throws Exception;

    @Override
    public abstract void cancel() throws Exception;

    @Override
    public abstract void clearWarnings() throws Exception;

    @Override
    public void handleResponse(Object response)
            throws Exception {
        // Only ResultSetReader responses get the extra NextPageToken row; any other response
        // object is ignored.
        if (response instanceof ResultSetReader)
            addNextPageToken((ResultSetReader) response);
    }

    @Override
    public void onEvent(StatementEvent evt) throws Exception {
    }

    public List<ResponseRow> getSchemaRecords(String path,
            boolean isTable) throws Exception {
        Hashtable requestParams = new Hashtable();
        requestParams.put("@info", "1");
        ApiRequest req = ApiRequest.forPath(buildPath(path, isTable), requestParams);
        RequestRunner reqRunner = getRequestRunner();
        RowCollector r = new RowCollector();

        RequestProcessor h = reqRunner.findProcessor((String) req.getRequestName());
        // With no matching processor nothing is sent, and the collector returns whatever it holds
        // without any request.
        if (h != null)
            reqRunner.process(reqRunner.send(req, r), h);

        return r.getRows();
    }

    public List<ResponseRow> getInfoRows(String path)
            throws Exception {
        Hashtable requestParams = new Hashtable();
        requestParams.put("@info", "1");
        // Sends through executeApi with no query, the path as the request name, request type 1 and
        // the info call type. Any error raised while dispatching messages is thrown to the caller.
        return executeApi(null, null, 0, path, requestParams, 1, CallType.CALL_INFO);
    }

    @Override
    public MetaDataInfo getMetaData(QueryCommand query)
            throws Exception {
        return connection.getMetaDataSource().getMetaData(query);
    }

    @Override
    public MetaDataInfo getEmptyMetaData(QueryCommand query)
            throws Exception {
        // Ignores the query and always returns metadata of kind None.
        return new EmptyMetaData(MetaDataKind.None);
    }

    @Override
    public BaseConnection getConnection() {
        return connection;
    }

    @Override
    public void releaseResources() throws Exception {
        // Only the delegate is released; the cached request runner and schema stay in place.
        if (delegate != null)
            delegate.releaseResources();
    }

    protected String buildPath(String path, boolean isTable) {
        // A path that already contains a dot keeps its extension. Otherwise ".rsd" is added for
        // tables and ".rsb" for anything else. Example: location "/data", path "Account", isTable
        // true gives "/data/Account.rsd"; path "Account.rsb" gives "/data/Account.rsb". The dot
        // test covers the whole path, so a dot in a folder name also stops the extension.
        return path.indexOf('.') >= 0 ? joinPath(
                connection.getLocation(), path) : joinPath(
                connection.getLocation(), path)
                + (isTable ? ".rsd" : ".rsb");
    }

    /**
     * For statement kind 4 the name comes from the exec call's procedure, then the source, then
     * the third token of the split SQL text. Every other kind uses the target's name. When nothing
     * is found the result is "".
     */
    protected static String resolveObjectName(SqlStatement qs,
            int statementType) throws Exception {
        if (statementType == 4) {

            if (qs.getExecCall() != null)
                return qs.getExecCall().getProcedureName();
            if (qs.getSource() != null)
                return qs.getSource().getName();

            String s[] = NameParser.split(new ParseInput(qs.getSql()));
            // A SQL text that splits into fewer than three tokens gives "", not an error.
            if (s.length >= 3)
                return s[2];
            else
                return "";
        }

        if (qs.getTarget() != null)
            return qs.getTarget().getName();
        else
            return "";
    }

    /**
     * Returns null when the type appears in the ignoretypes property, compared case-insensitively,
     * or when the list contains "*". Otherwise the type comes back unchanged. Example: ignoretypes
     * "Date,Time" becomes the list [date, time], so filterType("DATE") gives null and
     * filterType("string") gives "string".
     */
    protected String filterType(String type)
            throws ProviderException {
        if (ignoreTypes == null) {
            ignoreTypes = new ArrayList<String>();
            String types = connection.getProperty("ignoretypes");
            if (types != null && !types.equals("")) {
                String t = types.toLowerCase();
                try {
                    final String atypes[] = StringUtil
                            .split(t, ',');
                    for (int i = 0; i < atypes.length; i++)
                        ignoreTypes.add(atypes[i]);
                } catch (Exception ex) {
                    // Any failure while splitting the property is rethrown as an invalid
                    // connection property error that quotes the lower-cased value.
                    throw Messages
                            .createException("InvalidConnectionProperty",
                                    "Incorrect value for the connection property Ignore Types. It must be a comma-separated string of types. "
                                            + "The following value was provided: [{0}].",
                                    ex, new Object[] { t });
                }
            }
        }

        // When the property is unset or empty the list stays empty and no type is filtered.
        if (ignoreTypes.size() > 0)
            if (ignoreTypes.contains("*")
                    || ignoreTypes.contains(type
                            .toLowerCase()))
                type = null;

        if (type == null)
            return null;
        else
            return type;
    }

    protected IntacctSchemas getSchema()
            throws ProviderException {
        // Resolved once per instance. A fixed built-in schema name is used when the connection
        // supports multiple schemas or has no schema name of its own; otherwise the connection's
        // schema name is used.
        if (schema == null) {
            String schemaName;
            if (connection
                    .hasSetting(ProviderSetting.SupportsMultipleSchemas)) {
                schemaName = "SageIntacct";
            } else {
                schemaName = connection.getSchemaName();
                if (StringUtil.isNullOrEmpty(schemaName))
                    schemaName = "SageIntacct";
            }
            schema = IntacctSchemas
                    .forConnection(schemaName);
        }
        return schema;
    }

    protected TypeInfo executeStatement(QueryCommand query,
            QueryProperties properties, int jdbcFetchSize, String defaultSchema,
            Hashtable requestProperties) throws Exception {

        // Operation codes: UPDATE or MERGE give 2, INSERT or UPSERT give 1, DELETE gives 3,
        // GETDELETED gives 4, and anything else gives 0. Statement kind 4 and passthrough
        // statements always keep 0. Example: a non-passthrough UPSERT gives 1 in the request.
        int operationType = 0;
        int statementType = query.getStatementKind();
        SqlStatement sqlQuery = query.getStatement();
        if (statementType != 4) {
            if (!sqlQuery.isPassthrough()) {
                if (sqlQuery.getStatementType() == StatementType.UPDATE
                        || sqlQuery.getStatementType() == StatementType.MERGE)
                    operationType = 2;
                else if (sqlQuery.getStatementType() == StatementType.INSERT
                        || sqlQuery.getStatementType() == StatementType.UPSERT)
                    operationType = 1;
                else if (sqlQuery.getStatementType() == StatementType.DELETE)
                    operationType = 3;
                else if (sqlQuery.getStatementType() == StatementType.GETDELETED)
                    operationType = 4;
            }
        }

        RowSource rows = null;
        try {
            // The rewrite runs before slicing, so the slicer and every slice see the rewritten
            // query, while both result builders later get the original query.
            final QueryCommand rewritten = QueryHelper.rewrite(query,
                    connection.getQueryRewriteOptions());

            final QuerySlicer slicer = (QuerySlicer) connection
                    .getSettingValue(ProviderSetting.QuerySlicer);

            // Without a slicer setting there is a single row source. A slicer that returns null or
            // no slices also falls back to a single source over the rewritten query.
            if (slicer == null) {
                rows = createRowSource(rewritten, properties,
                        jdbcFetchSize, operationType,
                        defaultSchema, requestProperties);
            } else {
                final QueryCommand slices[] = slicer.slice(connection,
                        rewritten);
                if (slices != null && slices.length > 0)
                    rows = new SlicedRowSource(this, slices, properties,
                            jdbcFetchSize, operationType,
                            defaultSchema, requestProperties);
                else
                    rows = createRowSource(rewritten, properties,
                            jdbcFetchSize, operationType,
                            defaultSchema, requestProperties);
            }

            // The global setting defaults to false, which selects the legacy buildResult.
            if (GlobalSettings.INSTANCE.getBooleanSetting(
                    ProviderSetting.UseNewResultSetPolicy,
                    false))
                return buildNewResult(query, jdbcFetchSize,
                        rows);
            else
                return buildResult(query, jdbcFetchSize, rows);
        } catch (final Exception e) {

            // When anything fails after a row source exists, it is closed before the exception is
            // rethrown so its open cursor is released. A failure before that just rethrows.
            if (rows != null)
                rows.close();
            throw e;
        }
    }

    protected ResultBase buildResult(QueryCommand query,
            int jdbcFetchSize, RowSource rows) throws Exception {
        // Legacy result builder. It finds the table name, loads the rows and either returns an
        // UpdateResult for write-style statements or builds row metadata from the table columns or
        // schema records, then wraps everything in a ResultSetReader.
        final SqlStatement qs = query.getStatement();

        TableName table = null;
        // The count reported for a plain write: 1 by default, and 0 when the row lookup fails with
        // a missing key.
        int totalRecords = 1;
        if (qs.getTarget() != null)
            table = qs.getTarget().getTableName();
        else if (query.getStatementKind() == 4) {
            final String s[] = NameParser.split(new ParseInput(qs
                    .getSql()));
            if (s.length >= 3)
                table = new TableName(s[2]);
        }

        // "DUMMY" stands in when neither the target nor the SQL text gives a table, so the later
        // table lookups always have a name.
        if (table == null)
            table = new TableName("DUMMY");

        String paging = getSessionContext().getPaging();

        List<ResponseRow> altReturn = null;
        try {
            // A missing key is rethrown only when the ThrowsKeyNotFound property is true.
            // Otherwise it becomes an empty row list with count 0 and empty paging, which sends
            // the flow down the table-metadata path.
            altReturn = rows.getRows();
        } catch (final KeyNotFoundException e) {
            if (connection.getBooleanProperty(
                    "ThrowsKeyNotFound", false))
                throw e;
            altReturn = new ArrayList<ResponseRow>();
            totalRecords = 0;
            paging = "";
        }

        final boolean isFullSchema = QueryHelper.isFullSchemaQuery(
                connection, query);
        final boolean populate = QueryHelper
                .shouldPopulateColumns(query, connection);

        // A statement with no select, delete or output clause, and with neither column population
        // nor a full-schema request, is treated as a write and returns an update count instead of
        // rows.
        if (qs.getSelect() == null && qs.getDeleteClause() == null
                && qs.getOutputClause() == null && !populate
                && !isFullSchema) {
            rows.close();
            // When the target reads the last result info, the count is the number of stored rows
            // whose Success value is a true Boolean; any other value is skipped. Example: Success
            // values true, false, null give 1.
            if (QueryHelper.usesLastResultInfo(qs.getTarget())) {
                final TypeInfo meta = connection
                        .getResultStore().getResult(
                                "LastResultInfo");
                final ColumnSet prs = new ColumnSet(
                        meta.getColumnInfo());
                final int s = prs.findColumn(
                        "Success", null);
                int successes = 0;
                Object o = null;
                while (meta.next())
                    if ((o = meta.getValue(s, Types.BOOLEAN)) instanceof Boolean
                            && ((Boolean) o)
                                    .booleanValue())
                        ++successes;
                return new UpdateResult(null, successes);
            }
            // An empty row list is passed as null, together with totalRecords (1, or 0 after a
            // missing key).
            return new UpdateResult(altReturn.size() > 0 ? altReturn
                    : null, totalRecords);
        }

        final List<ResponseRow> schemaRecords = rows
                .getSchemaRecords();

        SqlStatement resultQuery;
        RowMetaData rowMetaData;
        // An empty paging value on a non-full-schema query leaves paging empty. Otherwise, with
        // schema records present, a full-schema query forces "FullSchema" and any other paging
        // value is kept. Without schema records paging becomes null. Both empty results use table
        // metadata. A kept value other than "FullSchema" ends in the unsupported-keyword error
        // below.
        if (StringUtil.isNullOrEmpty(paging)
                && !isFullSchema)
            ;
        else if (schemaRecords != null) {
            if (isFullSchema) {
                paging = "FullSchema";
            }
        } else
            paging = null;

        if (StringUtil.isNullOrEmpty(paging)) {
            Hashtable metaRows;
            // Column population takes its columns from the row source. An empty column set ends
            // early with an update count of 0.
            if (populate) {
                final ColumnSet prs = rows.getColumns();
                if (prs.getCount() == 0)
                    return new UpdateResult(0);
                metaRows = new Hashtable();
                metaRows.put(table.getTable().toLowerCase(),
                        prs);
                resultQuery = TableRowMetaData.buildSelect(prs,
                        table.getTable(), false);
            } else {
                metaRows = connection.getColumnSets(qs
                        .getTarget());
                // A wildcard select is expanded against the target's column sets. Any other select
                // is used as written.
                if (qs.getSelect() != null
                        && qs.getSelect().hasWildcard()) {
                    resultQuery = SelectRewriter.expand(
                            qs, metaRows, null);
                } else if (qs.getDeleteClause() != null) {

                    // For deletes, the first row's DELETEBY value lists the columns to return.
                    // Example: "Id,Name" gives "SELECT [Id], [Name] FROM [Account]" for table
                    // Account.
                    final StringBuilder matchString = new StringBuilder();

                    String recordDeleteBy;
                    String column;

                    if (altReturn.size() > 0) {
                        recordDeleteBy = ((ResponseRow) altReturn
                                .get(0))
                                .getValue("DELETEBY");

                        if (!StringUtil
                                .isNullOrEmpty(recordDeleteBy)) {

                            final String ch[] = StringUtil
                                    .splitTrimmed(recordDeleteBy,
                                            true, ',');

                            for (final String element : ch) {
                                column = element;
                                if (matchString
                                        .length() > 0)
                                    matchString.append(
                                            ", ")
                                            .append(
                                                    "[")
                                            .append(
                                                    column)
                                            .append(
                                                    "]");
                                else
                                    matchString
                                            .append(
                                                    "[")
                                            .append(
                                                    column)
                                            .append(
                                                    "]");
                            }
                        }
                    }

                    // The variable is reused to hold the table name. Without DELETEBY columns the
                    // select is built from the table's column set, found by the lower-cased table
                    // name.
                    recordDeleteBy = table.getTable();
                    if (matchString.length() > 0)
                        resultQuery = SqlStatement.parse("SELECT "
                                + matchString
                                        .toString()
                                + " FROM ["
                                + recordDeleteBy
                                + "]");
                    else
                        resultQuery = TableRowMetaData.buildSelectFor(
                                (ColumnSet) metaRows
                                        .get(recordDeleteBy
                                                .toLowerCase()),
                                recordDeleteBy, true,
                                qs.getTarget());
                } else
                    resultQuery = qs;
            }
            // The metadata is bound to the original statement, not resultQuery, and the table row
            // metadata reads its columns from metaRows.
            final QueryMetaData queryMetaData = new QueryMetaData(
                    connection);
            queryMetaData.bind(qs, null);
            rowMetaData = new TableRowMetaData(
                    connection, queryMetaData,
                    table.getCatalog(), table.getSchema(), table
                            .getTable(), metaRows);
        } else if (paging
                .equalsIgnoreCase("FullSchema")) {
            // In full-schema mode the columns come from the schema records together with the
            // returned rows, and the select is built from those columns.
            rowMetaData = new SchemaRowMetaData(connection, table
                    .getTable(), altReturn, schemaRecords);
            resultQuery = TableRowMetaData.buildSelectFor(
                    ((SchemaRowMetaData) rowMetaData).getColumns(),
                    table.getTable(), false, qs
                            .getTarget());
        } else
            throw new ProviderException(
                    "",
                    Messages.format("Keyword not supported: '{0}'",
                            new Object[] { paging }));

        // Metadata is attached only when the final query has a select; otherwise the reader runs
        // without it.
        if (resultQuery.getSelect() != null)
            resultQuery.getSelect().setMetaData(rowMetaData);

        final boolean fullColumnNames = connection
                .getBooleanSetting(
                        ProviderSetting.ADOOpsFullColumnNameForJoins,
                        false);
        final boolean tableAliasPrefix = connection.getBooleanSetting(
                ProviderSetting.ADOOpsTableAliasAsPrefix,
                true);
        final boolean usesJoins = qs.getTarget() != null
                && qs.getTarget().usesJoins();

        // The reader takes the loaded rows and the row source, so it can keep fetching after the
        // first page. The affected count is fixed at -1 because this path returns rows.
        final ResultSetReader result = new ResultSetReader(
                resultQuery.getTarget(), connection, null);

        result.setRows(altReturn);
        result.setRowSource(rows);
        result.setAffectedRows(-1);
        result.setFetchPolicy(FetchPolicy.forFetchSize(jdbcFetchSize));
        result.setFullColumnNames(fullColumnNames);
        result.setTableAliasPrefix(tableAliasPrefix);
        result.setUsesJoins(usesJoins);
        result.open();
        return result;

    }

    protected TypeInfo buildNewResult(QueryCommand query,
            int jdbcFetchSize, RowSource rows) throws Exception {

        final SqlStatement qs = query.getStatement();
        TableName table = getTableName(qs,
                query.getStatementKind());
        int affectedRows = -1;

        if (table == null)
            table = new TableName("DUMMY");

        ResultSetReader result;
        List<ResponseRow> altReturn = null;
        RowMetaData rowMetaData;

        SelectStatement select = null;

        try {
            altReturn = rows.getRows();
        } catch (final KeyNotFoundException e) {
            if (connection.getBooleanProperty(
                    "ThrowsKeyNotFound", false))
                throw e;
            altReturn = new ArrayList<ResponseRow>();
            // After a missing key the affected count becomes 0 only for a targeted insert, update
            // or filtered statement; in all other cases it stays -1.
            if (qs.getTarget() != null
                    && (qs.getInsertClause() != null
                            || qs.getUpdateClause() != null || qs
                            .getWhereClause() != null))
                affectedRows = 0;
        }

        // Last-result info is checked before any clause. When it applies, the row source is closed
        // and the counting reader is returned at once.
        result = handleAffectedRows(qs.getTarget(),
                table, query.getUnitOfWork());
        if (result != null) {
            rows.close();
            return result;
        }

        final List<ResponseRow> schemaRecords = rows
                .getSchemaRecords();

        Hashtable rsPrs = null;
        // A first row with a non-empty @affectedrows value is a count row, not data. Its value is
        // parsed (unparseable text gives -1) and the row is removed. Example: "5" sets
        // affectedRows to 5 and the data starts at the next row.
        if ((altReturn != null && altReturn
                .size() > 0)) {
            final ResponseRow row = (ResponseRow) altReturn
                    .get(0);
            final String s = row
                    .getValue("@affectedrows");
            if (!StringUtil.isNullOrEmpty(s)) {
                affectedRows = StringUtil
                        .parseInt(s, -1);
                altReturn.remove(0);
            }
        }

        // Non-empty schema records take priority over the statement's select or delete clause.
        if (schemaRecords != null
                && schemaRecords.size() > 0) {

            rowMetaData = new SchemaRowMetaData(connection, table
                    .getTable(), altReturn, schemaRecords);
            select = TableRowMetaData.buildSelectFor(
                    ((SchemaRowMetaData) rowMetaData).getColumns(),
                    table.getTable(), false, qs.getTarget())
                    .getSelect();

        } else {

            if (qs.getSelect() != null) {
                rsPrs = connection.getColumnSets(qs.getTarget());
                if (qs.getSelect().hasWildcard()) {
                    select = SelectRewriter.expand(qs,
                            rsPrs, null).getSelect();
                } else
                    select = qs.getSelect();
            } else if (qs.getDeleteClause() != null) {
                // Same DELETEBY handling as in buildResult, but only the select part of the built
                // statement is kept.
                rsPrs = connection.getColumnSets(qs.getTarget());
                final StringBuilder matchString = new StringBuilder();

                String recordDeleteBy;
                String column;

                if (altReturn.size() > 0) {
                    recordDeleteBy = ((ResponseRow) altReturn
                            .get(0)).getValue("DELETEBY");

                    if (!StringUtil
                            .isNullOrEmpty(recordDeleteBy)) {

                        final String ch[] = StringUtil
                                .splitTrimmed(recordDeleteBy,
                                        true, ',');

                        for (final String element : ch) {
                            column = element;
                            if (matchString
                                    .length() > 0)
                                matchString.append(
                                        ", ").append(
                                        "[").append(
                                        column).append(
                                        "]");
                            else
                                matchString.append(
                                        "[").append(
                                        column).append(
                                        "]");
                        }
                    }
                }

                recordDeleteBy = table.getTable();
                if (matchString.length() > 0)
                    select = SqlStatement
                            .parse("SELECT "
                                    + matchString
                                            .toString()
                                    + " FROM ["
                                    + recordDeleteBy
                                    + "]").getSelect();
                else
                    select = TableRowMetaData.buildSelectFor(
                            (ColumnSet) rsPrs
                                    .get(recordDeleteBy
                                            .toLowerCase()),
                            recordDeleteBy, true,
                            qs.getTarget()).getSelect();
            } else if (QueryHelper.shouldPopulateColumns(query,
                    connection)) {
                final ColumnSet prs = rows.getColumns();
                // An empty column set leaves select null, so the reader opens without a select.
                // Here no UpdateResult is returned, unlike in buildResult.
                if (prs.getCount() > 0) {
                    rsPrs = new Hashtable();
                    rsPrs.put(table.getTable()
                            .toLowerCase(), prs);
                    select = TableRowMetaData.buildSelect(prs,
                            table.getTable(), false).getSelect();
                }
            } else {
                // Plain writes are reported with their rows and count to the connection's result
                // reporter. The reader then gets null rows and no select and carries only the
                // affected count.
                reportResult(table, altReturn,
                        affectedRows, query.getUnitOfWork());
                select = null;
                altReturn = null;
            }

            if (select != null) {
                final QueryMetaData queryMetaData = new QueryMetaData(
                        connection);
                queryMetaData.bind(qs, null);
                rowMetaData = new TableRowMetaData(
                        connection, queryMetaData,
                        table.getCatalog(), table.getSchema(), table
                                .getTable(), rsPrs);
            } else
                rowMetaData = null;
        }

        // Metadata is attached only when both a select and metadata exist; the schema branch
        // always provides both.
        if (select != null
                && rowMetaData != null)
            select.setMetaData(rowMetaData);

        final boolean fullColumnNames = connection
                .getBooleanSetting(
                        ProviderSetting.ADOOpsFullColumnNameForJoins,
                        false);
        final boolean tableAliasPrefix = connection.getBooleanSetting(
                ProviderSetting.ADOOpsTableAliasAsPrefix,
                true);
        final boolean usesJoins = qs.getTarget() != null
                && qs.getTarget().usesJoins();

        result = new ResultSetReader(select,
                connection, null);

        result.setRows(altReturn);
        result.setRowSource(rows);
        result.setAffectedRows(affectedRows);
        result.setFetchPolicy(FetchPolicy.forFetchSize(jdbcFetchSize));
        result.setFullColumnNames(fullColumnNames);
        result.setTableAliasPrefix(tableAliasPrefix);
        result.setUsesJoins(usesJoins);
        result.setStatement(this);
        // expose the next page token as an extra row when requested
        if (connection.getBooleanProperty("ShowAPICallColumn",
                false))
            addNextPageToken(result);
        result.open();
        return result;
    }

    /**
     * Appends one row whose only value is the row source's next-page token. A reader without a row
     * source is left unchanged.
     */
    private void addNextPageToken(
            final ResultSetReader result) throws Exception {
        final RowSource rows = result.getRowSource();
        if (rows != null) {
            final ResponseRow row = RowFactory.createRow();
            row.setValue("NextPageToken",
                    rows.getNextPageToken());
            result.addRow(row);
        }
    }

    /**
     * Sums the counts stored in the last result info. Returns null when the target does not use
     * it, which tells buildNewResult to go on. Example: a row with AffectedRows 3, a row without
     * an Integer count whose Success is true, and a row with Success false give 3 + 1 = 4.
     */
    private ResultSetReader handleAffectedRows(ExecDefinition target,
            TableName table, String unitOfWork)
            throws Exception {
        if (QueryHelper.usesLastResultInfo(target)) {
            int affectedRows = 0;
            final TypeInfo meta = connection.getResultStore()
                    .getResult(
                            "LastResultInfo");
            final ColumnSet prs = new ColumnSet(
                    meta.getColumnInfo());
            final int s = prs.findColumn(
                    "Success", null);
            final int ar = prs.findColumn(
                    "AffectedRows", null);
            Object o = null;
            while (meta.next()) {
                // A fresh Object is a placeholder that is never an Integer. When there is no
                // AffectedRows column, the Integer test fails and the Success column decides.
                o = new Object();
                if (ar >= 0)
                    o = meta.getValue(ar, Types.INTEGER);

                if (o instanceof Integer)
                    affectedRows += ((Integer) o)
                            .intValue();
                else if (s >= 0
                        && (o = meta.getValue(s, Types.BOOLEAN)) instanceof Boolean
                        && ((Boolean) o)
                                .booleanValue())
                    ++affectedRows;
            }
            // This reader has no select or connection and only carries the count. The count is
            // also reported with null rows.
            final ResultSetReader result = new ResultSetReader(
                    null, null, null, null);
            result.setAffectedRows(affectedRows);
            reportResult(table, null,
                    affectedRows, unitOfWork);
            return result;
        } else {
            return null;
        }
    }

    /**
     * Statement kind 4 takes the third token of the split SQL text. Other kinds take the target's
     * table name. "DUMMY" is used when there are fewer than three tokens or no target.
     */
    private TableName getTableName(SqlStatement ast,
            int statementType) throws Exception {
        TableName table;
        if (statementType == 4) {

            final String s[] = NameParser.split(new ParseInput(ast
                    .getSql()));
            if (s.length >= 3)
                table = new TableName(s[2]);
            else
                table = new TableName("DUMMY");
        } else if (ast.getTarget() != null)
            table = ast.getTarget().getTableName();
        else
            table = new TableName("DUMMY");
        return table;
    }

    private void reportResult(TableName table,
            List<ResponseRow> result, int affectedRows,
            String uow) throws ProviderException {
        // Hands the table, unit of work, rows and count to the connection's reporter; it does
        // nothing else.
        connection.getResultReporter().report(table, uow, result,
                affectedRows);
    }

    protected List<ResponseRow> executeApi(QueryCommand query,
            QueryProperties properties, int jdbcFetchSize,
            Object requestName, Hashtable requestProperties, int requestType,
            CallType callType) throws Exception {

        // The rows returned come from the result set built on the response, not from this
        // collector, which is only handed to send.
        final RowCollector collector = new RowCollector();
        final ApiRequest request = new ApiRequest(
                query, properties,
                jdbcFetchSize, requestName, requestType,
                callType, requestProperties);

        final ApiResponse res = getRequestRunner().send(
                request, collector);
        // createResultSet can be overridden, so subclasses decide how the response turns into
        // rows.
        final ApiResultSet rs = createResultSet(res,
                requestName, requestProperties);
        final MessageBus messageBus = new MessageBus(
                connection, rs);
        // Dispatch collects errors from the response. Only the first one is thrown, cast to
        // ApiError, and the rest are dropped.
        messageBus.dispatch();
        final List warnings = messageBus.getErrors();
        if (warnings.size() > 0)
            throw (ApiError) warnings.get(0);

        return rs.getRows();
    }

    /**
     * Looks for files matching *.dll first in the driver's folder, then in its bin subfolder, and
     * uses the first folder with a match. No match, an empty driver folder or any exception leaves
     * the path null. A new registry is created on each call.
     */
    public static LibraryInfo createLibraryInfo(ProviderConnection p_connection)
            throws ProviderException {
        String strLibraryPath = null;

        try {
            final String strDllPath = StringUtil.getDirectoryName(p_connection.getDriverPath());
            if (!StringUtil.isNullOrEmpty(strDllPath)) {
                final String strLibDir = StringUtil.combinePath(strDllPath, "bin");
                if (StringUtil.listFiles(strDllPath, "*.dll").length != 0)
                    strLibraryPath = strDllPath;
                else if (StringUtil.directoryExists(strLibDir)
                        && StringUtil.listFiles(strLibDir, "*.dll").length != 0)
                    strLibraryPath = strLibDir;
            }
        } catch (final Exception ex) {
        }

        return new LibraryInfo(null, strLibraryPath, createRegistry(), 8);
    }

    /**
     * Only null is replaced by the connection's catalog name; an empty string is kept as given.
     */
    protected String defaultCatalog(String catalog) {
        if (catalog == null) {
            catalog = connection.getCatalogName();
        }
        return catalog;
    }

    /**
     * Only null is replaced by the connection's schema name; an empty string is kept as given.
     */
    protected String defaultSchema(String schema) {
        if (schema == null) {
            schema = connection.getSchemaName();
        }
        return schema;
    }

    /**
     * One trailing slash is stripped, then a trailing "db.rsc". A file that starts with "/" is
     * appended directly, and an empty base returns the file alone. Example: base "/conf/" and file
     * "Acct.rsd" give "/conf/Acct.rsd"; base "/conf" and file "/x.rsd" give "/conf/x.rsd".
     */
    protected static String joinPath(String base, String file) {

        if (base.endsWith("/"))
            base = base.substring(0, base.length() - 1);
        if (base.endsWith("db.rsc"))
            base = base.substring(0, base.length() - "db.rsc".length());
        if (file.startsWith("/"))
            return base + file;

        return !StringUtil.isNullOrEmpty(base) ? base + "/" + file : file;
    }

    protected static Hashtable getInfoParams() {
        // Created lazily and not locked, and every caller gets the same table instance.
        if (infoParams == null) {
            infoParams = new Hashtable();
            infoParams.put("@info", "1");
        }

        return infoParams;
    }

    /**
     * Stores key/value pairs in one flat list. An empty or null key or value is ignored. A key
     * already present, compared case-insensitively, has its value replaced; otherwise the pair is
     * appended. Example: ["top","10"] with ("TOP","20") becomes ["top","20"].
     */
    protected static void putPair(List<String> paramsList,
            String key, String value) {

        if (StringUtil.isNullOrEmpty(key)
                || StringUtil.isNullOrEmpty(value)) {
            return;
        }

        if (paramsList == null) {
            paramsList = new ArrayList<String>();
        }

        final int keyIndex = indexOfKey(paramsList, key);
        if (keyIndex > -1) {
            paramsList.set(keyIndex + 1, value);
        } else {
            paramsList.add(key);
            paramsList.add(value);
        }
    }

    // keys sit at even positions, each followed by its value
    protected static int indexOfKey(List<String> paramsList, String key) {

        final int len = paramsList.size();

        // The scan steps by two, so the list must keep strict key/value alternation or values
        // would be matched as keys.
        for (int i = 0; i < len; i += 2) {
            if (key.equalsIgnoreCase(paramsList.get(i))) {
                return i;
            }
        }
        return -1;
    }

    private static Registry createRegistry() {
        // Each call returns a new registry; none is cached.
        return RegistryFactory.create();
    }

    protected ApiResultSet createResultSet(
            ApiResponse response, Object requestName,
            Hashtable requestProperties) throws ProviderException {
        // Default result set, tied to this statement's shared request runner.
        return new SimpleApiResultSet(getRequestRunner(), response,
                requestName, requestProperties);
    }

    protected ApiResultSet createHttpResultSet(
            ApiResponse response, Object requestName,
            QueryCommand query, Hashtable requestProperties,
            ApiCall apiCall) throws ProviderException {
        // The global UseNewHttpApi setting, false by default, selects the newer result set. The
        // legacy one also receives the query.
        if (GlobalSettings.INSTANCE.getBooleanSetting(ProviderSetting.UseNewHttpApi, false))
            return new HttpApiResultSet(getRequestRunner(),
                    response, requestName,
                    requestProperties, apiCall);
        else
            return new LegacyHttpResultSet(
                    getRequestRunner(), response,
                    requestName, requestProperties,
                    query, apiCall);
    }

    PagedCursor createPagedCursor(
            QueryCommand query, ApiRequest request)
            throws ProviderException {
        // The paging mode comes from the connection setting (DEFAULT when unset) and is resolved
        // for this connection and query.
        final Object paging = ((PagingMode) connection
                .getSetting(ProviderSetting.PagingMode,
                        PagingMode.DEFAULT))
                .resolve(connection, query);

        PagedCursor rowSource;

        // Client paging sends without a collector and wraps the response in a client-side cursor.
        // Every other mode sends with a RowCollector and iterates the pages.
        if (paging == PagingMode.CLIENT) {
            final ApiResponse res = getRequestRunner()
                    .send(request, null);
            rowSource = new ClientPagedCursor(
                    this, connection, res,
                    request.getQuery(), request.getProperties(),
                    request.getRequestName(), request.getRequestProperties());
        } else {
            final RowCollector collector = new RowCollector();
            final ApiResponse res = getRequestRunner()
                    .send(request, collector);
            rowSource = new PagedResultIterator(
                    this, connection, res,
                    request.getQuery(), request.getProperties(),
                    request.getRequestName(), request.getRequestProperties());
        }
        return rowSource;
    }

    RowSource createRowSource(
            QueryCommand query,
            QueryProperties properties,
            int jdbcFetchSize, int operationType,
            String defaultSchema,
            Hashtable requestProperties)
            throws ProviderException {
        // Table-data request; defaultSchema is passed in the fourth position, which executeApi
        // uses for the request name.
        final ApiRequest request = new ApiRequest(
                query, properties,
                jdbcFetchSize, defaultSchema,
                operationType,
                CallType.CALL_TABLE_DATA,
                requestProperties);
        final SelectStatement qs = query.getStatement().getSelect();

        RowSource rowSource;
        // Client-side paging needs both the provider setting and the UseClientSidePaging property.
        if (connection
                .hasSetting(ProviderSetting.ClientPagingMode)
                && connection.getBooleanProperty(
                        "UseClientSidePaging", false)) {
            // A select with a positive limit uses the paged cursor alone. Otherwise the request is
            // sent once for the paged cursor and once more for a client cursor, and the two are
            // combined.
            if (qs != null && qs.getLimit() > 0)
                rowSource = createPagedCursor(query, request);
            else {

                final PagedCursor cursor = createPagedCursor(query, request);
                final ApiResponse res = getRequestRunner()
                        .send(request, null);
                final ClientPagedCursor clientCursor = new ClientPagedCursor(
                        this, connection, res,
                        request.getQuery(), request.getProperties(),
                        request.getRequestName(), request.getRequestProperties());
                rowSource = new CombinedCursor(connection,
                        cursor, clientCursor);
            }
        } else {
            // Parallel fetching needs the provider setting above 0 and the ParallelLevel property
            // above 1. Example: a property of 1 falls through to the paged cursor.
            if (connection
                    .getIntSetting(ProviderSetting.ParallelLevel, 0) > 0
                    && connection.getIntProperty("ParallelLevel",
                            0) > 1) {
                final ApiResponse res = getRequestRunner()
                        .send(request, null);

                rowSource = new ParallelCursor(
                        this,
                        connection,
                        res,
                        request.getQuery(),
                        request.getProperties(),
                        request.getFetchSize(),
                        request.getRequestName(),
                        request.getRequestProperties(),
                        request.getCallType());

            } else {
                rowSource = createPagedCursor(query, request);
            }
        }

        return rowSource;
    }

    RequestRunner getRequestRunner() {
        // Built on first use with this statement passed in; later calls return the same runner.
        if (requestRunner == null) {
            requestRunner = new RequestRunner(connection,
                    this);
        }

        return requestRunner;
    }

    /**
     * Builds a column set. First come the custom field definitions of kind 6, with their own
     * precision, scale and mapped type. Then come columns from the first row's field map or from
     * the keys of every response row. These get type string, length "2000", and a scale slot
     * filled with a running position counter.
     */
    private ColumnSet buildColumnMetadata(String catalog,
            String schema, String table,
            List<ResponseRow> a_customFields) throws Exception {
        final CustomFieldDefs d = connection.getCustomFieldDefs(catalog, schema,
                table);
        final List<ColumnDefinition> md = new ArrayList<ColumnDefinition>();
        final List<String> alreadyAdded = new ArrayList<String>();
        if (d.getCount() > 0) {
            for (int x = 0; x < d.getCount(); ++x)
                if (d.getKind(x) == 6) {// xtype == 6 identify custom field defs
                    final String cat = d.getCatalog(x);
                    final String sch = d.getSchema(x);
                    final String tbl = d.getTable(x);
                    final String col = d.getColumn(x);
                    final int p = d.getPrecision(x);
                    final int s = d.getScale(x);
                    final String atype = d.getTypeName(x);
                    final boolean nullable = false;
                    final String aliasName = null;
                    final String description = "";
                    final String tabName = "";
                    final String lookUpTabName = "";
                    final boolean isSchema = false;
                    final String dateFormat = null;
                    final boolean hidden = false;
                    final String type = LayoutParser
                            .mapTypeName(atype);
                    md.add(LayoutParser.createColumn(cat,
                            sch, tbl, col, p + "", s,
                            type, nullable, true,
                            aliasName, description,
                            tabName, lookUpTabName,
                            isSchema, dateFormat,
                            hidden));
                    alreadyAdded.add(col);
                }
        }

        // Null catalog or schema is replaced by the connection's values for the generated columns;
        // the custom definitions keep their own.
        final String cat = catalog == null ? connection.getCatalogName()
                : catalog;
        final String sch = schema == null ? connection.getSchemaName()
                : schema;
        int pos = 0;

        HashMap fields = null;
        // Only the first row is checked for a field map, and when it has one that map alone
        // defines the columns.
        if (a_customFields != null
                && a_customFields.size() > 0
                && ((RecordBase) a_customFields
                        .get(0)).hasFieldMap())
            fields = ((RecordBase) a_customFields
                    .get(0)).getFieldMap();

        if (fields != null) {
            final FieldMap rd = new FieldMap(fields);
            rd.prepare();
            for (int x = 0; x < rd.getCount(); ++x) {
                final String col = rd.getName(x);

                final String p = "2000";
                final boolean nullable = false;
                final String aliasName = null;
                // pos counts the generated columns and is passed in the scale position.
                final int s = pos++;
                final String type = "string";
                final String description = "";
                final String tabName = "";
                final String lookUpTabName = "";
                final boolean isSchema = false;
                final String dateFormat = null;
                final boolean hidden = false;
                md.add(LayoutParser.createColumn(cat, sch,
                        table, col, p, s, type,
                        nullable, true, aliasName,
                        description, tabName, lookUpTabName,
                        isSchema, dateFormat,
                        hidden));
            }
        } else {
            // Without a field map every key of every row can add columns. Names already added,
            // compared case-insensitively, are skipped so duplicates across rows collapse.
            for (final ResponseRow a_customField : a_customFields) {
                final ResponseRow r = a_customField;

                final String keys[] = r
                        .getKeys();
                for (int i = 0; i < keys.length; i++) {
                    final String key = keys[i];
                    int cnt = fields == null ? r
                            .getValueCount(key) : 1;
                    // On connections that use single values, a key never produces more than one
                    // column.
                    if (connection.usesSingleValues())
                        cnt = cnt > 0 ? 1 : 0;
                    // repeated values get an extra "name#" column
                    if (cnt > 1) {
                        final String colNm = key
                                + "#";
                        if (!containsKey(
                                alreadyAdded,
                                colNm)) {
                            final String p = "2000";
                            final boolean nullable = false;
                            final String aliasName = null;
                            final int s = pos++;
                            final String type = "string";
                            final String description = "";
                            final String tabName = "";
                            final String lookUpTabName = "";
                            final boolean isSchema = false;
                            final String dateFormat = null;
                            final boolean hidden = false;
                            final ColumnDefinition ci = LayoutParser
                                    .createColumn(cat, sch,
                                            table, colNm,
                                            p, s, type,
                                            nullable,
                                            true,
                                            aliasName,
                                            description,
                                            tabName,
                                            lookUpTabName,
                                            isSchema,
                                            dateFormat,
                                            hidden);
                            md.add(ci);
                            alreadyAdded
                                    .add(colNm);
                        }
                    }
                    // Repeated values become numbered columns. Example: key "Tag" with two values
                    // adds "Tag#", then "Tag#1" and "Tag#2"; a key with one value keeps its plain
                    // name.
                    for (int k = 0; k < cnt; k++) {
                        String colNm;
                        if (cnt > 1) {

                            colNm = key
                                    + "#"
                                    + StringUtil
                                            .formatInt(k + 1);
                        } else
                            colNm = key;

                        // The next-page marker is never turned into a column.
                        if (StringUtil.equalsIgnoreCase(colNm,
                                "rows@next"))
                            continue;
                        if (containsKey(
                                alreadyAdded,
                                colNm))
                            continue;

                        final String p = "2000";
                        final boolean nullable = false;
                        final String aliasName = null;
                        final int s = pos++;
                        final String type = "string";
                        final String description = "";
                        final String tabName = "";
                        final String lookUpTabName = "";
                        final boolean isSchema = false;
                        final String dateFormat = null;
                        final boolean hidden = false;
                        final ColumnDefinition ci = LayoutParser
                                .createColumn(cat, sch, table,
                                        colNm, p, s,
                                        type,
                                        nullable,
                                        true,
                                        aliasName,
                                        description,
                                        tabName,
                                        lookUpTabName,
                                        isSchema,
                                        dateFormat,
                                        hidden);
                        md.add(ci);
                        alreadyAdded.add(colNm);
                    }

                }
            }
        }

        final ColumnDefinition[] sfd = new ColumnDefinition[md
                .size()];
        // Columns keep the order they were added: custom definitions first, then the generated
        // ones.
        md.toArray(sfd);
        final ColumnSet prs = new ColumnSet(
                sfd);
        return prs;
    }

    /**
     * Linear, case-insensitive search, so "tag#1" matches "Tag#1".
     */
    private boolean containsKey(
            final List<String> alreadyAdded,
            final String colNm) {
        for (final String added : alreadyAdded)
            if (StringUtil.equalsIgnoreCase(added,
                    colNm))
                return true;
        return false;
    }

    private boolean hasSchemaFlag(
            final List<ResponseRow> altReturn) {
        if (altReturn == null
                || altReturn.size() <= 0)
            return false;
        final ResponseRow row = altReturn
                .get(0);
        try {
            if (row.getValue("@isschema") == null)
                return false;
        } catch (final ProviderException e) {
            return false;
        }
        return true;
    }

    /**
     * Only SELECT and GETDELETED count as reads. Every other statement type, including a null one,
     * counts as a write.
     */
    private static boolean isWriteOperation(
            final QueryCommand qry) {
        final StatementType st = qry.getStatement()
                .getStatementType();
        if (st == StatementType.SELECT
                || st == StatementType.GETDELETED)
            return false;
        return true;

    }

}
