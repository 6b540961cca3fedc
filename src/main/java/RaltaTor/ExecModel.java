package RaltaTor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs statements against a wrapped data access object. When that object is itself an
 * ExecutionModel, every non-procedure statement is handed to it. Otherwise SELECTs go through the
 * local query engine and everything else goes straight to the data source.
 */
public class ExecModel implements ExecutionModel, QueryProvider {
    private DataAccess dataSource;
    private TableInfo currentTable;
    private QueryOptions queryOptions = null;

    private ProviderContext context;
    private PageCache pageCache;
    private QueryScope transactionScope = new QueryScope();
    private boolean delegating;
    private int timeout;

    public static boolean debugEnabled = false;
    public static boolean traceEnabled = false; 
    public static int traceContextId = 0;
    /**
     * Copied from traceEnabled once, at class initialisation. Since traceEnabled starts false,
     * this starts false, and later changes to traceEnabled do not change it.
     */
    public static boolean reportUnsupported = traceEnabled;
    public static List<Object[]> traceStack = new ArrayList<Object[]>();
    private static int contextDepth = 0;
    private static int lastExitedContext = 0;
    /**
     * Each instance takes the next value of the static counter; the first instance gets 0. The id
     * only labels trace output.
     */
    private int instanceId = instanceCount++;
    private static int instanceCount;

    /**
     * Leaves the context null and registers no function handlers. Page size settings are read from
     * GlobalSettings, and no context properties are read.
     */
    public ExecModel(DataAccess dataSource) {
        this.dataSource = dataSource;
        Guard.check(this.dataSource != null, "You should pass data source instance to ExecModel c-tor");
        // Passing this would make every delegated call re-enter the same object.
        Guard.check(this.dataSource != this, "When class is inherited, you cannot use 'this' instance as argument value in c-tor. You should override ExecModel methods instead.");
        // Decided once here, so replacing the data source later would not change delegation.
        this.delegating = (this.dataSource instanceof ExecutionModel);

        this.pageCache = PageCache.DEFAULT;
        initPageSize();
    }

    public ExecModel(ProviderContext context, DataAccess dataSource) {
        this(context, dataSource, PageCache.DEFAULT);
    }

    /**
     * pageCache must be assigned before initPageSize, which calls setPageSize on it.
     */
    public ExecModel(ProviderContext context, DataAccess dataSource, PageCache pageCache) {
        this.context = context;
        this.dataSource = dataSource;
        Guard.check(this.dataSource != null, "You should pass data source instance to ExecModel c-tor");
        Guard.check(this.dataSource != this, "When class is inherited, you cannot use 'this' instance as argument value in c-tor. You should override ExecModel methods instead.");
        this.delegating = (this.dataSource instanceof ExecutionModel);

        registerHandlers();
        this.pageCache = pageCache;
        initPageSize();
    }

    /**
     * For subclasses that override the on* hooks. There is no data source, so the guarded hooks
     * fail unless overridden, and initPageSize is never run.
     */
    protected ExecModel(ProviderContext ctx) {
        this.context = ctx;
        this.dataSource = null;
        this.pageCache = PageCache.DEFAULT;
    }

    @Override
    public ProviderContext getContext() {
        return context;
    }

    @Override
    public PageCache getMode() {
        return pageCache;
    }

    /**
     * Reads the data source from the context, not from the field, so the context must be a
     * DataAccessContext.
     */
    @Override
    public DataAccess getDataSource() {
        return ((DataAccessContext)this.getContext()).getDataAccess();
    }

    /**
     * Procedures always get a local executor, even when delegating.
     */
    @Override
    public StatementExecutor getExecutor(SqlStatement command, TableInfo dataView, ExpressionSet complexExpressions) throws Exception {
        return usesDelegate(command) ?
                ((ExecutionModel)dataSource).getExecutor(command, dataView, complexExpressions) :
                createExecutor(command, dataView, complexExpressions);
    }

    /**
     * Logged at level 3, and only when the context has a logger. The connection label comes from
     * the "_userconnection" property.
     */
    @Override
    public void logQuery(String query) {
        ProviderContext pContext = this.getContext();
        EventLogger logger = pContext.getLogger();
        if (logger != null) {
            String currConnection = pContext.getProperty("_userconnection");
            query = MessageFormatter.format("Executing query: [{0}].", new Object[] {query});
            logger.log(3, "", "[Connection: {0}]\t{1}", new String[] {currConnection, query});
        }
    }

