/*
 * A JDBC connection whose behaviour is driven by the connection-string properties it inherits,
 * which steer logging, settings, paging, caching and the script Location. Table (.rsd) and
 * procedure (.rsb) scripts are read lazily by loadScripts into case-insensitive maps, and every
 * metadata call builds its answer from them under a single fixed catalog and schema. SQL goes
 * through execute, which picks the metadata, cache or procedure route before query hands the
 * statement to the API statement class, directly or through the rewriting layers. The closed flag,
 * the script maps, the logger and the cache database are shared state. loadScripts, log and
 * getCacheDatabase are synchronized around them.
 */
package RaltaTor;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * The driver's connection: the connection string's properties and the JDBC Connection over them.
 */
public class DriverConnection extends ConnectionSettings implements Connection, DriverWrapper, ProviderConnection, ConnectionContext, ProviderContext, DataAccessContext, ConnectionHandle {

	/**
	 * The one catalog and one schema that every metadata result reports; the catalog and schema
	 * arguments callers pass are not used to pick anything.
	 */
	static final String CATALOG = "CData";
	static final String SCHEMA = "SageIntacct";

	/**
	 * Set by close and abort; checkOpen turns it into an SQLException for execute, createStatement
	 * and prepareStatement, and isValid reports its inverse.
	 */
	private boolean closed;
	/**
	 * One store serves getResultStore, getReplicationStore and getResultReporter alike, while
	 * getResultCache wraps it in a new ResultCache on each call.
	 */
	private final ResultStore resultStore = new ResultStore();
	private QueryResultHolder lastBatchResult;
	private final SessionContext session;
	/**
	 * Both script maps stay null until loadScripts fills them; execute sets tableScripts back to
	 * null after an EXEC, so the next loadScripts call reads every script again.
	 */
	private Map<String, TableSchema> tableScripts;
	private Map<String, TableSchema> procedureScripts;
	/**
	 * Created on the first log call that finds a Logfile, so later changes to Logfile or Verbosity
	 * do not reach an existing logger.
	 */
	private RollingFileLogger logger;
	private final List<FunctionLibrary> functionLibraries = new ArrayList<FunctionLibrary>();
	/**
	 * Opened by getCacheDatabase and closed by close.
	 */
	private CacheDatabase cacheDatabase;

	public DriverConnection(String connectionString) {
		super(connectionString);
		// The session's paging is taken from the Paging property once, here; changing Paging later
		// does not affect it.
		session = new SessionContext(getProperty("Paging"));
	}

	public ConnectionSettings getSettings() {
		return this;
	}

	@Override
	public DataAccess getDataAccess() {
		// Each call makes a new API statement over this connection; nothing is shared between the
		// statements it returns.
		return new IntacctStatement(this);
	}

	public ConnectionContext getContext() {
		return this;
	}

	public boolean getBooleanProperty(String name, boolean defaultValue) {
		return getBoolean(name, defaultValue);
	}

	public List<String> getSessionPropertyNames() {
		// A copy of the property names, so callers can change it without touching the connection's
		// properties.
		return new ArrayList<String>(properties.keySet());
	}

	@Override
	public String getLogFile() {
		return getProperty("Logfile");
	}

	@Override
	public int getLogVerbosity() {
		// A missing Verbosity property gives level 1.
		return StringUtil.parseIntOrDefault(getProperty("Verbosity"), 1);
	}

	/**
	 * Does nothing when no Logfile is set, so logging is off by default; synchronized so
	 * concurrent first calls create only one logger.
	 */
	@Override
	public synchronized void log(String message, int level) {
		if (StringUtil.isNullOrEmpty(getLogFile())) {
			return;
		}
		if (logger == null) {
			logger = new RollingFileLogger(getLogFile(), getLogVerbosity(), RollingFileLogger.ROTATE_DAILY);
		}
		logger.log(level, "SageIntacct", message);
	}