    /**
     * The page size source is "Fixed", "ConnectionString" or anything else, with "Other" as the
     * default. For example, with "Fixed" and FixedPageSize 20 the page size is 100. With
     * "ConnectionString" and PageSize 8 it is 40.
     */
    private void initPageSize() throws RuntimeException {
        String pageSizeTarget = "Other";
        if (this.context instanceof ProviderConnection)
            pageSizeTarget = ((ProviderConnection)this.context).getSetting(Setting.PageSizeValueSource, pageSizeTarget);
        else
            pageSizeTarget = GlobalSettings.INSTANCE.getSetting(Setting.PageSizeValueSource, pageSizeTarget);

        int fromConnectionString = -1;
        boolean fixedSizeDefined = false;
        int pageSize = -1;
        if (TextUtil.equalsIgnoreCase(pageSizeTarget, "Fixed")) {
            if (this.context instanceof ProviderConnection)
                fromConnectionString = ((ProviderConnection)this.context).getIntSetting(Setting.FixedPageSize, fromConnectionString);
            else
                fromConnectionString = GlobalSettings.INSTANCE.getIntSetting(Setting.FixedPageSize, fromConnectionString);

            // An unset FixedPageSize stays -1, giving -5, which makes the check below throw.
            pageSize = 5 * fromConnectionString;
            fixedSizeDefined = true;
        } else if (TextUtil.equalsIgnoreCase(pageSizeTarget, "ConnectionString")) {
            String propVal = this.context == null ? null : this.context.getProperty("PageSize");
            if (propVal != null) {
                try {
                    // An unparsable value is only logged, so fromConnectionString keeps -1 and the
                    // check below throws.
                    fromConnectionString = new Integer(propVal);
                } catch (Exception e) {
                    if (Diagnostics.isEnabled()) {
                        Diagnostics.log("Wrong connection property 'PageSize' value: " + propVal + "[" + e.getMessage() + "]", 2);
                    }
                }
            } else {
                if (Diagnostics.isEnabled()) {
                    Diagnostics.log("Connection property 'PageSize' is not initialized", 2);
                }
            }

            pageSize = 5 * fromConnectionString;
            fixedSizeDefined = true;
        } else {
            fromConnectionString = -1;
            String propVal = this.context == null ? null : this.context.getProperty("SQLEngineCacheSize");
            if (propVal != null) {
                try {
                    fromConnectionString = new Integer(propVal);
                } catch (Exception e) {
                    if (Diagnostics.isEnabled()) {
                        Diagnostics.log("Wrong connection property 'SQLEngineCacheSize' (default value will be used): " + propVal
                                + "[" + e.getMessage() + "]", 2);
                    }
                }
            }

            // Used as is, with no multiplier; -1 when the property is missing or unparsable.
            pageSize = fromConnectionString;
        }

        // Only the two fixed paths reject a non-positive size. The cache size path passes -1 or 0
        // through to setPageSize.
        if (pageSize <= 0 && fixedSizeDefined)
            throw new RuntimeException("Page size is either wrong or not assigned.");
        else {
            pageCache.setPageSize(pageSize);
        }
    }

    /**
     * Both executors share this model's transaction scope.
     */
    private StatementExecutor createExecutor(SqlStatement command, TableInfo dataView, ExpressionSet complexExpressions) throws Exception {
        if (command instanceof ProcedureStatement) {
            ProcedureStatement pAction = (ProcedureStatement)command;
            return new ProcedureExecutor(dataSource, this, pAction, complexExpressions, transactionScope);
        } else {
            return new QueryExecutor(dataSource, this, dataView, complexExpressions, transactionScope);
        }
    }

    /**
     * contextDepth is only ever incremented, so it acts as a running context number rather than a
     * nesting depth.
     */
    public static void enterContext(String pTitle) throws Exception {
        if (traceEnabled == false)
            return;

        contextDepth++;
        System.out.println(String.format("<< Entering context #%d  [%s]>>", contextDepth, pTitle));
        traceStack.add(new Object[] {pTitle, contextDepth});
    }

    /**
     * Pops and reports the top trace entry once per context id. Rows are dumped only for the id in
     * traceContextId, and reading them advances cContext, so those rows are consumed from that
     * result.
     */
    public static void exitContext(Exception pExit, TypeInfo cContext) throws Exception {
        if (traceEnabled == false)
            return;

        if (traceStack.size() == 0)
            return;

        Object[] traceTop = traceStack.get(traceStack.size() - 1);
        // The same context is reported only once
        if (lastExitedContext == (Integer)traceTop[1])
            return;

        lastExitedContext = (Integer)traceTop[1];
        traceStack.remove(traceStack.size() - 1);
        if (pExit != null) {
            String msg = String.format("<< Exception while getting context #%d [%s] result (%s)>>",
                    traceTop[1], traceTop[0], pExit);
            System.out.println(msg);
        } else {
            String header = String.format("<< Getting context #%d [%s] result >>", traceTop[1], traceTop[0]);
            System.out.println(header);

            if (traceTop == null || (Integer)traceTop[1] != traceContextId)
                return;

            ColumnInfo[] columns = cContext.getColumns();
            // The header line is labelled #00000; data rows are numbered from 1.
            header = String.format("#%05d ", 0);
            for (int i = 0; i < columns.length; i++) {
                header = String.format("%s| %s ", header, columns[i].getName());
            }

            System.out.println(header);
            int recordCount = 0;
            try {
                while (cContext.next()) {
                    String line = String.format("#%05d ", ++recordCount);
                    for (int i = 0; i < columns.length; i++) {
                        Object value = cContext.getValue(i);
                        line = String.format("%s|%s", line, value == null ? "<NULL>" : value);
                    }

                    System.out.println(line);
                }
            } catch (Exception e) {
                // Only the message is kept; the original exception is not attached.
                throw new Exception("[Tracing info] Getting resultset has been interrupted by exception: " + e.getMessage());
            }
        }
    }

    /**
     * The finally block always passes the outcome to exitContext, including the exception, before
     * the original exception propagates.
     */
    private TypeInfo executeInContext(QueryStatement command, ParameterCollection params, int pageNumber, QueryProcessor manager, QueryOptions queryOptions, String contextName) throws Exception {
        EngineResultSet result = new EngineResultSet(this.context, this);
        Exception tryCatchExc = null;
        try {
            enterContext(contextName);
            result.execute(command, params, pageNumber, manager, queryOptions, currentTable);
        } catch (Exception e) {
            tryCatchExc = e;
            throw e;
        } finally {
            exitContext(tryCatchExc, result);
        }

        return result;
    }

    private TypeInfo updateSelectedRows(UpdateStatement command, ParameterCollection params, int pageNumber) throws Exception {
        TableInfo targetView = command.getTable();
        ExpressionList orders = command.getOrderBy();
        ExpressionList changes = command.getAssignments();
        ExpressionList selections = new ExpressionList();
        // Column i of the cursor is the new value for assignment i, so assignments must stay in
        // this order.
        for (ColumnNode change : (ExpressionList<ColumnNode>)changes) {
            ExpressionList args = new ExpressionList();
            args.add(change.getValue());
            selections.add(new FunctionCall(FunctionKind.DEFAULT, args));
        }

        selections.add(new TableWildcard(targetView));
        SelectStatement newCommand = new SelectStatement(selections,
                null,
                command.getWhere(),
                null,
                null,
                false,
                orders,
                command.getLimit(),
                false,
                null,
                null,
                true,
                command.getHints());

        // The SELECT always reads page 0; the caller's pageNumber is used only for each UPDATE.
        TypeInfo cursor = executeInContext(newCommand,
                params,
                0,
                new QueryProcessor(command, this.getContext(), pageCache),
                null,
                "select for update");

        // Pattern for each SET ... = @param
        StringBuilder pattern = new StringBuilder();
        pattern.append("UPDATE ").
                append(SqlFormatter.getInstance().formatTable(targetView)).
                append(" SET ");
        ParameterCollection whereParams = new ParameterCollection();

        ColumnInfo[] selectedCols = cursor.getColumns();
        for (int i = 0; i < selectedCols.length; i++) {
            String paramInx = Integer.valueOf(i + 1).toString();
            // Parameters are named "1", "2", ... to match the "@1", "@2" placeholders in the text.
            whereParams.add(new Parameter(paramInx, selectedCols[i].getDataType(), null));

            // Building SET part of UPDATE condition
            if (i < changes.size()) {
                if (i > 0) {
                    pattern.append(", ");
                }

                // pattern contains only SET .. = @ part
                pattern.append("[").append(((ColumnNode)changes.get(i)).getName()).append("]");
                pattern.append("=@").append(paramInx);
            }
        }

        int total = 0;
        DataAccess dataSource = this.getDataSource();
        // One UPDATE is issued per selected row, and the affected row counts are summed into the
        // result.
        while (cursor.next()) {
            // Compound UPDATE condition (SET ... = @ WHERE ... = @ ...)
            StringBuilder updateCondition = new StringBuilder().append(pattern).append(" WHERE ");
            // Setting actual parameters for updateCondition
            for (int i = 0; i < selectedCols.length; i++) {
                Parameter filterParam = whereParams.get(i);
                Object value = cursor.getValue(i);
                filterParam.setValue(value);

                // Columns past the assignments form the WHERE part; the first of them gets no
                // leading AND.
                if (i >= changes.size()) {
                    // We have to add WHERE part
                    if (i > changes.size()) {
                        updateCondition.append(" AND ");
                    }

                    updateCondition.append("[").append(selectedCols[i].getName()).append("]");
                    // In SQL, "= NULL" never matches, so a null value is tested with IS NULL. Its
                    // parameter is still bound but not referenced.
                    if (value == null) {
                        updateCondition.append(" IS NULL");
                    } else {
                        updateCondition.append("=@").append(filterParam.getName());
                    }
                }
            }

            this.logQuery(updateCondition.toString());
            SqlQuery vQuery = SqlQuery.fromText(updateCondition.toString());
            Command updateCommand = new Command(vQuery, 1);
            // UPDATE SQL
            TypeInfo resultSet = dataSource.executeQuery(updateCommand, whereParams, pageNumber);
            // Number of affected records
            total += resultSet.getAffectedRows();
        }

        return new UpdateCountResult(total);
    }