	@Override
	public EventLogger getLogger() {
		// The format is filled with its args before the text is written at the given level.
		return (level, category, format, args) -> log(Messages.format(format, args), level);
	}

	@Override
	public void register(FunctionLibrary library) {
		functionLibraries.add(library);
	}

	@Override
	public List<FunctionLibrary> getFunctionLibraries() {
		return functionLibraries;
	}

	/** A setting from the connection property of its name. */
	@Override
	public String getSetting(Setting setting, String defaultValue) {
		String value = getProperty(setting.name());
		// An empty property counts as unset and gives the default. getIntSetting, hasSetting and
		// getBooleanSetting all call this with a null default, so hasSetting is false for an empty
		// value.
		return StringUtil.isNullOrEmpty(value) ? defaultValue : value;
	}

	@Override
	public int getIntSetting(Setting setting, int defaultValue) {
		return StringUtil.parseIntOrDefault(getSetting(setting, null), defaultValue);
	}

	@Override
	public boolean isQueryPassthrough() {
		return getBoolean("QueryPassthrough", false);
	}

	@Override
	public ResultStore getResultStore() {
		return resultStore;
	}

	public ResultStore getReplicationStore() {
		return resultStore;
	}

	public ResultCache getResultCache() {
		return new ResultCache(resultStore);
	}

	public QueryResultHolder getLastBatchResult() {
		return lastBatchResult;
	}

	@Override
	public void setLastBatchResult(QueryResultHolder result) {
		lastBatchResult = result;
	}

	@Override
	public ResultStore getResultReporter() {
		return resultStore;
	}

	@Override
	public int getIntProperty(String name, int defaultValue) {
		return StringUtil.parseIntOrDefault(getProperty(name), defaultValue);
	}

	@Override
	public boolean hasSetting(Setting setting) {
		return getSetting(setting, null) != null;
	}

	@Override
	public boolean getBooleanSetting(Setting setting, boolean defaultValue) {
		return StringUtil.toBoolean(getSetting(setting, null), defaultValue);
	}

	/** A setting of an enum type: the constant the property names, else the default. */
	@Override
	public Object getSetting(Setting setting, Object defaultValue) {
		String value = getSetting(setting, null);
		// The value is uppercased before lookup, so "fast" selects a constant FAST. defaultValue
		// must be an enum constant when the property is set, because its class names the enum
		// type. A value with no matching constant makes Enum.valueOf throw
		// IllegalArgumentException.
		return value == null ? defaultValue : Enum.valueOf(((Enum) defaultValue).getDeclaringClass(), value.toUpperCase());
	}

	@Override
	public Object getSettingValue(Setting setting) {
		return getSetting(setting, null);
	}

	@Override
	public SessionContext getSessionContext() {
		return session;
	}

	@Override
	public ProviderConnection getMetaDataSource() {
		return this;
	}

	/** The columns of the statement's table. */
	@Override
	public MetaDataInfo getMetaData(QueryCommand query) throws Exception {
		return new MetaDataInfo(MetaDataKind.Table, getTableColumns(CATALOG, SCHEMA, query.getStatement().getTableName()));
	}

	@Override
	public String getLocation() {
		// Unset Location reads as an empty string rather than null.
		return StringUtil.nullToEmpty(getProperty("Location"));
	}

	@Override
	public String getCatalogName() {
		return CATALOG;
	}

	@Override
	public String getSchemaName() {
		return SCHEMA;
	}

	@Override
	public String getDriverPath() {
		// The filesystem path of the code source that holds the driver class, such as the jar it
		// was loaded from.
		return SageIntacctDriver.class.getProtectionDomain().getCodeSource().getLocation().getPath();
	}

	@Override
	public int getQueryRewriteOptions() {
		return 0;
	}