    /**
     * Accepts only SELECT and procedure statements. The options and view are held only for this
     * call and cleared in finally, so executeQuery can reach them through the field only while
     * this call runs.
     */
    @Override
    public TypeInfo executeStatement(QueryStatement command, ParameterCollection params, int pageNumber, QueryOptions options, TableInfo dataView) throws Exception {
        if (!QueryTypes.isSimpleQuery(command)) {
            throw new Exception("Provider doesn't support query: " + SqlFormatter.getInstance().formatStatement(command));
        }

        DataAccess dataSource = this.getDataSource();
        this.queryOptions = options;
        this.currentTable = dataView;
        try {
            if (traceEnabled == true)
                System.out.println("*** Executing via IDataAccess chain top entry *** " + command);

            logQuery(command.toString());
            SqlQuery query = new SqlQuery(command);
            Command adoCommand = new Command(query, 1);
            return dataSource.executeQuery(adoCommand, params, pageNumber);
        } finally {
            this.queryOptions = null;
            this.currentTable = null;
        }
    }

    /**
     * Closes the wrapped data source first, then releases diagnostics for the context.
     */
    @Override
    public void close() throws Exception {
        dataSource.close();
        Diagnostics.release(this.context);
    }

    @Override
    public void reset() throws Exception {
        dataSource.reset();
    }

    @Override
    public DataAccess getDataAccess() throws Exception {
        return dataSource;
    }

    /**
     * With passthrough on, the command goes to the data source untouched. The
     * non-ProviderConnection branch reads a context property, so the context must be non-null
     * there.
     */
    @Override
    public TypeInfo executeQuery(Command command, ParameterCollection params, int pageNumber) throws Exception {
        boolean queryPassthrough = false;
        if (this.context instanceof ProviderConnection)
            queryPassthrough = ((ProviderConnection)this.context).isQueryPassthrough();
        else
            queryPassthrough = StringUtil.toBoolean(this.context.getProperty("QueryPassthrough"), queryPassthrough);

        if (queryPassthrough) {
            return this.dataSource.executeQuery(command, params, pageNumber);
        }

        // Cleared at once so the options from executeStatement apply to this one query only.
        QueryOptions userQueryOptions = this.queryOptions;
        this.queryOptions = null;
        String contextName = null;
        // Only non-delegated SELECTs enter the local engine.
        if (QueryTypes.isSelect(command) && !usesDelegate(command.getQuery().getStatement())) {
            if (traceEnabled) {
                contextName = "Execmodel(" + instanceId + " instance).executeQuery()";
                System.out.println(contextName + " -> " + command.getQuery().getStatement());
            }

            QueryStatement customCommand = command.getQuery().getQueryStatement();
            // A query that did not parse rethrows its own parse error when one was recorded.
            if (customCommand == null) {
                Exception customChainException = command.getQuery().parseError;
                if (customChainException == null)
                    customChainException = new Exception("Wrong query object");

                throw customChainException;
            }

            // Initializing Query Processing Engine
            getTransactionScope().initialize();
            QueryProcessor manager = new QueryProcessor(customCommand,
                    getContext(),
                    pageCache);

            // Without user query options, let the data source evaluate how much of the query it supports
            if (userQueryOptions == null) {
                if (this.dataSource instanceof EvaluatingDataAccess) {
                    long startEvaluation = System.currentTimeMillis();
                    EvaluationResult evaluation = ((EvaluatingDataAccess)this.dataSource).evaluate(command);
                    EvaluationStatus evaluationResult = evaluation.getStatus();
                    if (traceEnabled == true) {
                        System.out.println("Evaluation result -> " + evaluationResult + String.format(" (evaluated in %d msec)", (System.currentTimeMillis() - startEvaluation)));
                    }

                    // Any status other than Partial or Complete is applied with true. Complete
                    // skips the engine and returns the data source's own result.
                    switch (evaluationResult) {
                        default:
                            manager.applyEvaluation(evaluation, true);
                            break;
                        case Partial:
                            manager.applyEvaluation(evaluation, false);
                            break;

                        // Legal query, bypass qualification chain
                        case Complete:
                            TypeInfo legalContext = null;
                            Exception exitError = null;
                            try {
                                enterContext("Execmodel bypassed");
                                legalContext = dataSource.executeQuery(command, params, pageNumber);
                            } catch (Exception ex) {
                                exitError = ex;
                                throw ex;
                            } finally {
                                exitContext(exitError, legalContext);
                            }

                            return legalContext;
                    }

                    if (reportUnsupported == true) {
                        logUnsupported(evaluation.getUnsupported());
                    }

                    // A null result falls through to full execution in the engine.
                    TypeInfo cachedResult = manager.tryExecute(customCommand, params, pageNumber, this, context);
                    if (cachedResult != null)
                        return cachedResult;

                }
            }

            return executeInContext(customCommand, params, pageNumber, manager, userQueryOptions, contextName);
        } else {
            // Reached with no data source only through the protected constructor.
            if (this.dataSource == null) {
                throw new Exception("Provider doesn't support query: " + command.getQuery().getText());
            }

            SqlStatement statement = command.getQuery().getStatement();
            if (statement instanceof UpdateStatement) {
                // Trying to handle ORDER BY clause for 'SELECT FOR UPDATE' command
                UpdateStatement updateCommand = (UpdateStatement)statement;
                ExpressionList orders = updateCommand.getOrderBy();
                // An UPDATE without ORDER BY goes to the data source unchanged.
                if (orders != null && orders.size() > 0) {
                    // 'SELECT FOR UPDATE' command (ORDER BY is not NULL)
                    return updateSelectedRows(updateCommand, params, pageNumber);
                }
            }

            return this.dataSource.executeQuery(command, params, pageNumber);
        }
    }

    private void logUnsupported(List<Object> unsupported) {
        if (unsupported == null)
            return;

        for (Object doubt : unsupported) {
            String msg = "not supported: ";
            if (doubt instanceof OperatorNode) {
                msg += " operator " + ((OperatorNode)doubt).getOperator();
            } else if (doubt instanceof ColumnNode) {
                msg += ((ColumnNode)doubt).getName();
            } else if (doubt instanceof TableInfo) {
                msg += ((TableInfo)doubt).getDescription();
            } else if (doubt == QueryClause.WHERE) {
                msg = (msg + " WHERE (partial only)");
            } else {
                msg += doubt;
            }

            System.out.println(msg);
        }
    }

    /**
     * Always returns null.
     */
    @Override
    public TypeInfo executeFallback(Command command) throws Exception {
        return null;
    }

    @Override
    public DbOptions getDbOption() {
        return getDbOptionInternal();
    }

    @Override
    public TableInfo[] getViews(String catalog, String schema, String table) throws Exception {
        return copyOf(onGetViews(catalog, schema, table), TableInfo[].class);
    }

    @Override
    public CatalogInfo[] getCatalogs() throws Exception {
        return copyOf(onGetCatalogs(), CatalogInfo[].class);
    }