	/** The columns of the target's table by its name in lower case; none when no script describes it. */
	@Override
	public Hashtable<String, ColumnSet> getColumnSets(ExecDefinition target) {
		Hashtable<String, ColumnSet> result = new Hashtable<String, ColumnSet>();
		try {
			result.put(target.getName().toLowerCase(), getColumnSchema(CATALOG, SCHEMA, target.getName()));
		}
		catch (DriverException ex) {
			log(ErrorFormatter.describe(ex), 3);
		}
		return result;
	}

	@Override
	public CustomFieldDefs getCustomFieldDefs(String catalog, String schema, String table) throws Exception {
		return new CustomFieldDefs(getTableColumns(catalog, schema, table));
	}

	/** Intacct's records hold one value per field. */
	@Override
	public boolean usesSingleValues() {
		return true;
	}

	public ConnectionLayer getFirstLayer() {
		// SupportEnhancedSQL defaults to true; when it is off, no extra layer is returned.
		return getBoolean("SupportEnhancedSQL", true) ? new EnhancedSqlLayer(null) : null;
	}

	/** Whether the provider supports a capability, named as in DriverInfo's reserved words. */
	public boolean supports(String capability) {
		// Only the capability is lowercased, so the reserved-word list must hold lowercase
		// entries: supports("SELECT") looks for "select".
		return Arrays.asList(DriverInfo.getReservedWords().split(",")).contains(capability.toLowerCase());
	}

	public String getStringOption(ProviderOption option, String defaultValue) {
		// These option lookups read the shared ProviderOptions instance, not this connection's
		// properties.
		return ProviderOptions.INSTANCE.getString(option, defaultValue);
	}

	public String getOptionText(ProviderOption option) {
		return ProviderOptions.INSTANCE.getString(option, null);
	}

	public Object getOptionValue(ProviderOption option) {
		return ProviderOptions.INSTANCE.getValue(option);
	}

	public Object getOption(ProviderOption option) {
		return ProviderOptions.INSTANCE.getValue(option);
	}

	public String getDefaultCatalog() {
		return CATALOG;
	}

	public String getDefaultSchema() {
		return SCHEMA;
	}

	public CatalogInfo[] getCatalogs() {
		// Always the single fixed catalog, and getSchemas always the single fixed schema, whatever
		// names are asked for.
		return new CatalogInfo[] { new CatalogInfo(CATALOG) };
	}

	public SchemaInfo[] getSchemas(String catalog) {
		return new SchemaInfo[] { new SchemaInfo(CATALOG, SCHEMA) };
	}