    @Override
    public SqlParameterInfo[] getParameters(String nativeName) throws Exception {
        return onGetParameters(nativeName);
    }

    @Override
    public void refreshMetadata() throws Exception {
        onRefreshMetadata();
    }

    @Override
    public boolean getAutoCommit() throws Exception {
        return onGetAutoCommit();
    }

    @Override
    public void setAutoCommit(boolean autoCommit) throws Exception {
        onSetAutoCommit(autoCommit);
    }

    @Override
    public void beginTransaction() throws Exception {
        onBeginTransaction();
    }

    @Override
    public void commitTransaction() throws Exception {
        onCommitTransaction();
    }

    @Override
    public void rollbackTransaction() throws Exception {
        onRollbackTransaction();
    }

    @Override
    public int getIsolationLevel() throws Exception {
        return onGetIsolationLevel();
    }

    @Override
    public void setIsolationLevel(int level) throws Exception {
        onSetIsolationLevel(level);
    }

    @Override
    public void flush() throws Exception {

    }

    @Override
    public TableInfo[] getTables(String catalog, String schema, String table) throws Exception {
        return copyOf(onGetTables(catalog, schema, table), TableInfo[].class);
    }

    @Override
    public ColumnInfo[] getColumns(String catalog, String schema, String table) throws Exception {
        return onGetColumns(catalog, schema, table);
    }

    @Override
    public IndexInfo[] getIndexes(String catalog, String schema, String tableName) throws Exception {
        return onGetIndexes(catalog, schema, tableName);
    }

    @Override
    public ProcedureInfo[] getProcedures(String catalog, String schema, String procedureName) throws Exception {
        return onGetProcedures(catalog, schema, procedureName);
    }

    @Override
    public ProcedureParameterInfo[] getProcedureParameters(String catalog, String schema, String procedureName) throws Exception {
        return onGetProcedureParameters(catalog, schema, procedureName);
    }

    @Override
    public void dispose() throws Exception {
        this.getTransactionScope().dispose();
    }

    /**
     * Converts the element type of the array; null stays null. Arrays.copyOf throws
     * ArrayStoreException if an element is not of the target type.
     */
    private static <T> T[] copyOf(Object[] items, Class<T[]> type) {
        return items == null ? null : Arrays.copyOf(items, items.length, type);
    }

    @Override
    public ProviderMetaData getMetaData() {
        return new ProviderMetaData(new DefaultMetaDataSource());
    }

    @Override
    public boolean isConnected() {
        // Always reports connected; open and cancel do nothing.
        return true;
    }

    @Override
    public void open() {
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    @Override
    public void setTimeout(int seconds) {
        timeout = seconds;
    }

    @Override
    public void cancel() {
    }

    @Override
    public SchemaInfo[] getSchemas(String catalog) {
        // Returns an empty array, never null; getKeys does the same.
        return new SchemaInfo[0];
    }

    @Override
    public KeyInfo[] getKeys(String catalog, String schema, String table) {
        return new KeyInfo[0];
    }

    @Override
    public TypeInfo execute(StatementCommand command) throws Exception {
        return executeQuery(command, command.getParameters(), 0);
    }

    /**
     * The mode argument is passed on as the page number.
     */
    @Override
    public TypeInfo query(StatementCommand command, ParameterSet params, int mode) throws Exception {
        return executeQuery(command, params, mode);
    }

    @Override
    public void commit() throws Exception {
        commitTransaction();
    }

    @Override
    public void rollback() throws Exception {
        rollbackTransaction();
    }

    @Override
    public QueryProvider getInnerProvider() {
        // Returns null when the data source is not a QueryProvider.
        return dataSource instanceof QueryProvider ? (QueryProvider) dataSource : null;
    }

    protected QueryScope getTransactionScope() {
        return this.transactionScope;
    }

    /**
     * Each guard message names the hook a subclass must override when it is built without a data
     * source.
     */
    protected DbOptions getDbOptionInternal() {
        Guard.check(this.dataSource != null, "You should override the method: onGetDbOption");
        return this.dataSource.getDbOption();
    }

    protected boolean onGetAutoCommit() throws Exception {
        Guard.check(this.dataSource != null, "You should override the method: onGetAutoCommit");
        return this.dataSource.getAutoCommit();
    }

    protected void onSetAutoCommit(boolean autoCommit) throws Exception {
        Guard.check(this.dataSource != null, "You should override the method: onSetAutoCommit");
        this.dataSource.setAutoCommit(autoCommit);
    }

    protected void onBeginTransaction() throws Exception {
        Guard.check(this.dataSource != null, "You should override the method: onBeginTransaction");
        this.dataSource.beginTransaction();
    }

    protected void onCommitTransaction() throws Exception {
        Guard.check(this.dataSource != null, "You should override the method: onCommitTransaction");
        this.dataSource.commitTransaction();
    }

    protected void onRollbackTransaction() throws Exception {
        Guard.check(this.dataSource != null, "You should override the method: onRollbackTransaction");
        this.dataSource.rollbackTransaction();
    }

    protected int onGetIsolationLevel() throws Exception {
        Guard.check(this.dataSource != null, "You should override the method: onGetIsolationLevel");
        return this.dataSource.getIsolationLevel();
    }

    protected void onSetIsolationLevel(int level) throws Exception {
        Guard.check(this.dataSource != null, "You should override the method: onSetIsolationLevel");
        this.dataSource.setIsolationLevel(level);
    }

    protected TableDescriptor[] onGetTables(String catalogName, String schemaName, String tableName) throws Exception {
        Guard.check(this.dataSource != null, "You should override the method: onGetTables");
        return this.dataSource.getTables(catalogName, schemaName, tableName);
    }

    protected ColumnInfo[] onGetColumns(String catalogName, String schemaName, String tableName) throws Exception {
        Guard.check(this.dataSource != null, "You should override the method: onGetColumns");
        return this.dataSource.getColumns(catalogName, schemaName, tableName);
    }

    protected IndexInfo[] onGetIndexes(String catalogName, String schemaName, String tableName) throws Exception {
        Guard.check(this.dataSource != null, "You should override the method: onGetIndexes");
        return this.dataSource.getIndexes(catalogName, schemaName, tableName);
    }

    protected ProcedureInfo[] onGetProcedures(String catalogName, String schemaName, String name) throws Exception {
        Guard.check(this.dataSource != null, "You should override the method: onGetProcedures");
        return this.dataSource.getProcedures(catalogName, schemaName, name);
    }

    protected ProcedureParameterInfo[] onGetProcedureParameters(String catalogName, String schemaName, String name) throws Exception {
        Guard.check(this.dataSource != null, "You should override the method: onGetProcedureParameters");
        return this.dataSource.getProcedureParameters(catalogName, schemaName, name);
    }

    public TableDescriptor[] onGetViews(String catalogName, String schemaName, String tableName) throws Exception {
        Guard.check(this.dataSource != null, "You should override the method: onGetViews");
        return this.dataSource.getViews(catalogName, schemaName, tableName);
    }

    /**
     * This hook and the next two have no guard, so with no data source they throw
     * NullPointerException.
     */
    public CatalogEntry[] onGetCatalogs() throws Exception {
        return this.dataSource.getCatalogs();
    }

    public SqlParameterInfo[] onGetParameters(String nativeSQL) throws Exception {
        return this.dataSource.getParameters(nativeSQL);
    }

    public void onRefreshMetadata() throws Exception {
        this.dataSource.refreshMetadata();
    }

    /**
     * Only the three-argument constructor calls this, so the other constructors register no
     * functions.
     */
    private void registerHandlers() {
        if (this.context == null)
            return;

        context.register(new StringFunctions());
        context.register(new DateFunctions());
        context.register(new MathFunctions());
        context.register(new ConversionFunctions());
        context.register(new AggregateFunctions());
        context.register(new SystemFunctions());
        context.register(new NullFunctions());
        context.register(new LogicalFunctions());
        context.register(new JsonFunctions());
        context.register(new XmlFunctions());
        context.register(new CustomFunctions());
    }

    /**
     * Procedures are never delegated, even when the data source is an ExecutionModel.
     */
    private boolean usesDelegate(SqlStatement command) {
        return this.delegating && !(command instanceof ProcedureStatement);
    }

    private static class QueryTypes {
        public static boolean isSelect(Command command) throws Exception {
            return command.getQuery().getStatementType().compareTo(StatementType.SELECT) == 0;
        }

        public static boolean isSimpleQuery(SqlStatement command) {
            return command instanceof SelectStatement || command instanceof ProcedureStatement;
        }
    }
}