	/** Reads the table (.rsd) and procedure (.rsb) scripts: IntacctSchemas' registry, then the Location folder. */
	private synchronized void loadScripts() throws DriverException {
		// Loads once: later calls return at once until execute clears tableScripts.
		if (tableScripts != null) {
			return;
		}
		// Case-insensitive keys let getScript("CUSTOMER") find a script whose table name is
		// "Customer".
		tableScripts = new TreeMap<String, TableSchema>(String.CASE_INSENSITIVE_ORDER);
		procedureScripts = new TreeMap<String, TableSchema>(String.CASE_INSENSITIVE_ORDER);
		IntacctSchemas builtIn = IntacctSchemas.getDefault();
		// Built-in scripts go in first, so a Location file naming the same table replaces the
		// built-in one, because put overwrites.
		for (String name : builtIn.getSchemaNames()) {
			addScript(name, builtIn.getSchema(name));
		}
		String location = getProperty("Location");
		// listFiles returns null when Location isn't a readable directory, and then only the
		// built-in scripts are used.
		File[] files = StringUtil.isNullOrEmpty(location) ? null : new File(location).listFiles();
		if (files != null) {
			for (File file : files) {
				try {
					addScript(file.getName(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
				}
				catch (java.io.IOException ex) {
					// A file that can't be read is logged at level 1 and skipped; the other files
					// still load.
					log(ErrorFormatter.describe(ex), 1);
				}
			}
		}
	}

	private void addScript(String fileName, String text) {
		String name = fileName.toLowerCase();
		boolean table = name.endsWith(".rsd");
		// Matching is on the lowercased file name: "Sys_Info.rsd" and "notes.txt" are skipped,
		// "Customer.RSD" is a table script and "Run.rsb" a procedure script.
		if (name.startsWith("sys_") || (!table && !name.endsWith(".rsb"))) {
			return;
		}
		try {
			TableSchema script = TableSchema.fromRsd(text);
			// Scripts are keyed by the table name inside the script, not by the file name, and
			// hidden scripts are left out of both maps.
			if (!script.isHidden()) {
				(table ? tableScripts : procedureScripts).put(script.getTableName(), script);
			}
		}
		catch (DriverException ex) {
			// A script that fails to parse is logged at level 1 and left out, without stopping the
			// load.
			log(ErrorFormatter.describe(ex), 1);
		}
	}

	/** The tables (scripts with a key column) and views (without one), restricted by the Tables and Views properties. */
	public TableList getTablesAndViews(String catalog, String schema, String tableName, boolean refresh) throws DriverException {
		loadScripts();
		TableList result = new TableList();
		for (Map.Entry<String, TableSchema> entry : tableScripts.entrySet()) {
			TableSchema script = entry.getValue();
			// A script is a view until one of its columns turns out to be a key; for example, a
			// script with a key column on Id is listed as a TABLE.
			boolean view = true;
			for (ColumnInfo col : script.getColumns()) {
				view &= !col.isKey();
			}
			// The Views or Tables property is a comma list compared in lower case:
			// Tables="customer,vendor" lists only those two tables, and an unset property lists
			// them all.
			List<String> allowed = StringUtil.isNullOrEmpty(getProperty(view ? "Views" : "Tables")) ? null : Arrays.asList(StringUtil.split(getProperty(view ? "Views" : "Tables").toLowerCase(), ','));
			// An empty tableName matches every script; otherwise the name must equal the key,
			// ignoring case.
			if ((StringUtil.isNullOrEmpty(tableName) || tableName.equalsIgnoreCase(entry.getKey())) && (allowed == null || allowed.contains(entry.getKey().toLowerCase()))) {
				result.add(new TableInfo(CATALOG, SCHEMA, entry.getKey(), view ? "VIEW" : "TABLE", script.getDescription()));
			}
		}
		return result;
	}

	public TableList getTables(String catalog, String schema, String tableName, String[] tableTypes, TableListOptions options) throws DriverException {
		TableList result = getTablesAndViews(catalog, schema, tableName, options.refresh);
		result.filter(0, "TABLE", "TableType");
		return result;
	}

	public TableList getTablesWithTypeExtension(String catalog, String schema, String tableName, String[] tableTypes, TableListOptions options) throws DriverException {
		return getTables(catalog, schema, tableName, tableTypes, options);
	}

	public TableList getViews(String catalog, String schema, String tableName) throws DriverException {
		TableList result = getTablesAndViews(catalog, schema, tableName, false);
		result.filter(0, "VIEW", "TableType");
		return result;
	}

	/** The script of a table, or of a procedure. */
	public TableSchema getScript(String name, boolean procedure) throws DriverException {
		loadScripts();
		// A null name is looked up as the empty string, so it ends in the not-found error instead
		// of a map failure.
		TableSchema script = (procedure ? procedureScripts : tableScripts).get(name == null ? "" : name);
		if (script == null) {
			throw new DriverException("", Messages.format(procedure ? "The procedure [{0}] does not exist." : "The table [{0}] does not exist.", new Object[] { name }));
		}
		return script;
	}

	/** Capability 128 is CACHE; ProviderCapabilities lists the SQL capabilities allowed, All (the default) those of DriverInfo. */
	public boolean hasCapability(int capability) {
		String allowed = getProperty("ProviderCapabilities");
		allowed = StringUtil.isNullOrEmpty(allowed) || allowed.equalsIgnoreCase("All") ? DriverInfo.getSqlCapabilities() : allowed;
		// Every capability other than 128 is reported as present. For 128,
		// ProviderCapabilities="select,cache" gives true and "select" gives false, and unset or
		// All uses DriverInfo's SQL capabilities.
		return capability != 128 || Arrays.asList(StringUtil.split(allowed.toUpperCase(), true, ',')).contains("CACHE");
	}

	/** The cache database at CacheConnection (a JDBC URL) or CacheLocation (a SQLite file); opened anew when reopen is set. */
	public synchronized CacheDatabase getCacheDatabase(boolean reopen) throws DriverException {
		// CacheConnection takes precedence whenever it is set; CacheLocation is read only when
		// CacheConnection is absent.
		String location = getProperty("CacheConnection") != null ? getProperty("CacheConnection") : getProperty("CacheLocation");
		if (StringUtil.isNullOrEmpty(location)) {
			throw new DriverException("", "Please specify the CacheLocation or CacheConnection connection property.");
		}
		// The open database is reused across calls, even if the properties change, unless reopen
		// asks for a new one.
		if (cacheDatabase == null || reopen) {
			cacheDatabase = new CacheDatabase(this, location);
		}
		return cacheDatabase;
	}

	/** The columns of a table: its attrs, then its inputs as pseudo columns. */
	public KeyedColumnSet getColumnSchema(String catalog, String schema, String tableName) throws DriverException {
		TableSchema script = getScript(tableName, false);
		List<ColumnInfo> columns = new ArrayList<ColumnInfo>(Arrays.asList(script.getColumns()));
		for (ColumnInfo input : script.getInputs()) {
			Map<String, String> props = new TreeMap<String, String>();
			props.put("IsPseudoColumn", "true");
			props.put("description", input.getDescription());
			// Each script input becomes a non-key column flagged IsPseudoColumn, carrying the
			// input's description, after all the real columns.
			columns.add(new ColumnInfo(input.getTableName(), input.getName(), input.getDataType(), false, props));
		}
		// Ordinals are renumbered in list order: three attrs and two inputs give ordinals 0 to 4,
		// with the inputs at 3 and 4, and all get the fixed catalog and schema.
		for (int i = 0; i < columns.size(); i++) {
			columns.get(i).catalog = CATALOG;
			columns.get(i).schema = SCHEMA;
			columns.get(i).ordinal = i;
		}
		return new KeyedColumnSet(columns.toArray(new ColumnInfo[0]));
	}

	@Override
	public ColumnInfo[] getTableColumns(String catalog, String schema, String table) throws DriverException {
		return getColumnSchema(catalog, schema, table).toArray();
	}

	public ColumnInfo[] getColumns(String catalog, String schema, String table, ColumnListOptions options) throws DriverException {
		return getTableColumns(catalog, schema, table);
	}

	public IndexList getIndexes(String catalog, String schema, String tableName) throws DriverException {
		IndexList result = new IndexList();
		// With no tableName, every table script is scanned; otherwise only the one named.
		for (String table : tableName != null ? Arrays.asList(tableName) : new ArrayList<String>(tableScripts.keySet())) {
			for (ColumnInfo col : getTableColumns(catalog, schema, table)) {
				if (col.isKey()) {
					// Each key column becomes an index entry, and the last argument is a running
					// number across all tables scanned, starting at 1.
					result.add(new IndexInfo(CATALOG, SCHEMA, table, col.getColumnName(), true, result.size() + 1));
				}
			}
		}
		return result;
	}

	public ForeignKeyInfo[] getForeignKeys(String catalog, String schema, String tableName, int kind) {
		return new ForeignKeyInfo[0];
	}

	public ProcedureList getProcedures(String catalog, String schema, String procName, boolean refresh) throws DriverException {
		loadScripts();
		ProcedureList result = new ProcedureList();
		for (Map.Entry<String, TableSchema> entry : procedureScripts.entrySet()) {
			if (StringUtil.isNullOrEmpty(procName) || procName.equalsIgnoreCase(entry.getKey())) {
				result.add(new ProcedureInfo(CATALOG, SCHEMA, entry.getKey(), entry.getValue().getDescription()));
			}
		}
		return result;
	}

	public ProcedureParameterList getProcedureParameters(String catalog, String schema, String procName) throws DriverException {
		ProcedureParameterList result = new ProcedureParameterList();
		for (ProcedureInfo proc : getProcedures(catalog, schema, procName, false)) {
			// Parameters come from the procedure script's inputs, for every procedure that
			// getProcedures matched; an empty procName covers them all.
			for (ColumnInfo input : procedureScripts.get(proc.getName()).getInputs()) {
				result.add(new ProcedureParameterInfo(CATALOG, SCHEMA, proc.getName(), input));
			}
		}
		return result;
	}

	/** Runs a statement: the sys_ tables through MetadataTables, the others through their table's script (IntacctStatement). */
	ResultReader execute(String sql, ParameterCollection parameters) throws Exception {
		// The order matters: the closed check comes first, then sys_ tables, then cache
		// statements, and only then EXEC binding and the normal query path.
		checkOpen();
		SqlStatement statement = SqlStatement.parse(sql);
		String table = statement.getTableName();
		// The sys_ prefix is matched in any case, and these tables are answered from metadata with
		// every row read.
		if (table != null && table.toLowerCase().startsWith("sys_")) {
			return new MetadataTables(this).execute(new CommandState(statement), parameters, ReadSize.ALL);
		}
		// Cache statements skip the script path and run through a statement made by
		// StatementFactory.
		if (statement.isCache()) {
			return new StatementFactory().create(this, 1, sql).executeReader(parameters);
		}
		if (statement.getType() == StatementType.EXEC) {
			statement = new ParameterBindingCommand().bind(this, (ProcedureStatement) statement, parameters);
			// After a procedure is bound, the table scripts are dropped so the next metadata or
			// script lookup reloads them from the registry and Location.
			tableScripts = null;
		}
		return query(statement, parameters);
	}

	/** Runs a statement on a table: through the query layers when SupportEnhancedSQL is on, else through its API statement. */
	TypeInfo query(SqlStatement statement, ParameterCollection parameters) throws Exception {
		IntacctStatement api = new IntacctStatement(this);
		// With SupportEnhancedSQL on (the default), the statement goes through the cross-apply
		// rewriter over the API statement. A null parameter collection becomes an empty
		// QueryParameters.
		if (getBoolean("SupportEnhancedSQL", true)) {
			QueryParameters bound = new QueryParameters();
			if (parameters != null) {
				bound.addAll(parameters);
			}
			return new CrossApplyRewriter(this, api).execute(new ParsedQuery(statement), bound, 0);
		}
		return api.executeQuery(new QueryCommand(statement), null, 0);
	}

	private void checkOpen() throws SQLException {
		if (closed) {
			throw new SQLException("The connection is closed.");
		}
	}

	/**
	 * Used by every prepareCall overload, since callable statements are refused outright.
	 */
	private static SQLException notSupported() {
		return new SQLFeatureNotSupportedException("Executing statements is not supported yet.");
	}

	@Override
	public Statement createStatement() throws SQLException {
		checkOpen();
		return new DriverStatement(this, null);
	}

	@Override
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		checkOpen();
		// The SQL is kept on the statement; createStatement passes null because its SQL arrives
		// with each execute call.
		return new DriverStatement(this, sql);
	}

	@Override
	public CallableStatement prepareCall(String sql) throws SQLException {
		throw notSupported();
	}

	@Override
	public String nativeSQL(String sql) {
		return sql;
	}

	/**
	 * Transactions aren't modelled: auto-commit is always reported on, and setAutoCommit, commit
	 * and rollback change nothing.
	 */
	@Override
	public void setAutoCommit(boolean autoCommit) {
	}

	@Override
	public boolean getAutoCommit() {
		return true;
	}

	@Override
	public void commit() {
	}

	@Override
	public void rollback() {
	}

	@Override
	public void close() throws SQLException {
		// The flag is set before the cache is closed, so the connection counts as closed even if
		// closing the cache fails.
		closed = true;
		if (cacheDatabase != null) {
			cacheDatabase.close();
		}
	}

	@Override
	public boolean isClosed() {
		return closed;
	}

	@Override
	public DatabaseMetaData getMetaData() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public void setReadOnly(boolean readOnly) {
		// Read-only is kept as the Readonly property, which isReadOnly reads back with false as
		// the default.
		setProperty("Readonly", String.valueOf(readOnly));
	}

	@Override
	public boolean isReadOnly() {
		return getBoolean("Readonly", false);
	}

	@Override
	public void setCatalog(String catalog) {
	}

	@Override
	public String getCatalog() {
		return null;
	}

	@Override
	public void setTransactionIsolation(int level) {
	}

	@Override
	public int getTransactionIsolation() {
		return TRANSACTION_NONE;
	}

	@Override
	public SQLWarning getWarnings() {
		return null;
	}

	@Override
	public void clearWarnings() {
	}

	/**
	 * The overloads ignore result-set type, concurrency, holdability and key arguments, and
	 * delegate to the plain form.
	 */
	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		return createStatement();
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		return prepareStatement(sql);
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		return prepareCall(sql);
	}

	@Override
	public Map<String, Class<?>> getTypeMap() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public void setHoldability(int holdability) {
	}

	@Override
	public int getHoldability() {
		return java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT;
	}

	@Override
	public Savepoint setSavepoint() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public Savepoint setSavepoint(String name) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public void rollback(Savepoint savepoint) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		return createStatement();
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		return prepareStatement(sql);
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		return prepareCall(sql);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
		return prepareStatement(sql);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
		return prepareStatement(sql);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
		return prepareStatement(sql);
	}

	@Override
	public Clob createClob() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public Blob createBlob() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public NClob createNClob() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public SQLXML createSQLXML() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public boolean isValid(int timeout) {
		// The timeout is not used; the answer is just whether close has run.
		return !closed;
	}

	@Override
	public void setClientInfo(String name, String value) throws SQLClientInfoException {
		// Client info is written straight into the connection properties, so a name such as
		// Timeout or Readonly changes those settings.
		setProperty(name, value);
	}

	@Override
	public void setClientInfo(Properties properties) throws SQLClientInfoException {
		for (String name : properties.stringPropertyNames()) {
			setProperty(name, properties.getProperty(name));
		}
	}

	@Override
	public String getClientInfo(String name) {
		return getProperty(name);
	}

	@Override
	public Properties getClientInfo() {
		Properties result = new Properties();
		// A copy, so changes to the returned Properties don't reach the connection.
		result.putAll(properties);
		return result;
	}

	@Override
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public void setSchema(String schema) {
	}

	@Override
	public String getSchema() {
		return null;
	}

	@Override
	public void abort(Executor executor) throws SQLException {
		// The executor is ignored; aborting just closes the connection on the calling thread.
		close();
	}

	@Override
	public void setNetworkTimeout(Executor executor, int milliseconds) {
		// Kept in whole seconds: 2500 ms is stored as "2", which getNetworkTimeout then reports as
		// 2000.
		setProperty("Timeout", String.valueOf(milliseconds / 1000));
	}

	@Override
	public int getNetworkTimeout() {
		String timeout = getProperty("Timeout");
		// An unset Timeout reads as 0, and any other value must parse as an integer.
		return timeout == null ? 0 : Integer.parseInt(timeout) * 1000;
	}

}
