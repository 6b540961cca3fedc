/*
 * Answers SELECT queries on a fixed set of virtual sys_ tables that expose a connection's
 * catalogs, schemas, tables, columns, keys, procedures, indexes, properties, capabilities and last
 * batch results. getTableSchema maps a table name to a column layout that is built once into
 * static lists under cacheLock. execute binds the statement to that layout, reads filter values
 * from the WHERE clause, calls the matching row builder and wraps its rows in a ListResultReader.
 * Wildcard filters are kept in instance fields, and the row builders apply them after fetching.
 * Configured extra columns are parsed once into static lists that both the layouts and the row
 * builders read, so their order must match.
 */
package RaltaTor;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * The column-layout caches and extra-column lists are static, so every instance in the JVM shares
 * them whatever its connection. The filter fields are per instance and are rewritten by each
 * execute call, so one instance should not run two metadata queries at the same time.
 */
public class MetadataTables extends MetadataProviderBase implements MetadataProvider
{
	/**
	 * Guards lazy creation of each *Cache list. A schema getter tests its list for null and fills
	 * it while holding this lock, so a layout is built only once. Once built, a list receives no
	 * more additions, which lets the getters copy it to an array after leaving the lock.
	 */
	private static Object cacheLock = new Object();
	/**
	 * Column layouts of the virtual tables, one list per table, created on first request by the
	 * matching get...Schema method. Each column's ordinal equals its position in the list, and
	 * columns are never removed.
	 */
	private static List<ColumnInfo> catalogsCache;
	private static List<ColumnInfo> schemasCache;
	private static List<ColumnInfo> tablesViewsCache;
	private static List<ColumnInfo> tablesCache;
	private static List<ColumnInfo> viewsCache;
	private static List<ColumnInfo> tableColumnsCache;
	private static List<ColumnInfo> viewColumnsCache;
	private static List<ColumnInfo> proceduresCache;
	private static List<ColumnInfo> procedureParametersCache;
	private static List<ColumnInfo> keyColumnsCache;
	private static List<ColumnInfo> foreignKeysCache;
	private static List<ColumnInfo> connectionPropsCache;
	private static List<ColumnInfo> sqlInfoCache;
	private static List<ColumnInfo> queryStatsCache;
	private static List<ColumnInfo> syncStatusCache;
	private static List<ColumnInfo> identityCache;
	private static List<ColumnInfo> indexesCache;
	private static List<ColumnInfo> optionsCache;
	private static List<ColumnInfo> informationCache;
	/**
	 * Maps each lower-cased sys_tablesviews column name to its position, built together with
	 * tablesViewsCache. getTablesViewsRows sizes its row vectors from it and hands it to
	 * ArrayRecord, so values appended by position can be found by name. It is null until
	 * getTablesViewsSchema has run.
	 */
	private static HashMap tablesViewsIndex;
	/**
	 * Configured extra columns, each list parsed from its own provider option by an
	 * ensure...Extras method. Null means not parsed yet. An empty list means nothing is
	 * configured, because parseCustomizations never returns null.
	 */
	private static List<ExtraColumn> tableColumnExtras;
	private static List<ExtraColumn> viewColumnExtras;
	private static List<ExtraColumn> tableExtras;
	private static List<ExtraColumn> viewExtras;
	/**
	 * Table extras followed by view extras, which is the order of the trailing sys_tablesviews
	 * columns. It is assigned only inside getTablesViewsSchema.
	 */
	private static List<ExtraColumn> tablesViewsExtras;
	private static List<ExtraColumn> catalogExtras;
	/**
	 * Row-selection modes for getColumnRows and getKeyColumnRows. getColumnRows treats any value
	 * of KEY_COLUMNS_ALL or higher as a request for the key-aware column schema, so the numeric
	 * order of these constants matters.
	 */
	private static final int COLUMNS_ALL = 1;
	private static final int KEY_COLUMNS_ALL = 2;
	private static final int KEY_COLUMNS_PRIMARY = 3;
	private static final int KEY_COLUMNS_FOREIGN = 4;
	/**
	 * Foreign-key direction for getForeignKeyRows, which maps import to kind 1 and export to kind
	 * 2 when it asks the connection.
	 */
	private static final int FOREIGN_KEYS_IMPORT = 5;
	private static final int FOREIGN_KEYS_EXPORT = 6;
	/**
	 * Name template with positional placeholders {0} to {3}, assigned once in the static
	 * initializer.
	 */
	private static String foreignKeyNameFormat;
	/**
	 * Raw SchemaName, TableName and ColumnName filter values from the latest execute call. A value
	 * that holds LIKE wildcards is not sent to the connection as a name. The row builders apply it
	 * instead with FILTER_LIKE, so execute must set these fields before any builder runs. Values
	 * remain in place between calls on the same instance.
	 */
	private String schemaFilter;
	private String tableFilter;
	private String columnFilter;
	/**
	 * ProcedureName value used by the sys_procedures and sys_procedureparameters branches, set
	 * just before their row builders run.
	 */
	private String procedureFilter;
	/**
	 * Handed to StringUtil.escapeChars in execute, with backslash as the escape character, before
	 * a filter value is tested with isPattern.
	 */
	private char[] likeEscapeChars;
	/**
	 * Stays null when a connection that is not a DriverConnection is supplied. Nearly every method
	 * reads it, so it must be set before execute or any schema-dependent call.
	 */
	private DriverConnection connection;
	/**
	 * Settings captured once at construction from the DriverConnection.
	 */
	private ConnectionSettings connectionSettings;
	
	static {
		foreignKeyNameFormat = "FK_{0}_{1}_REF_{2}_{3}";
	}
	
	/**
	 * parseCustomizations creates a throwaway instance with a null connection just to build
	 * ExtraColumn objects, so this constructor must accept null. The instanceof test is false for
	 * null, which leaves both connection fields unset.
	 */
	public MetadataTables(final BaseConnection connection) {
		super(connection, null);
		// Backslash-escaping these characters happens before isPattern decides whether a filter is
		// a literal name or a pattern.
		this.likeEscapeChars = new char[] { '%', '_', '^', '[', ']', '\\' };
		if (connection instanceof DriverConnection) {
			this.connection = (DriverConnection)connection;
			this.connectionSettings = this.connection.getSettings();
		}
	}
	
	/**
	 * Replaces the connection only when the new one is a DriverConnection. Any other type, or
	 * null, leaves the previous connection in place. connectionSettings is not refreshed here.
	 */
	@Override
	public void setConnection(final BaseConnection connection) {
		if (connection instanceof DriverConnection) {
			this.connection = (DriverConnection)connection;
		}
	}
	
	/**
	 * Each SELECT gets a fresh handler bound to its command state.
	 */
	@Override
	public StatementHandler createSelectHandler(final CommandState cmdState) throws Exception {
		return new SelectStatementHandler(cmdState);
	}
	
	/**
	 * Other commands get a handler of kind None. execute itself rejects any statement that is not
	 * a SELECT with a 400 error.
	 */
	@Override
	public StatementHandler createDefaultHandler(final CommandState cmdState) throws Exception {
		return new DefaultStatementHandler(HandlerKind.None);
	}
	
	@Override
	public BaseConnection getConnection() {
		return this.connection;
	}
	
	/**
	 * Throws NullPointerException when no DriverConnection has been set.
	 */
	@Override
	public ConnectionContext getContext() {
		return this.connection.getContext();
	}
	
	/**
	 * Maps a virtual table name, compared without regard to case, to its cached column layout.
	 * catalog and schema are ignored. sys_connection_props and sys_connection_properties share one
	 * layout. For example, SYS_Tables returns CatalogName, SchemaName, TableName, TableType and
	 * Description, followed by any CustomizedSysTables extras. An unknown name raises a
	 * DriverException that names the table.
	 */
	@Override
	public ColumnInfo[] getTableSchema(final String catalog, final String schema, final String tableName) throws Exception {
		ColumnSet columns = null;
		if (StringUtil.equalsIgnoreCase("sys_catalogs", tableName)) {
			columns = this.getCatalogsSchema();
		}
		else if (StringUtil.equalsIgnoreCase("sys_schemas", tableName)) {
			columns = this.getSchemasSchema();
		}
		else if (StringUtil.equalsIgnoreCase("sys_tables", tableName)) {
			columns = this.getTablesSchema();
		}
		else if (StringUtil.equalsIgnoreCase("sys_views", tableName)) {
			columns = this.getViewsSchema();
		}
		else if (StringUtil.equalsIgnoreCase("sys_tablesviews", tableName)) {
			columns = this.getTablesViewsSchema();
		}
		else if (StringUtil.equalsIgnoreCase("sys_tablecolumns", tableName)) {
			columns = this.getTableColumnsSchema();
		}
		else if (StringUtil.equalsIgnoreCase("sys_viewcolumns", tableName)) {
			columns = this.getViewColumnsSchema();
		}
		else if (StringUtil.equalsIgnoreCase("sys_procedures", tableName)) {
			columns = this.getProceduresSchema();
		}
		else if (StringUtil.equalsIgnoreCase("sys_procedureparameters", tableName)) {
			columns = this.getProcedureParametersSchema();
		}
		else if (StringUtil.equalsIgnoreCase("sys_keycolumns", tableName)) {
			columns = this.getKeyColumnsSchema();
		}
		else if (StringUtil.equalsIgnoreCase("sys_foreignkeys", tableName)) {
			columns = this.getForeignKeysSchema();
		}
		else if (StringUtil.equalsIgnoreCase("sys_connection_props", tableName) || StringUtil.equalsIgnoreCase("sys_connection_properties", tableName)) {
			columns = this.getConnectionPropsSchema();
		}
		else if (StringUtil.equalsIgnoreCase("sys_sqlinfo", tableName)) {
			columns = this.getSqlInfoSchema();
		}
		else if (StringUtil.equalsIgnoreCase("sys_querystats", tableName)) {
			columns = this.getQueryStatsSchema();
		}
		else if (StringUtil.equalsIgnoreCase("sys_syncstatus", tableName)) {
			columns = this.getSyncStatusSchema();
		}
		else if (StringUtil.equalsIgnoreCase("sys_identity", tableName)) {
			columns = this.getIdentitySchema();
		}
		else if (StringUtil.equalsIgnoreCase("sys_indexes", tableName)) {
			columns = this.getIndexesSchema();
		}
		else if (StringUtil.equalsIgnoreCase("sys_options", tableName)) {
			columns = this.getOptionsSchema();
		}
		else {
			// sys_information is checked last, so any name not matched before it falls through to
			// the not-found error.
			if (!StringUtil.equalsIgnoreCase("sys_information", tableName)) {
				throw new DriverException("", Messages.format("The table [{0}] does not exist.", new Object[] { tableName }));
			}
			columns = this.getInformationSchema();
		}
		// Each getter returns a ColumnSet over a freshly made array, so callers cannot add or
		// remove entries in the shared cache list.
		return columns.toArray();
	}
	
	/**
	 * Runs in three stages. First it binds the statement to a MetadataTableSource with the
	 * resolved layout. Next it returns an empty reader for schema-only reads. Then it pulls filter
	 * values out of the WHERE clause, picks a row builder by table name and hands the rows, with
	 * the statement, to ListResultReader.
	 */
	@Override
	public ResultReader execute(final CommandState cmdState, final ParameterCollection parameters, final int readSize) throws Exception {
		final SqlStatement statement = cmdState.getStatement();
		// Any statement that is not a SELECT fails here with status 400 before any metadata is
		// fetched.
		if (statement.getSelect() == null) {
			throw Errors.create(400, Messages.get("Only SELECT queries can be executed on metadata tables."));
		}
		final SelectStatement op = statement.getSelect();
		final TableReference specTableName = op.getTable();
		// Alias map keyed by the lower-cased table name used in the query. It holds the looked-up
		// layout so that SchemaResolver can resolve column references in the statement.
		final Hashtable tables = new Hashtable();
		// Without a named table the statement keeps its own source and getTableSchema is never
		// called. An unknown sys_ name is therefore rejected only when a table name is present.
		if (specTableName != null && !StringUtil.isNullOrEmpty(specTableName.getName())) {
			final ColumnInfo[] schema = this.getTableSchema(specTableName.getCatalog(), specTableName.getSchema(), specTableName.getName());
			if (!StringUtil.isNullOrEmpty(op.getTableName())) {
				tables.put(op.getTableName().toLowerCase(), new ColumnSet(schema));
			}
			final SchemaResolver resolver = new SchemaResolver(this.connection);
			resolver.resolve(statement, tables);
			// From here the statement reads from MetadataTableSource, which receives the catalog,
			// schema and name exactly as written in the query, together with the resolved table
			// map.
			op.setSource(new MetadataTableSource(this.connection, resolver, specTableName.getCatalog(), specTableName.getSchema(), specTableName.getName(), tables));
		}
		// Schema-only reads return before any metadata call, so describing a result needs no round
		// trip. The empty reader still carries op and its bound source.
		if (ReadSize.isSchemaOnly(readSize)) {
			return new ListResultReader(new ArrayList(), op, this.connection, null);
		}
		SqlValue whereValue = null;
		// When IsPseudoColumn is true in the WHERE, column listings switch to pseudo columns only.
		// If the value is absent the default false applies.
		final boolean showPseudo = StringUtil.toBoolean(getParameterValue(op, "IsPseudoColumn", parameters), false);
		String catalog = getParameterValue(op, "CatalogName", parameters);
		// The three filters are read with ignoreExternalCase true and may be reached through an
		// alias in the select list. They go into fields because the row builders read them later,
		// after the connection has returned its lists.
		schemaFilter = getAliasedParameterValue(op, "SchemaName", parameters, true);
		tableFilter = getAliasedParameterValue(op, "TableName", parameters, true);
		columnFilter = getAliasedParameterValue(op, "ColumnName", parameters, true);
		// A filter without wildcards is passed on as a plain name; a pattern is applied to the results later.
		final StringBuilder unescaped = new StringBuilder();
		String schemaName;
		// With no aliased filter value, the lookup is repeated with ignoreExternalCase false, and
		// that result is used unchanged as the literal name.
		if (schemaFilter == null) {
			schemaName = getParameterValue(op, "SchemaName", parameters);
		}
		else {
			// A literal yields the unescaped name, which narrows the connection call. A value that
			// isPattern reports as a pattern leaves schemaName null, so the connection lists every
			// schema and the row builder matches schemaFilter afterwards.
			schemaName = !StringUtil.isPattern(StringUtil.escapeChars(schemaFilter, likeEscapeChars, '\\'), unescaped) ? unescaped.toString() : null;
		}
		String tableName;
		if (tableFilter == null) {
			tableName = getParameterValue(op, "TableName", parameters);
		}
		else {
			// Same rule for the table: for example, a literal Accounts goes to the connection as
			// the table name, while a pattern leaves tableName null so that tableFilter is applied
			// to the fetched list.
			tableName = !StringUtil.isPattern(StringUtil.escapeChars(tableFilter, likeEscapeChars, '\\'), unescaped) ? unescaped.toString() : null;
		}
		String nameMatch;
		if (columnFilter == null) {
			nameMatch = getParameterValue(op, "ColumnName", parameters);
		}
		else {
			// The column name follows the same rule. A pattern leaves nameMatch null, and
			// getColumnRows then matches columnFilter instead of comparing names exactly.
			nameMatch = (!StringUtil.isPattern(StringUtil.escapeChars(columnFilter, likeEscapeChars, '\\'), unescaped) ? unescaped.toString() : null);
		}
		// The WHERE clause is evaluated as a whole. If it yields null or false, the next step
		// returns an empty list without calling the connection.
		if (op.getWhere() != null) {
			whereValue = op.getWhere().evaluate();
		}
		// rows stays null only when no table name matched, and that case becomes an empty list
		// after the chain.
		List rows = null;
		if (op.getWhere() != null && (whereValue == null || whereValue.equals(false))) {
			rows = new ArrayList();
		}
		else if (StringUtil.equalsIgnoreCase("sys_catalogs", op.getTableName())) {
			// catalogExtras may still be null here if getCatalogsSchema has not run, in which case
			// getCatalogRows skips the extras.
			rows = this.getCatalogRows(MetadataTables.catalogExtras);
		}
		else if (StringUtil.equalsIgnoreCase("sys_schemas", op.getTableName())) {
			rows = this.getSchemaRows(catalog);
		}
		else if (StringUtil.equalsIgnoreCase("sys_tables", op.getTableName())) {
			// Every TableType value found in the WHERE is collected into an array and passed to
			// the connection together.
			rows = this.getTableRows(catalog, schemaName, tableName, getParameterValues(op, "TableType", parameters), MetadataTables.tableExtras);
		}
		else if (StringUtil.equalsIgnoreCase("sys_views", op.getTableName())) {
			rows = this.getViewRows(catalog, schemaName, tableName, MetadataTables.viewExtras);
		}
		else if (StringUtil.equalsIgnoreCase("sys_tablesviews", op.getTableName())) {
			rows = this.getTablesViewsRows(catalog, schemaName, tableName);
		}
		else if (StringUtil.equalsIgnoreCase("sys_tablecolumns", op.getTableName())) {
			// Columns are fetched table by table: the single literal TableName, or else every
			// table that sys_tables would list for the same catalog and schema. IsKey true narrows
			// each table to primary-key columns through KEY_COLUMNS_PRIMARY.
			rows = new ArrayList();
			for (final String table : this.getTableNames(catalog, schemaName, tableName, false)) {
				rows.addAll(this.getColumnRows(catalog, schemaName, table, nameMatch, StringUtil.toBoolean(getParameterValue(op, "IsKey", parameters), false) ? KEY_COLUMNS_PRIMARY : COLUMNS_ALL, showPseudo, MetadataTables.tableColumnExtras));
			}
		}
		else if (StringUtil.equalsIgnoreCase("sys_viewcolumns", op.getTableName())) {
			// Same walk over views. With views set to true, getTableNames lists the names through
			// getViewRows.
			rows = new ArrayList();
			for (final String table : this.getTableNames(catalog, schemaName, tableName, true)) {
				rows.addAll(this.getColumnRows(catalog, schemaName, table, nameMatch, StringUtil.toBoolean(getParameterValue(op, "IsKey", parameters), false) ? KEY_COLUMNS_PRIMARY : COLUMNS_ALL, showPseudo, MetadataTables.viewColumnExtras));
			}
		}
		else if (StringUtil.equalsIgnoreCase("sys_indexes", op.getTableName())) {
			rows = this.getIndexRows(catalog, schemaName, tableName);
		}
		else if (StringUtil.equalsIgnoreCase("sys_procedures", op.getTableName())) {
			// The procedure branches read CatalogName and SchemaName with the plain lookup.
			// ProcedureName is tested with isPattern without the backslash escaping used for the
			// table filters.
			final String procCatalog = getParameterValue(op, "CatalogName", parameters);
			final String procSchema = getParameterValue(op, "SchemaName", parameters);
			final String proc = getParameterValue(op, "ProcedureName", parameters);
			final String procType = getParameterValue(op, "ProcedureType", parameters);
			this.procedureFilter = proc;
			// A pattern procedure name is sent as null so that every procedure is fetched and
			// getProcedureRows applies procedureFilter. A literal name is sent in its unescaped
			// form.
			rows = this.getProcedureRows(procCatalog, procSchema, StringUtil.isPattern(this.procedureFilter, unescaped) ? null : unescaped.toString(), procType);
		}
		else if (StringUtil.equalsIgnoreCase("sys_procedureparameters", op.getTableName())) {
			final String procCatalog = getParameterValue(op, "CatalogName", parameters);
			final String procSchema = getParameterValue(op, "SchemaName", parameters);
			final String proc = getParameterValue(op, "ProcedureName", parameters);
			final String col = getParameterValue(op, "ColumnName", parameters);
			this.procedureFilter = proc;
			rows = this.getProcedureParameterRows(procCatalog, procSchema, StringUtil.isPattern(this.procedureFilter, unescaped) ? null : unescaped.toString(), col);
		}
		else if (StringUtil.equalsIgnoreCase("sys_keycolumns", op.getTableName())) {
			// IsForeignKey takes precedence over IsKey. With neither flag set, KEY_COLUMNS_ALL
			// lists primary-key rows followed by imported foreign-key rows.
			int kind = KEY_COLUMNS_ALL;
			final boolean isFK = StringUtil.toBoolean(getParameterValue(op, "IsForeignKey", parameters), false);
			if (isFK) {
				kind = KEY_COLUMNS_FOREIGN;
			}
			else if (StringUtil.toBoolean(getParameterValue(op, "IsKey", parameters), false)) {
				kind = KEY_COLUMNS_PRIMARY;
			}
			rows = new ArrayList();
			for (final String table : this.getTableNames(catalog, schemaName, tableName, false)) {
				rows.addAll(this.getKeyColumnRows(catalog, schemaName, table, nameMatch, kind, showPseudo, null));
			}
		}
		else if (StringUtil.equalsIgnoreCase("sys_foreignkeys", op.getTableName())) {
			// Imported keys are the default. Only the text FOREIGNKEY_TYPE_EXPORT, compared
			// without regard to case, selects exported keys.
			int kind = FOREIGN_KEYS_IMPORT;
			if (StringUtil.equalsIgnoreCase("FOREIGNKEY_TYPE_EXPORT", getParameterValue(op, "ForeignKeyType", parameters))) {
				kind = FOREIGN_KEYS_EXPORT;
			}
			rows = this.getForeignKeyRows(catalog, schemaName, tableName, nameMatch, kind, showPseudo, null);
		}
		else if (StringUtil.equalsIgnoreCase("sys_connection_props", op.getTableName()) || StringUtil.equalsIgnoreCase("sys_connection_properties", op.getTableName())) {
			// Starts from the driver's property table and copies the current session value into
			// each row whose name the connection holds as a session property. The RTK,
			// OAuthClientId and OAuthClientSecret rows never receive a session value.
			final PropertyTable connProps = DriverInfo.getConnectionProperties();
			final List sessionNames = this.connection.getSessionPropertyNames();
			// The exclusions ignore case, but sessionNames.contains needs an exact match of the
			// property name.
			for (int i = 0; i < connProps.getRowCount(); ++i) {
				final String propName = StringUtil.nullToEmpty(connProps.getRow(i).getValue("PropertyName"));
				if (!propName.equalsIgnoreCase("RTK") && !propName.equalsIgnoreCase("OAuthClientId") && !propName.equalsIgnoreCase("OAuthClientSecret") && sessionNames.contains(propName)) {
					connProps.getRow(i).setValue("Value", this.connection.getProperty(propName));
				}
			}
			// Session names that start with _persist_ once lower-cased are appended as extra rows.
			// Names containing rtk, oauthclientid or oauthclientsecret anywhere are left out. The
			// lower-cased name is also the key used to read the value back.
			for (int i = 0; i < sessionNames.size(); ++i) {
				final String propName = ((String)sessionNames.get(i)).toLowerCase();
				if (propName.startsWith("_persist_")) {
					if (!propName.contains("rtk") && !propName.contains("oauthclientid") && !propName.contains("oauthclientsecret")) {
						// Values follow the sys_connection_props layout Name, ShortDescription,
						// Type, Values, Default, Category, Required, Value, IsSessionProperty and
						// IsSensitive. Each added row is therefore not required, is a session
						// property and is sensitive, and an eleventh entry repeats the name.
						final ArrayList propValues = new ArrayList();
						propValues.add(propName);
						propValues.add("This is a session property, used to save information about this connection.");
						propValues.add("String");
						propValues.add("");
						propValues.add("");
						propValues.add("Session");
						propValues.add("false");
						propValues.add(this.connection.getProperty(propName));
						propValues.add("True");
						propValues.add("True");
						propValues.add(propName);
						final String[] propValArr = (String[])propValues.toArray(new String[propValues.size()]);
						connProps.addRow(propValArr, PropertyTable.DEFAULT_ROW_OPTIONS);
					}
				}
			}
			// Called after the last addRow and before the rows are read.
			connProps.complete();
			rows = connProps.getRows();
		}
		else if (StringUtil.equalsIgnoreCase("sys_sqlinfo", op.getTableName())) {
			// Capability rows are narrowed only by a single comparison at the top of the WHERE.
			// See getFilteredCapabilityRows.
			rows = this.getFilteredCapabilityRows(op.getWhere(), this.connection);
		}
		else if (StringUtil.equalsIgnoreCase("sys_querystats", op.getTableName())) {
			// Id and ConnectionId are both optional and are passed to QueryStats.find as found,
			// null included.
			final String queryId = getParameterValue(op, "Id", parameters);
			final String connId = getParameterValue(op, "ConnectionId", parameters);
			rows = this.getQueryStatRows(connId, queryId);
		}
		else if (StringUtil.equalsIgnoreCase("sys_syncstatus", op.getTableName())) {
			// The Query value is SQL text. getSyncStatusRows parses it and keeps only its
			// condition.
			final String queryCond = getParameterValue(op, "Query", parameters);
			rows = this.getSyncStatusRows(queryCond);
		}
		else if (StringUtil.equalsIgnoreCase("sys_identity", op.getTableName())) {
			// sys_identity takes no WHERE values and reports the connection's most recent batch.
			rows = this.getBatchResults();
		}
		else if (StringUtil.equalsIgnoreCase("sys_options", op.getTableName())) {
			rows = getFilteredOptionRows(op.getWhere());
		}
		else if (StringUtil.equalsIgnoreCase("sys_information", op.getTableName())) {
			rows = this.getInformationRows();
		}
		if (rows == null) {
			rows = new ArrayList();
		}
		return new ListResultReader(rows, op, this.connection, null);
	}
	
	/**
	 * Builds one row per catalog with CatalogName plus one value per extra, read from the catalog
	 * attribute named by sourceName. A failure in the connection is rethrown as a DriverException
	 * that keeps the cause. A null array gives an empty list.
	 */
	private List<MetadataRow> getCatalogRows(final List<ExtraColumn> customizations) throws DriverException {
		CatalogInfo[] catalogs;
		try {
			catalogs = this.connection.getCatalogs();
		}
		catch (Exception e) {
			throw new DriverException("GetSchemas", StringUtil.getMessage(e), e);
		}
		final List<MetadataRow> result = new ArrayList<MetadataRow>();
		if (catalogs != null) {
			for (final CatalogInfo catObj : catalogs) {
				final MetadataRow mdRow = RowFactory.createRow();
				mdRow.setValue("CatalogName", catObj.getName());
				if (customizations != null) {
					for (final ExtraColumn cust : customizations) {
						mdRow.setValue(cust.columnName, catObj.getAttribute(cust.sourceName));
					}
				}
				result.add(mdRow);
			}
		}
		return result;
	}
	
	/**
	 * catalog may be null. Each row takes its catalog from the schema object rather than from the
	 * argument.
	 */
	private List<MetadataRow> getSchemaRows(final String catalog) throws DriverException {
		SchemaInfo[] schemas;
		try {
			schemas = this.connection.getSchemas(catalog);
		}
		catch (Exception e) {
			throw new DriverException("GetCatalogs", StringUtil.getMessage(e), e);
		}
		final List<MetadataRow> result = new ArrayList<MetadataRow>();
		if (schemas != null) {
			for (final SchemaInfo schemaObj : schemas) {
				final MetadataRow mdRow = RowFactory.createRow();
				mdRow.setValue("CatalogName", schemaObj.getCatalog());
				mdRow.setValue("SchemaName", schemaObj.getName());
				result.add(mdRow);
			}
		}
		return result;
	}
	
	/**
	 * Lists tables from the connection, then narrows them with any wildcard schemaFilter and
	 * tableFilter. ExpandCatalogSchemas is read from the connection, while SortTables is read from
	 * the global provider options, and both default to true. When CustomizedTableTypeExtension is
	 * set, the call switches to getTablesWithTypeExtension with the same arguments.
	 */
	private List<MetadataRow> getTableRows(final String catalog, final String schema, final String tableName, final String[] tableTypes, final List<ExtraColumn> customizations) throws DriverException {
		final TableListOptions options = new TableListOptions();
		options.expandCatalogSchemas = this.connection.getBooleanOption(ProviderOption.ExpandCatalogSchemas, true);
		options.refresh = false;
		options.sortTables = ProviderOptions.INSTANCE.getBoolean(ProviderOption.SortTables, true);
		TableList tables;
		try {
			if (ProviderOptions.INSTANCE.getString(ProviderOption.CustomizedTableTypeExtension, null) != null) {
				tables = this.connection.getTablesWithTypeExtension(catalog, schema, tableName, tableTypes, options);
			}
			else {
				tables = this.connection.getTables(catalog, schema, tableName, tableTypes, options);
			}
		}
		catch (Exception e) {
			throw new DriverException("", StringUtil.getMessage(e), e);
		}
		// Only a wildcard filter is applied here. A literal one was already sent to the connection
		// as the name.
		if (StringUtil.isPattern(schemaFilter, (StringBuilder)null) && schemaFilter != null) {
			tables.filter(SchemaObjectList.FILTER_LIKE, schemaFilter, "SchemaName");
		}
		if (StringUtil.isPattern(tableFilter, (StringBuilder)null) && tableFilter != null) {
			tables.filter(SchemaObjectList.FILTER_LIKE, tableFilter, "TableName");
		}
		final List<MetadataRow> result = new ArrayList<MetadataRow>();
		for (int i = 0; i < tables.size(); ++i) {
			final MetadataRow mdRow = RowFactory.createRow();
			final TableInfo tableObj = tables.get(i);
			mdRow.setValue("CatalogName", tableObj.getCatalog());
			mdRow.setValue("SchemaName", tableObj.getSchema());
			mdRow.setValue("TableName", tableObj.getName());
			mdRow.setValue("TableType", tableObj.getType());
			mdRow.setValue("Description", tableObj.getDescription());
			if (customizations != null) {
				for (final ExtraColumn cust : customizations) {
					mdRow.setValue(cust.columnName, tableObj.getAttribute(cust.sourceName));
				}
			}
			result.add(mdRow);
		}
		return result;
	}
	
	/**
	 * Turns the connection's last batch result into sys_identity rows with Id, Batch, Operation
	 * and, for failures, Message. Results come from the in-memory list when there is one,
	 * otherwise from the LastResultInfo entry of the result cache. No last result, or a cache
	 * entry that cannot be opened, gives an empty list.
	 */
	private List<MetadataRow> getBatchResults() throws Exception {
		final QueryResultHolder lastResult = this.connection.getLastBatchResult();
		final List<MetadataRow> result = new ArrayList<MetadataRow>();
		if (lastResult != null) {
			// The first key column of the batch's target table names the field that holds each
			// row's id. When it is empty, the list path falls back to a field named Id and the
			// cache path leaves Id unset.
			final String idField = getPrimaryKeyColumn(lastResult.getPrimaryInfo(), this.connection);
			final List batch = lastResult.getResults();
			// The batch status, turned into a string, is the Batch value shared by every row.
			final String batchId = String.valueOf(lastResult.getStatus());
			final SqlStatement statement = (SqlStatement)lastResult.getFilter();
			// The statement type picks the Operation label. Any other type, or no statement,
			// leaves UNKNOWN.
			String operation = "UNKNOWN";
			if (statement != null) {
				if (statement.getType() == StatementType.INSERT) {
					operation = "INSERTED";
				}
				else if (statement.getType() == StatementType.UPDATE) {
					operation = "UPDATED";
				}
				else if (statement.getType() == StatementType.DELETE) {
					operation = "DELETED";
				}
				else if (statement.getType() == StatementType.UPSERT) {
					operation = "UPSERTED";
				}
			}
			if (batch != null) {
				for (final MetadataRow sub : (List<MetadataRow>)batch) {
					final MetadataRow resultsMdRow = RowFactory.createRow();
					resultsMdRow.setValue("Id", sub.getValue(StringUtil.isNullOrEmpty(idField) ? "Id" : idField));
					resultsMdRow.setValue("Batch", batchId);
					resultsMdRow.setValue("Operation", operation);
					// Message is set only for failures with a non-empty ErrorMessage, and a
					// missing Success value counts as a failure. ErrorStatusCode 404 with
					// ErrorMessage Not found gives 404:Not found; with no code the text is just
					// FAILED.
					if (!StringUtil.toBoolean(sub.getValue("Success"), false)) {
						final String msg = sub.getValue("ErrorMessage");
						final String code = sub.getValue("ErrorStatusCode");
						if (!StringUtil.isNullOrEmpty(msg)) {
							resultsMdRow.setValue("Message", StringUtil.isNullOrEmpty(code) ? "FAILED" : (code + ":" + msg));
						}
					}
					result.add(resultsMdRow);
				}
			}
			else {
				final ResultCache cache = this.connection.getResultCache();
				ResultReader reader;
				ColumnSet cols;
				try {
					// A failure to open the cache entry or read its columns is treated as an empty
					// result rather than an error.
					reader = cache.open("LastResultInfo");
					cols = new ColumnSet(reader.getColumns());
				}
				catch (Exception ex) {
					return result;
				}
				try {
					// Column positions are looked up once so that each row is read by index.
					// idIndex stays -1 when no key column is known, and Id is then left unset.
					final int statIX = cols.indexOf("Success", null);
					final int codeIX = cols.indexOf("ErrorStatusCode", null);
					final int msgIX = cols.indexOf("ErrorMessage", null);
					final int idIndex = StringUtil.isNullOrEmpty(idField) ? -1 : cols.indexOf(idField, null);
					while (reader.next()) {
						final MetadataRow resultsMdRow = RowFactory.createRow();
						if (idIndex > -1) {
							resultsMdRow.setValue("Id", (String)reader.getValue(idIndex, Types.VARCHAR));
						}
						resultsMdRow.setValue("Batch", batchId);
						resultsMdRow.setValue("Operation", operation);
						final boolean isSuccess = (Boolean)reader.getValue(statIX, Types.BOOLEAN);
						if (!isSuccess) {
							final String msg = (String)reader.getValue(msgIX, Types.VARCHAR);
							final String code = (String)reader.getValue(codeIX, Types.VARCHAR);
							if (!StringUtil.isNullOrEmpty(msg)) {
								resultsMdRow.setValue("Message", StringUtil.isNullOrEmpty(code) ? "FAILED" : (code + ":" + msg));
							}
						}
						result.add(resultsMdRow);
					}
				}
				finally {
					// The reader is closed even when reading a row throws. Errors from close are
					// dropped so they cannot replace the original exception.
					try {
						reader.close();
					}
					catch (Exception ex) {}
				}
			}
		}
		return result;
	}
	
	/**
	 * Builds one row per index entry reported by the connection, with booleans and numbers stored
	 * as strings such as true or 2. Schema and table patterns are applied after the fetch, as for
	 * tables.
	 */
	private List<MetadataRow> getIndexRows(final String catalog, final String schema, final String tableName) throws DriverException {
		final IndexList indexes = this.connection.getIndexes(catalog, schema, tableName);
		if (StringUtil.isPattern(schemaFilter, (StringBuilder)null) && schemaFilter != null) {
			indexes.filter(SchemaObjectList.FILTER_LIKE, schemaFilter, "SchemaName");
		}
		if (StringUtil.isPattern(tableFilter, (StringBuilder)null) && tableFilter != null) {
			indexes.filter(SchemaObjectList.FILTER_LIKE, tableFilter, "TableName");
		}
		final List<MetadataRow> result = new ArrayList<MetadataRow>();
		for (int i = 0; i < indexes.size(); ++i) {
			final IndexInfo indexObj = indexes.get(i);
			final MetadataRow mdRow = RowFactory.createRow();
			mdRow.setValue("CatalogName", indexObj.getCatalog());
			mdRow.setValue("SchemaName", indexObj.getSchema());
			mdRow.setValue("TableName", indexObj.getTableName());
			mdRow.setValue("IndexName", indexObj.getIndexName());
			mdRow.setValue("ColumnName", indexObj.getColumnName());
			mdRow.setValue("IsUnique", indexObj.isUnique() + "");
			mdRow.setValue("IsPrimary", indexObj.isPrimary() + "");
			mdRow.setValue("Type", indexObj.getType() + "");
			mdRow.setValue("SortOrder", indexObj.getSortOrder());
			mdRow.setValue("Ordinal_Position", indexObj.getOrdinalPosition() + "");
			result.add(mdRow);
		}
		return result;
	}
	
	/** The table named, else the tables (views) that sys_tables (sys_views) lists. */
	private List<String> getTableNames(final String catalog, final String schema, final String tableName, final boolean views) throws DriverException {
		final List<String> result = new ArrayList<String>();
		if (tableName != null) {
			result.add(tableName);
			return result;
		}
		// Passing null for every extras list keeps the listing free of extra-column reads. Only
		// TableName is taken from each row.
		for (final MetadataRow row : views ? this.getViewRows(catalog, schema, null, null) : this.getTableRows(catalog, schema, null, null, null)) {
			result.add(row.getValue("TableName"));
		}
		return result;
	}
	
	/**
	 * Works like getTableRows but also sets IsUpdateable, computed with VIEW as the type, so a
	 * view counts as not updateable unless its IsUpdateable attribute says otherwise.
	 */
	private List<MetadataRow> getViewRows(final String catalog, final String schema, final String tableName, final List<ExtraColumn> customizations) throws DriverException {
		final TableList views = this.connection.getViews(catalog, schema, tableName);
		if (StringUtil.isPattern(schemaFilter, (StringBuilder)null) && schemaFilter != null) {
			views.filter(SchemaObjectList.FILTER_LIKE, schemaFilter, "SchemaName");
		}
		if (StringUtil.isPattern(tableFilter, (StringBuilder)null) && tableFilter != null) {
			views.filter(SchemaObjectList.FILTER_LIKE, tableFilter, "TableName");
		}
		final List<MetadataRow> result = new ArrayList<MetadataRow>();
		for (int i = 0; i < views.size(); ++i) {
			final MetadataRow mdRow = RowFactory.createRow();
			final TableInfo v = views.get(i);
			mdRow.setValue("CatalogName", v.getCatalog());
			mdRow.setValue("SchemaName", v.getSchema());
			mdRow.setValue("TableName", v.getName());
			mdRow.setValue("TableType", v.getType());
			mdRow.setValue("Description", v.getDescription());
			mdRow.setValue("IsUpdateable", isUpdateable(v, "VIEW"));
			if (customizations != null) {
				for (final ExtraColumn cust : customizations) {
					mdRow.setValue(cust.columnName, v.getAttribute(cust.sourceName));
				}
			}
			result.add(mdRow);
		}
		return result;
	}
	
	/**
	 * Builds rows by position rather than by name. Values are appended in the order of
	 * tablesViewsCache: six fixed columns, then every table extra, then every view extra. Adding
	 * or reordering a column in getTablesViewsSchema without the same change here shifts every
	 * later value. tablesViewsIndex must already exist, which holds once getTableSchema has
	 * resolved sys_tablesviews.
	 */
	private List<MetadataRow> getTablesViewsRows(final String catalog, final String schema, final String tableName) throws DriverException {
		final TableList tables = this.connection.getTablesAndViews(catalog, schema, tableName, false);
		if (StringUtil.isPattern(schemaFilter, (StringBuilder)null) && schemaFilter != null) {
			tables.filter(SchemaObjectList.FILTER_LIKE, schemaFilter, "SchemaName");
		}
		if (StringUtil.isPattern(tableFilter, (StringBuilder)null) && tableFilter != null) {
			tables.filter(SchemaObjectList.FILTER_LIKE, tableFilter, "TableName");
		}
		// Sorting here follows the connection's SortTables option, whereas getTableRows reads the
		// global provider option.
		if (this.connection.getBooleanOption(ProviderOption.SortTables, true)) {
			tables.sort();
		}
		final List result = new ArrayList();
		for (int i = 0; i < tables.size(); ++i) {
			final Vector rowData = new Vector(MetadataTables.tablesViewsIndex.size());
			final TableInfo table = tables.get(i);
			rowData.add(table.getCatalog());
			rowData.add(table.getSchema());
			rowData.add(table.getName());
			rowData.add(table.getType());
			rowData.add(table.getDescription());
			// With a null type, isUpdateable falls back to the table's own type, so tables default
			// to updateable and views do not.
			rowData.add(isUpdateable(table, null));
			// Only the type TABLE, in any case, counts as a table. Every other type receives the
			// view extras and null for the table extras.
			final boolean isTable = StringUtil.equalsIgnoreCase("TABLE", table.getType());
			// Table extras are filled only for tables and view extras only for views.
			if (MetadataTables.tableExtras != null) {
				for (final ExtraColumn cust : MetadataTables.tableExtras) {
					if (isTable) {
						rowData.add(table.getAttribute(cust.sourceName));
					}
					else {
						rowData.add(null);
					}
				}
			}
			if (MetadataTables.viewExtras != null) {
				for (final ExtraColumn cust : MetadataTables.viewExtras) {
					if (isTable) {
						rowData.add(null);
					}
					else {
						rowData.add(table.getAttribute(cust.sourceName));
					}
				}
			}
			// Each vector becomes an unnamed record whose column names are resolved through
			// tablesViewsIndex.
			result.add(new RecordRow(new NamedRecord("", new ArrayRecord(false, MetadataTables.tablesViewsIndex, rowData, null)), true));
		}
		return result;
	}
	
	/**
	 * Lists the columns of one table and drops those excluded by the pseudo-column rules, the key
	 * constraint or the literal colName. A fetch failure is logged at level 1 and treated as no
	 * columns, so one bad table does not stop a listing over many tables. Length, NumericScale and
	 * NumericPrecision are left unset when negative.
	 */
	private List<MetadataRow> getColumnRows(final String catalog, final String schema, final String tableName, final String colName, final int colConstraint, final boolean showPseudo, final List<ExtraColumn> customizations) throws DriverException {
		ColumnSet columns = new ColumnSet();
		// KEY_COLUMNS_ALL and higher use getColumnSchema, whose result is cast to KeyedColumnSet
		// when only primary keys are wanted. COLUMNS_ALL uses getColumns with key information and
		// hidden columns included. If the fetch fails, the empty set means the loop never reaches
		// the cast.
		if (colConstraint >= KEY_COLUMNS_ALL) {
			try {
				columns = this.connection.getColumnSchema(catalog, schema, tableName);
			}
			catch (Exception ex) {
				this.connection.log(ErrorFormatter.describe(ex), 1);
			}
		}
		else {
			final ColumnListOptions options = new ColumnListOptions();
			options.includeKeyInfo = true;
			options.refresh = false;
			options.includeHidden = true;
			// ShowAPICallColumn is a connection property read with false as its default.
			if (this.connection.getBooleanProperty("ShowAPICallColumn", false)) {
				options.showApiCallColumn = true;
			}
			try {
				final ColumnInfo[] cols = this.connection.getColumns(catalog, schema, tableName, options);
				columns = new ColumnSet(cols);
			}
			catch (Exception ex) {
				this.connection.log(ErrorFormatter.describe(ex), 1);
			}
		}
		if (StringUtil.isPattern(schemaFilter, (StringBuilder)null) && schemaFilter != null) {
			columns.filter(SchemaObjectList.FILTER_LIKE, schemaFilter, "SchemaName");
		}
		if (StringUtil.isPattern(tableFilter, (StringBuilder)null) && tableFilter != null) {
			columns.filter(SchemaObjectList.FILTER_LIKE, tableFilter, "TableName");
		}
		if (StringUtil.isPattern(columnFilter, (StringBuilder)null) && columnFilter != null) {
			columns.filter(SchemaObjectList.FILTER_LIKE, columnFilter, "ColumnName");
		}
		// Pseudo columns named for this table in the PseudoColumns property stay visible in normal
		// listings.
		final List pseudoCols = ColumnFactory.parsePseudoColumns(this.connection.getProperty("PseudoColumns"), tableName);
		final List<MetadataRow> result = new ArrayList<MetadataRow>();
		for (int i = 0; i < columns.size(); ++i) {
			final MetadataRow mdRow = RowFactory.createRow();
			final ColumnInfo col = columns.get(i);
			final boolean isPseudo = StringUtil.toBoolean(col.getAttribute("IsPseudoColumn"), false);
			// With IsPseudoColumn requested only pseudo columns are listed; otherwise only those configured in PseudoColumns.
			final boolean pseudoVisible = showPseudo ? isPseudo : (!isPseudo || ColumnFactory.containsColumn(pseudoCols, col.getColumnName()));
			if (!pseudoVisible) {
				continue;
			}
			if (colConstraint == KEY_COLUMNS_PRIMARY && !((KeyedColumnSet)columns).isKey(i)) {
				continue;
			}
			// colName is the literal ColumnName compared without regard to case. A pattern leaves
			// it null here and is applied through columnFilter above.
			if (colName != null && !StringUtil.equalsIgnoreCase(colName, columns.getColumnName(i))) {
				continue;
			}
			mdRow.setValue("CatalogName", col.getCatalog());
			mdRow.setValue("SchemaName", col.getSchema());
			mdRow.setValue("TableName", col.getTableName());
			mdRow.setValue("ColumnName", col.getColumnName());
			final int type = col.getDataType();
			mdRow.setValue("DataType", type + "");
			// The type name is derived from the column together with the connection's current
			// settings.
			mdRow.setValue("DataTypeName", TypeNames.getTypeName(col, this.connection.getSettings()));
			if (col.getLength() > -1) {
				mdRow.setValue("Length", col.getLength() + "");
			}
			if (col.getScale() > -1) {
				mdRow.setValue("NumericScale", col.getScale() + "");
			}
			mdRow.setValue("IsNullable", col.isNullable() + "");
			mdRow.setValue("Description", col.getDescription());
			mdRow.setValue("Ordinal", col.getOrdinal() + "");
			mdRow.setValue("IsAutoIncrement", col.isAutoIncrement() + "");
			mdRow.setValue("IsGeneratedColumn", col.isGenerated() + "");
			mdRow.setValue("IsOwnedByDb", col.isOwnedByDb() + "");
			mdRow.setValue("IsReadOnly", col.isReadOnly() + "");
			mdRow.setValue("IsKey", col.isKey() + "");
			// PrimaryKeyName is written only for key columns and comes from the column's
			// attribute.
			if (col.isKey()) {
				mdRow.setValue("PrimaryKeyName", col.getAttribute("PrimaryKeyName"));
			}
			mdRow.setValue("IsArray", StringUtil.toBoolean(col.getAttribute("IsArray"), false) ? "true" : "false");
			mdRow.setValue("IsPseudoColumn", isPseudo ? "true" : "false");
			if (col.getPrecision() > -1) {
				mdRow.setValue("NumericPrecision", col.getPrecision() + "");
			}
			if (customizations != null) {
				for (final ExtraColumn cust : customizations) {
					mdRow.setValue(cust.columnName, col.getAttribute(cust.sourceName));
				}
			}
			mdRow.setValue("IsHidden", col.isHidden() + "");
			// In primary-key mode both key flags are forced, overriding the IsKey value taken from
			// the column itself.
			if (colConstraint == KEY_COLUMNS_PRIMARY) {
				mdRow.setValue("IsKey", "true");
				mdRow.setValue("IsForeignKey", "false");
			}
			result.add(mdRow);
		}
		return result;
	}
	
	/**
	 * Dispatches on kind: foreign keys only, primary keys only, or primary-key rows followed by
	 * imported foreign-key rows. colName, showPseudo and customizations are forwarded only to
	 * getForeignKeyRows; primary rows do not use them.
	 */
	private List<MetadataRow> getKeyColumnRows(final String catalog, final String schema, final String tableName, final String colName, final int kind, final boolean showPseudo, final List<ExtraColumn> customizations) throws Exception {
		if (kind == KEY_COLUMNS_FOREIGN) {
			return this.getForeignKeyRows(catalog, schema, tableName, colName, FOREIGN_KEYS_IMPORT, showPseudo, customizations);
		}
		if (kind == KEY_COLUMNS_PRIMARY) {
			return this.getPrimaryKeyRows(catalog, schema, tableName);
		}
		final List<MetadataRow> result = new ArrayList<MetadataRow>();
		result.addAll(this.getPrimaryKeyRows(catalog, schema, tableName));
		result.addAll(this.getForeignKeyRows(catalog, schema, tableName, colName, FOREIGN_KEYS_IMPORT, showPseudo, customizations));
		return result;
	}
	
	/**
	 * Keeps the columns of the table's column schema that are flagged as key and turns them into
	 * key rows. Unlike getColumnRows, an error from getColumnSchema is not caught here and fails
	 * the whole query.
	 */
	private List<MetadataRow> getPrimaryKeyRows(final String catalog, final String schema, final String tableName) throws DriverException {
		final ColumnSet cols = this.connection.getColumnSchema(catalog, schema, tableName);
		final ColumnSet pkSchema = new ColumnSet();
		final ColumnInfo[] allCols = cols.toArray();
		for (final ColumnInfo col : allCols) {
			if (col.isKey()) {
				pkSchema.add(col);
			}
		}
		return getKeyRowsFromColumns(pkSchema.toArray());
	}
	
	/**
	 * Asks the connection for imported keys (kind 1) or exported keys (kind 2) and tags each row
	 * FOREIGNKEY_TYPE_IMPORT or FOREIGNKEY_TYPE_EXPORT. Errors are logged at level 1. Because
	 * foreignKeys starts as an empty array, a failure yields no rows.
	 */
	private List<MetadataRow> getForeignKeyRows(final String catalog, final String schema, final String tableName, final String colName, final int foreignKeyType, final boolean showPseudo, final List<ExtraColumn> customizations) throws DriverException {
		ForeignKeyInfo[] foreignKeys = new ForeignKeyInfo[0];
		if (foreignKeyType == FOREIGN_KEYS_EXPORT) {
			try {
				foreignKeys = this.connection.getForeignKeys(catalog, schema, tableName, 2);
			}
			catch (Exception ex) {
				this.connection.log(ErrorFormatter.describe(ex), 1);
			}
			return getForeignKeyRowsFrom(foreignKeys, "FOREIGNKEY_TYPE_EXPORT");
		}
		try {
			foreignKeys = this.connection.getForeignKeys(catalog, schema, tableName, 1);
		}
		catch (Exception ex) {
			this.connection.log(ErrorFormatter.describe(ex), 1);
		}
		return getForeignKeyRowsFrom(foreignKeys, "FOREIGNKEY_TYPE_IMPORT");
	}
	
	/**
	 * Fetches procedures, then applies the schema pattern and the procedure pattern. A non-empty
	 * ProcedureType is applied as a LIKE filter whether or not it holds wildcards.
	 */
	private List<MetadataRow> getProcedureRows(final String catalog, final String schema, final String procName, final String procType) throws DriverException {
		final ProcedureList result = this.connection.getProcedures(catalog, schema, procName, false);
		if (StringUtil.isPattern(schemaFilter, (StringBuilder)null) && schemaFilter != null) {
			result.filter(SchemaObjectList.FILTER_LIKE, schemaFilter, "SchemaName");
		}
		if (StringUtil.isPattern(procedureFilter, (StringBuilder)null) && procedureFilter != null) {
			result.filter(SchemaObjectList.FILTER_LIKE, procedureFilter, "ProcedureName");
		}
		if (!StringUtil.isNullOrEmpty(procType)) {
			result.filter(SchemaObjectList.FILTER_LIKE, procType, "ProcedureType");
		}
		final List<MetadataRow> rows = new ArrayList<MetadataRow>();
		for (int i = 0; i < result.size(); ++i) {
			final MetadataRow mdRow = RowFactory.createRow();
			final ProcedureInfo proc = result.get(i);
			mdRow.setValue("CatalogName", proc.getCatalog());
			mdRow.setValue("SchemaName", proc.getSchema());
			mdRow.setValue("ProcedureName", proc.getName());
			mdRow.setValue("Description", proc.getDescription());
			mdRow.setValue("ProcedureType", proc.getType());
			rows.add(mdRow);
		}
		return rows;
	}
	
	/**
	 * Same scheme for parameters. A pattern ColumnName goes through columnFilter, and the raw
	 * colName read in execute is also applied with FILTER_LIKE, so both can narrow the list.
	 */
	private List<MetadataRow> getProcedureParameterRows(final String catalog, final String schema, final String procName, final String colName) throws DriverException {
		final ProcedureParameterList result = this.connection.getProcedureParameters(catalog, schema, procName);
		if (StringUtil.isPattern(schemaFilter, (StringBuilder)null) && schemaFilter != null) {
			result.filter(SchemaObjectList.FILTER_LIKE, schemaFilter, "SchemaName");
		}
		if (StringUtil.isPattern(procedureFilter, (StringBuilder)null) && procedureFilter != null) {
			result.filter(SchemaObjectList.FILTER_LIKE, procedureFilter, "ProcedureName");
		}
		if (StringUtil.isPattern(columnFilter, (StringBuilder)null) && columnFilter != null) {
			result.filter(SchemaObjectList.FILTER_LIKE, columnFilter, "ColumnName");
		}
		if (!StringUtil.isNullOrEmpty(colName)) {
			result.filter(SchemaObjectList.FILTER_LIKE, colName, "ColumnName");
		}
		final List<MetadataRow> rows = new ArrayList<MetadataRow>();
		for (int i = 0; i < result.size(); ++i) {
			final MetadataRow mdRow = RowFactory.createRow();
			final ProcedureParameterInfo param = result.get(i);
			mdRow.setValue("CatalogName", param.getCatalog());
			mdRow.setValue("SchemaName", param.getSchema());
			mdRow.setValue("ProcedureName", param.getProcedureName());
			mdRow.setValue("ColumnName", param.getName());
			// Direction, DataType, NumericPrecision, Length and NumbericScale are written as
			// decimal strings even when negative, unlike getColumnRows, which skips negative
			// sizes.
			mdRow.setValue("Direction", param.getDirection() + "");
			mdRow.setValue("DataType", param.getDataType() + "");
			mdRow.setValue("DataTypeName", param.getDataTypeName());
			mdRow.setValue("NumericPrecision", param.getPrecision() + "");
			mdRow.setValue("Length", param.getLength() + "");
			// The key NumbericScale matches the column name in getProcedureParametersSchema, so
			// the two must change together.
			mdRow.setValue("NumbericScale", param.getScale() + "");
			mdRow.setValue("IsNullable", param.isNullable() + "");
			mdRow.setValue("IsRequired", param.isRequired() + "");
			mdRow.setValue("IsArray", StringUtil.toBoolean(param.getAttribute("IsArray"), false) ? "true" : "false");
			mdRow.setValue("Description", param.getDescription());
			mdRow.setValue("Ordinal", param.getOrdinal() + "");
			rows.add(mdRow);
		}
		return rows;
	}
	
	/**
	 * Each stat returned by QueryStats.find for the connection and query ids becomes one row.
	 */
	private List<MetadataRow> getQueryStatRows(final String connId, final String queryId) throws DriverException {
		final List<MetadataRow> result = new ArrayList<MetadataRow>();
		final QueryStat[] results = QueryStats.find(connId, queryId);
		for (final QueryStat query : results) {
			result.add(toQueryStatRow(query));
		}
		return result;
	}
	
	/**
	 * Reads replication status rows from the connection's replication store. A non-empty Query
	 * value must parse as a SQL statement, and only its condition is kept to narrow the reader.
	 * Parse errors propagate to the caller. With no Query value the condition is null and every
	 * status row is read.
	 */
	private List<MetadataRow> getSyncStatusRows(final String queryCond) throws Exception {
		final List<MetadataRow> result = new ArrayList<MetadataRow>();
		Condition qCond = null;
		if (!StringUtil.isNullOrEmpty(queryCond)) {
			qCond = SqlStatement.parse(queryCond).getCondition();
		}
		final SyncStatusReader rdr = SyncStatusReader.open(this.connection, this.connection.getReplicationStore());
		rdr.setCondition(qCond);
		while (rdr.next()) {
			final MetadataRow mdRow = RowFactory.createRow();
			mdRow.setValue("ReplicateId", rdr.getReplicateId());
			mdRow.setValue("Query", rdr.getQuery());
			mdRow.setValue("Source", rdr.getSource());
			mdRow.setValue("Destination", rdr.getDestination());
			mdRow.setValue("Other", rdr.getOther());
			// LastModTime, LastRunTime, Info and Status are left unset when null rather than
			// written as empty strings. The times use the pattern yyyy-MM-dd'T'HH:mm:ssZ, which
			// includes the zone offset.
			if (rdr.getLastModTime() != null) {
				mdRow.setValue("LastModTime", rdr.getLastModTime().format("yyyy-MM-dd'T'HH:mm:ssZ"));
			}
			if (rdr.getLastRunTime() != null) {
				mdRow.setValue("LastRunTime", rdr.getLastRunTime().format("yyyy-MM-dd'T'HH:mm:ssZ"));
			}
			mdRow.setValue("AffectedRows", rdr.getAffectedRows() + "");
			if (rdr.getInfo() != null) {
				mdRow.setValue("Info", rdr.getInfo());
			}
			if (rdr.getStatus() != null) {
				mdRow.setValue("Status", rdr.getStatus());
			}
			result.add(mdRow);
		}
		return result;
	}
	
	/**
	 * StartTime uses a pattern with a space and without a zone, unlike the sync status times. A
	 * null start time stays null.
	 */
	private static MetadataRow toQueryStatRow(final QueryStat query) throws DriverException {
		final MetadataRow mdRow = RowFactory.createRow();
		mdRow.setValue("Id", query.id);
		mdRow.setValue("ConnectionId", query.connectionId);
		mdRow.setValue("Sql", query.sql);
		mdRow.setValue("IsRunning", query.running ? "true" : "false");
		mdRow.setValue("StartTime", (query.startTime == null) ? null : query.startTime.format("yyyy-MM-dd HH:mm:ss"));
		mdRow.setValue("AffectedRows", query.affectedRows + "");
		return mdRow;
	}
	
	/**
	 * Builds CatalogName plus one string column per catalog extra, each with its position as
	 * ordinal. Extras are parsed here while the lock is held, so a malformed CustomizedSysCatalogs
	 * value fails the first layout request with a DriverException.
	 */
	private ColumnSet getCatalogsSchema() throws DriverException {
		synchronized (MetadataTables.cacheLock) {
			if (MetadataTables.catalogsCache == null) {
				(MetadataTables.catalogsCache = new ArrayList<ColumnInfo>()).add(ColumnFactory.create("CData", "SageIntacct", "sys_catalogs", "CatalogName", "255", 0, "string", false, true, null, "", "", "", false, null, false));
				ensureCatalogExtras();
				if (MetadataTables.catalogExtras != null) {
					for (final ExtraColumn cust : MetadataTables.catalogExtras) {
						MetadataTables.catalogsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_catalogs", cust.columnName, "255", MetadataTables.catalogsCache.size(), "string", false, true, null, "", "", "", false, null, false));
					}
				}
			}
		}
		return new ColumnSet(MetadataTables.catalogsCache.toArray(new ColumnInfo[MetadataTables.catalogsCache.size()]));
	}
	
	private ColumnSet getSchemasSchema() throws DriverException {
		synchronized (MetadataTables.cacheLock) {
			if (MetadataTables.schemasCache == null) {
				(MetadataTables.schemasCache = new ArrayList<ColumnInfo>()).add(ColumnFactory.create("CData", "SageIntacct", "sys_schemas", "CatalogName", "255", 0, "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.schemasCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_schemas", "SchemaName", "255", 1, "string", false, true, null, "", "", "", false, null, false));
			}
		}
		return new ColumnSet(MetadataTables.schemasCache.toArray(new ColumnInfo[MetadataTables.schemasCache.size()]));
	}
	
	/**
	 * Builds six fixed columns, then the table and view extras from getTablesViewsExtras, then
	 * tablesViewsIndex. For example, with one table extra Owner and one view extra Source, Owner
	 * sits at position 6 and Source at 7, the order in which getTablesViewsRows appends values.
	 */
	private ColumnSet getTablesViewsSchema() throws DriverException {
		synchronized (MetadataTables.cacheLock) {
			if (MetadataTables.tablesViewsCache == null) {
				(MetadataTables.tablesViewsCache = new ArrayList<ColumnInfo>()).add(ColumnFactory.create("CData", "SageIntacct", "sys_tablesviews", "CatalogName", "255", MetadataTables.tablesViewsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.tablesViewsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_tablesviews", "SchemaName", "255", MetadataTables.tablesViewsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.tablesViewsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_tablesviews", "TableName", "512", MetadataTables.tablesViewsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.tablesViewsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_tablesviews", "TableType", "255", MetadataTables.tablesViewsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.tablesViewsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_tablesviews", "Description", "512", MetadataTables.tablesViewsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.tablesViewsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_tablesviews", "IsUpdateable", "3", MetadataTables.tablesViewsCache.size(), "boolean", false, true, null, "", "", "", false, null, false));
				MetadataTables.tablesViewsExtras = getTablesViewsExtras();
				if (MetadataTables.tablesViewsExtras != null) {
					for (final ExtraColumn cust : MetadataTables.tablesViewsExtras) {
						MetadataTables.tablesViewsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_tablesviews", cust.columnName, "255", MetadataTables.tablesViewsCache.size(), "string", false, true, null, "", "", "", false, null, false));
					}
				}
				// The index is built only after every column has been added, so the mapped
				// positions match the final layout.
				MetadataTables.tablesViewsIndex = new HashMap();
				for (int i = 0; i < MetadataTables.tablesViewsCache.size(); ++i) {
					final ColumnInfo col = MetadataTables.tablesViewsCache.get(i);
					MetadataTables.tablesViewsIndex.put(col.getColumnName().toLowerCase(), i);
				}
			}
		}
		return new ColumnSet(MetadataTables.tablesViewsCache.toArray(new ColumnInfo[MetadataTables.tablesViewsCache.size()]));
	}
	
	/**
	 * Five fixed columns followed by the table extras. getTableRows writes the same names, so the
	 * two must stay in step.
	 */
	private ColumnSet getTablesSchema() throws DriverException {
		synchronized (MetadataTables.cacheLock) {
			if (MetadataTables.tablesCache == null) {
				(MetadataTables.tablesCache = new ArrayList<ColumnInfo>()).add(ColumnFactory.create("CData", "SageIntacct", "sys_tables", "CatalogName", "255", 0, "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.tablesCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_tables", "SchemaName", "255", MetadataTables.tablesCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.tablesCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_tables", "TableName", "512", MetadataTables.tablesCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.tablesCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_tables", "TableType", "255", MetadataTables.tablesCache.size(), "string", false, true, null, "", "", "", false, null, false));
				// Description is the only column in this layout created with the text true in the
				// argument slot the others leave null.
				MetadataTables.tablesCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_tables", "Description", "512", MetadataTables.tablesCache.size(), "string", false, true, "true", "", "", "", false, null, false));
				ensureTableExtras();
				if (MetadataTables.tableExtras != null) {
					for (final ExtraColumn cust : MetadataTables.tableExtras) {
						MetadataTables.tablesCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_tables", cust.columnName, "255", MetadataTables.tablesCache.size(), "string", false, true, null, "", "", "", false, null, false));
					}
				}
			}
		}
		return new ColumnSet(MetadataTables.tablesCache.toArray(new ColumnInfo[MetadataTables.tablesCache.size()]));
	}
	
	/**
	 * Same columns as sys_tables plus IsUpdateable, followed by the view extras.
	 */
	private ColumnSet getViewsSchema() throws DriverException {
		synchronized (MetadataTables.cacheLock) {
			if (MetadataTables.viewsCache == null) {
				(MetadataTables.viewsCache = new ArrayList<ColumnInfo>()).add(ColumnFactory.create("CData", "SageIntacct", "sys_views", "CatalogName", "255", 0, "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.viewsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_views", "SchemaName", "255", MetadataTables.viewsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.viewsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_views", "TableName", "512", MetadataTables.viewsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.viewsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_views", "TableType", "255", MetadataTables.viewsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.viewsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_views", "Description", "512", MetadataTables.viewsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.viewsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_views", "IsUpdateable", "3", MetadataTables.viewsCache.size(), "boolean", false, true, null, "", "", "", false, null, false));
				ensureViewExtras();
				if (MetadataTables.viewExtras != null) {
					for (final ExtraColumn cust : MetadataTables.viewExtras) {
						MetadataTables.viewsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_views", cust.columnName, "255", MetadataTables.viewsCache.size(), "string", false, true, null, "", "", "", false, null, false));
					}
				}
			}
		}
		return new ColumnSet(MetadataTables.viewsCache.toArray(new ColumnInfo[MetadataTables.viewsCache.size()]));
	}
	
	/**
	 * Ten string columns whose names match the keys getInformationRows reads from DriverInfo.
	 */
	private ColumnSet getInformationSchema() throws DriverException {
		synchronized (MetadataTables.cacheLock) {
			if (MetadataTables.informationCache == null) {
				(MetadataTables.informationCache = new ArrayList<ColumnInfo>()).add(ColumnFactory.create("CData", "SageIntacct", "sys_information", "Product", "255", 0, "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.informationCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_information", "Version", "255", MetadataTables.informationCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.informationCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_information", "Datasource", "255", MetadataTables.informationCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.informationCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_information", "NodeId", "512", MetadataTables.informationCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.informationCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_information", "HelpURL", "255", MetadataTables.informationCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.informationCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_information", "License", "512", MetadataTables.informationCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.informationCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_information", "Location", "4096", MetadataTables.informationCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.informationCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_information", "Environment", "255", MetadataTables.informationCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.informationCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_information", "DataSyncVersion", "255", MetadataTables.informationCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.informationCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_information", "DataSyncCategory", "255", MetadataTables.informationCache.size(), "string", false, true, null, "", "", "", false, null, false));
			}
		}
		return new ColumnSet(MetadataTables.informationCache.toArray(new ColumnInfo[MetadataTables.informationCache.size()]));
	}
	
	/**
	 * Extras are parsed before the layout is built so that addColumnSchema can append them last.
	 */
	private ColumnSet getTableColumnsSchema() throws DriverException {
		synchronized (MetadataTables.cacheLock) {
			if (MetadataTables.tableColumnsCache == null) {
				MetadataTables.tableColumnsCache = new ArrayList<ColumnInfo>();
				ensureTableColumnExtras();
				addColumnSchema(MetadataTables.tableColumnsCache, "CData", "SageIntacct", "sys_tablecolumns", MetadataTables.tableColumnExtras);
			}
		}
		return new ColumnSet(MetadataTables.tableColumnsCache.toArray(new ColumnInfo[MetadataTables.tableColumnsCache.size()]));
	}
	
	private ColumnSet getViewColumnsSchema() throws DriverException {
		synchronized (MetadataTables.cacheLock) {
			if (MetadataTables.viewColumnsCache == null) {
				MetadataTables.viewColumnsCache = new ArrayList<ColumnInfo>();
				ensureViewColumnExtras();
				addColumnSchema(MetadataTables.viewColumnsCache, "CData", "SageIntacct", "sys_viewcolumns", MetadataTables.viewColumnExtras);
			}
		}
		return new ColumnSet(MetadataTables.viewColumnsCache.toArray(new ColumnInfo[MetadataTables.viewColumnsCache.size()]));
	}
	
	/**
	 * Appends the column layout shared by sys_tablecolumns and sys_viewcolumns, then one string
	 * column per extra. The first column gets ordinal 0 and each later one the list size at that
	 * moment, so the list must be empty on entry for ordinals to match positions.
	 */
	private static void addColumnSchema(final List<ColumnInfo> columns, final String producer, final String product, final String table, final List<ExtraColumn> customizations) throws DriverException {
		columns.add(ColumnFactory.create(producer, product, table, "CatalogName", "255", 0, "string", false, true, null, "", "", "", false, null, false));
		columns.add(ColumnFactory.create(producer, product, table, "SchemaName", "255", columns.size(), "string", false, true, null, "", "", "", false, null, false));
		columns.add(ColumnFactory.create(producer, product, table, "TableName", "512", columns.size(), "string", false, true, null, "", "", "", false, null, false));
		columns.add(ColumnFactory.create(producer, product, table, "ColumnName", "512", columns.size(), "string", false, true, null, "", "", "", false, null, false));
		columns.add(ColumnFactory.create(producer, product, table, "DataType", "12", columns.size(), "int", false, true, null, "", "", "", false, null, false));
		columns.add(ColumnFactory.create(producer, product, table, "DataTypeName", "32", columns.size(), "string", false, true, null, "", "", "", false, null, false));
		columns.add(ColumnFactory.create(producer, product, table, "Length", "12", columns.size(), "int", false, true, null, "", "", "", false, null, false));
		columns.add(ColumnFactory.create(producer, product, table, "NumericScale", "5", columns.size(), "int", false, true, null, "", "", "", false, null, false));
		columns.add(ColumnFactory.create(producer, product, table, "IsNullable", "3", columns.size(), "boolean", false, true, null, "", "", "", false, null, false));
		columns.add(ColumnFactory.create(producer, product, table, "Description", "1024", columns.size(), "string", false, true, null, "", "", "", false, null, false));
		columns.add(ColumnFactory.create(producer, product, table, "Ordinal", "12", columns.size(), "int", false, true, null, "", "", "", false, null, false));
		columns.add(ColumnFactory.create(producer, product, table, "IsAutoIncrement", "255", columns.size(), "string", false, true, null, "", "", "", false, null, false));
		columns.add(ColumnFactory.create(producer, product, table, "IsGeneratedColumn", "255", columns.size(), "string", false, true, null, "", "", "", false, null, false));
		columns.add(ColumnFactory.create(producer, product, table, "IsReadOnly", "3", columns.size(), "boolean", false, true, null, "", "", "", false, null, false));
		columns.add(ColumnFactory.create(producer, product, table, "IsKey", "3", columns.size(), "boolean", false, true, null, "", "", "", false, null, false));
		columns.add(ColumnFactory.create(producer, product, table, "NumericPrecision", "12", columns.size(), "int", false, true, null, "", "", "", false, null, false));
		columns.add(ColumnFactory.create(producer, product, table, "IsHidden", "3", columns.size(), "boolean", false, true, null, "", "", "", false, null, false));
		columns.add(ColumnFactory.create(producer, product, table, "IsArray", "3", columns.size(), "boolean", false, true, null, "", "", "", false, null, false));
		// IsPseudoColumn is created with an attribute map that sets IsPseudoColumn to true, the
		// attribute name getColumnRows tests on listed columns.
		final Hashtable aliases = new Hashtable();
		aliases.put("IsPseudoColumn", "true");
		columns.add(ColumnFactory.createWithAttributes(producer, product, table, "IsPseudoColumn", "3", columns.size(), "boolean", false, true, null, "", "", "", false, null, false, false, null, aliases));
		if (customizations != null) {
			for (final ExtraColumn cust : customizations) {
				columns.add(ColumnFactory.create(producer, product, table, cust.columnName, "255", columns.size(), "string", false, true, null, "", "", "", false, null, false));
			}
		}
	}
	
	/**
	 * Four string columns matching the keys getBatchResults writes.
	 */
	private ColumnSet getIdentitySchema() throws DriverException {
		synchronized (MetadataTables.cacheLock) {
			if (MetadataTables.identityCache == null) {
				(MetadataTables.identityCache = new ArrayList<ColumnInfo>()).add(ColumnFactory.create("CData", "SageIntacct", "sys_identity", "Id", "255", 0, "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.identityCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_identity", "Batch", "255", MetadataTables.identityCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.identityCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_identity", "Operation", "255", MetadataTables.identityCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.identityCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_identity", "Message", "255", MetadataTables.identityCache.size(), "string", false, true, null, "", "", "", false, null, false));
			}
		}
		return new ColumnSet(MetadataTables.identityCache.toArray(new ColumnInfo[MetadataTables.identityCache.size()]));
	}
	
	/**
	 * Type and Ordinal_Position are declared short, while getIndexRows writes them as decimal
	 * strings.
	 */
	private ColumnSet getIndexesSchema() throws DriverException {
		synchronized (MetadataTables.cacheLock) {
			if (MetadataTables.indexesCache == null) {
				(MetadataTables.indexesCache = new ArrayList<ColumnInfo>()).add(ColumnFactory.create("CData", "SageIntacct", "sys_indexes", "CatalogName", "255", 0, "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.indexesCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_indexes", "SchemaName", "255", MetadataTables.indexesCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.indexesCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_indexes", "TableName", "512", MetadataTables.indexesCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.indexesCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_indexes", "IndexName", "255", MetadataTables.indexesCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.indexesCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_indexes", "ColumnName", "255", MetadataTables.indexesCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.indexesCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_indexes", "IsUnique", "3", MetadataTables.indexesCache.size(), "boolean", false, true, null, "", "", "", false, null, false));
				MetadataTables.indexesCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_indexes", "IsPrimary", "3", MetadataTables.indexesCache.size(), "boolean", false, true, null, "", "", "", false, null, false));
				MetadataTables.indexesCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_indexes", "Type", "12", MetadataTables.indexesCache.size(), "short", false, true, null, "", "", "", false, null, false));
				MetadataTables.indexesCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_indexes", "SortOrder", "255", MetadataTables.indexesCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.indexesCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_indexes", "Ordinal_Position", "12", MetadataTables.indexesCache.size(), "short", false, true, null, "", "", "", false, null, false));
			}
		}
		return new ColumnSet(MetadataTables.indexesCache.toArray(new ColumnInfo[MetadataTables.indexesCache.size()]));
	}
	
	/**
	 * Five columns in the order getProcedureRows writes them.
	 */
	private ColumnSet getProceduresSchema() throws DriverException {
		synchronized (MetadataTables.cacheLock) {
			if (MetadataTables.proceduresCache == null) {
				(MetadataTables.proceduresCache = new ArrayList<ColumnInfo>()).add(ColumnFactory.create("CData", "SageIntacct", "sys_procedures", "CatalogName", "255", 0, "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.proceduresCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_procedures", "SchemaName", "255", MetadataTables.proceduresCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.proceduresCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_procedures", "ProcedureName", "255", MetadataTables.proceduresCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.proceduresCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_procedures", "Description", "512", MetadataTables.proceduresCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.proceduresCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_procedures", "ProcedureType", "512", MetadataTables.proceduresCache.size(), "string", false, true, null, "", "", "", false, null, false));
			}
		}
		return new ColumnSet(MetadataTables.proceduresCache.toArray(new ColumnInfo[MetadataTables.proceduresCache.size()]));
	}
	
	/**
	 * Fifteen columns in the order getProcedureParameterRows writes them.
	 */
	private ColumnSet getProcedureParametersSchema() throws DriverException {
		synchronized (MetadataTables.cacheLock) {
			if (MetadataTables.procedureParametersCache == null) {
				(MetadataTables.procedureParametersCache = new ArrayList<ColumnInfo>()).add(ColumnFactory.create("CData", "SageIntacct", "sys_procedureparameters", "CatalogName", "255", 0, "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.procedureParametersCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_procedureparameters", "SchemaName", "255", MetadataTables.procedureParametersCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.procedureParametersCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_procedureparameters", "ProcedureName", "512", MetadataTables.procedureParametersCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.procedureParametersCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_procedureparameters", "ColumnName", "512", MetadataTables.procedureParametersCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.procedureParametersCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_procedureparameters", "Direction", "12", MetadataTables.procedureParametersCache.size(), "int", false, true, null, "", "", "", false, null, false));
				MetadataTables.procedureParametersCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_procedureparameters", "DataType", "12", MetadataTables.procedureParametersCache.size(), "int", false, true, null, "", "", "", false, null, false));
				MetadataTables.procedureParametersCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_procedureparameters", "DataTypeName", "32", MetadataTables.procedureParametersCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.procedureParametersCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_procedureparameters", "NumericPrecision", "12", MetadataTables.procedureParametersCache.size(), "int", false, true, null, "", "", "", false, null, false));
				MetadataTables.procedureParametersCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_procedureparameters", "Length", "12", MetadataTables.procedureParametersCache.size(), "int", false, true, null, "", "", "", false, null, false));
				MetadataTables.procedureParametersCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_procedureparameters", "NumbericScale", "5", MetadataTables.procedureParametersCache.size(), "int", false, true, null, "", "", "", false, null, false));
				MetadataTables.procedureParametersCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_procedureparameters", "IsNullable", "3", MetadataTables.procedureParametersCache.size(), "boolean", false, true, null, "", "", "", false, null, false));
				MetadataTables.procedureParametersCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_procedureparameters", "IsRequired", "3", MetadataTables.procedureParametersCache.size(), "boolean", false, true, null, "", "", "", false, null, false));
				MetadataTables.procedureParametersCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_procedureparameters", "IsArray", "3", MetadataTables.procedureParametersCache.size(), "boolean", false, true, null, "", "", "", false, null, false));
				MetadataTables.procedureParametersCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_procedureparameters", "Description", "512", MetadataTables.procedureParametersCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.procedureParametersCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_procedureparameters", "Ordinal", "12", MetadataTables.procedureParametersCache.size(), "int", false, true, null, "", "", "", false, null, false));
			}
		}
		return new ColumnSet(MetadataTables.procedureParametersCache.toArray(new ColumnInfo[MetadataTables.procedureParametersCache.size()]));
	}
	
	/**
	 * Twelve columns. Primary-key rows fill the first seven and leave ForeignKeyName and the
	 * referenced columns empty. Foreign-key rows fill all twelve.
	 */
	private ColumnSet getKeyColumnsSchema() throws DriverException {
		synchronized (MetadataTables.cacheLock) {
			if (MetadataTables.keyColumnsCache == null) {
				(MetadataTables.keyColumnsCache = new ArrayList<ColumnInfo>()).add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "CatalogName", "255", 0, "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.keyColumnsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "SchemaName", "255", MetadataTables.keyColumnsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.keyColumnsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "TableName", "512", MetadataTables.keyColumnsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.keyColumnsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "ColumnName", "512", MetadataTables.keyColumnsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.keyColumnsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "IsKey", "3", MetadataTables.keyColumnsCache.size(), "boolean", false, true, null, "", "", "", false, null, false));
				MetadataTables.keyColumnsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "IsForeignKey", "3", MetadataTables.keyColumnsCache.size(), "boolean", false, true, null, "", "", "", false, null, false));
				MetadataTables.keyColumnsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "PrimaryKeyName", "255", MetadataTables.keyColumnsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.keyColumnsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "ForeignKeyName", "255", MetadataTables.keyColumnsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.keyColumnsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "ReferencedCatalogName", "512", MetadataTables.keyColumnsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.keyColumnsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "ReferencedSchemaName", "512", MetadataTables.keyColumnsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.keyColumnsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "ReferencedTableName", "512", MetadataTables.keyColumnsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.keyColumnsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "ReferencedColumnName", "512", MetadataTables.keyColumnsCache.size(), "string", false, true, null, "", "", "", false, null, false));
			}
		}
		return new ColumnSet(MetadataTables.keyColumnsCache.toArray(new ColumnInfo[MetadataTables.keyColumnsCache.size()]));
	}
	
	/**
	 * Same twelve columns and table name as the sys_keycolumns layout, built into a separate
	 * cache.
	 */
	private ColumnSet getForeignKeysSchema() throws DriverException {
		synchronized (MetadataTables.cacheLock) {
			if (MetadataTables.foreignKeysCache == null) {
				(MetadataTables.foreignKeysCache = new ArrayList<ColumnInfo>()).add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "CatalogName", "255", 0, "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.foreignKeysCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "SchemaName", "255", MetadataTables.foreignKeysCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.foreignKeysCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "TableName", "512", MetadataTables.foreignKeysCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.foreignKeysCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "ColumnName", "512", MetadataTables.foreignKeysCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.foreignKeysCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "IsKey", "3", MetadataTables.foreignKeysCache.size(), "boolean", false, true, null, "", "", "", false, null, false));
				MetadataTables.foreignKeysCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "IsForeignKey", "3", MetadataTables.foreignKeysCache.size(), "boolean", false, true, null, "", "", "", false, null, false));
				MetadataTables.foreignKeysCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "PrimaryKeyName", "255", MetadataTables.foreignKeysCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.foreignKeysCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "ForeignKeyName", "255", MetadataTables.foreignKeysCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.foreignKeysCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "ReferencedCatalogName", "512", MetadataTables.foreignKeysCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.foreignKeysCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "ReferencedSchemaName", "512", MetadataTables.foreignKeysCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.foreignKeysCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "ReferencedTableName", "512", MetadataTables.foreignKeysCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.foreignKeysCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_keycolumns", "ReferencedColumnName", "512", MetadataTables.foreignKeysCache.size(), "string", false, true, null, "", "", "", false, null, false));
			}
		}
		return new ColumnSet(MetadataTables.foreignKeysCache.toArray(new ColumnInfo[MetadataTables.foreignKeysCache.size()]));
	}
	
	/**
	 * Ten columns. The session rows added in execute supply their values in this order.
	 */
	private ColumnSet getConnectionPropsSchema() throws DriverException {
		synchronized (MetadataTables.cacheLock) {
			if (MetadataTables.connectionPropsCache == null) {
				(MetadataTables.connectionPropsCache = new ArrayList<ColumnInfo>()).add(ColumnFactory.create("CData", "SageIntacct", "sys_connection_props", "Name", "255", 0, "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.connectionPropsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_connection_props", "ShortDescription", "2000", MetadataTables.connectionPropsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.connectionPropsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_connection_props", "Type", "255", MetadataTables.connectionPropsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.connectionPropsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_connection_props", "Values", "2000", MetadataTables.connectionPropsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.connectionPropsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_connection_props", "Default", "2000", MetadataTables.connectionPropsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.connectionPropsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_connection_props", "Category", "255", MetadataTables.connectionPropsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.connectionPropsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_connection_props", "Required", "3", MetadataTables.connectionPropsCache.size(), "boolean", false, true, null, "", "", "", false, null, false));
				MetadataTables.connectionPropsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_connection_props", "Value", "255", MetadataTables.connectionPropsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.connectionPropsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_connection_props", "IsSessionProperty", "255", MetadataTables.connectionPropsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.connectionPropsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_connection_props", "IsSensitive", "255", MetadataTables.connectionPropsCache.size(), "string", false, true, null, "", "", "", false, null, false));
			}
		}
		return new ColumnSet(MetadataTables.connectionPropsCache.toArray(new ColumnInfo[MetadataTables.connectionPropsCache.size()]));
	}
	
	/**
	 * Upper-case NAME and VALUE, the keys createUpperRow writes for capability rows.
	 */
	private ColumnSet getSqlInfoSchema() throws DriverException {
		synchronized (MetadataTables.cacheLock) {
			if (MetadataTables.sqlInfoCache == null) {
				(MetadataTables.sqlInfoCache = new ArrayList<ColumnInfo>()).add(ColumnFactory.create("CData", "SageIntacct", "sys_sqlinfo", "NAME", "255", 0, "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.sqlInfoCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_sqlinfo", "VALUE", "2000", MetadataTables.sqlInfoCache.size(), "string", false, true, null, "", "", "", false, null, false));
			}
		}
		return new ColumnSet(MetadataTables.sqlInfoCache.toArray(new ColumnInfo[MetadataTables.sqlInfoCache.size()]));
	}
	
	/**
	 * StartTime is typed timestamp and AffectedRows long, while toQueryStatRow supplies both as
	 * strings.
	 */
	private ColumnSet getQueryStatsSchema() throws DriverException {
		synchronized (MetadataTables.cacheLock) {
			if (MetadataTables.queryStatsCache == null) {
				(MetadataTables.queryStatsCache = new ArrayList<ColumnInfo>()).add(ColumnFactory.create("CData", "SageIntacct", "sys_querystats", "Id", "255", 0, "string", true, true, null, "", "", "", false, null, false));
				MetadataTables.queryStatsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_querystats", "Sql", "255", MetadataTables.queryStatsCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.queryStatsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_querystats", "StartTime", "255", MetadataTables.queryStatsCache.size(), "timestamp", false, true, null, "", "", "", false, null, false));
				MetadataTables.queryStatsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_querystats", "IsRunning", "3", MetadataTables.queryStatsCache.size(), "boolean", false, false, null, "", "", "", false, null, false));
				MetadataTables.queryStatsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_querystats", "AffectedRows", "255", MetadataTables.queryStatsCache.size(), "long", false, false, null, "", "", "", false, null, false));
			}
		}
		return new ColumnSet(MetadataTables.queryStatsCache.toArray(new ColumnInfo[MetadataTables.queryStatsCache.size()]));
	}
	
	/**
	 * Ten columns. The two times are typed timestamp and are filled by getSyncStatusRows with
	 * formatted strings.
	 */
	private ColumnSet getSyncStatusSchema() throws DriverException {
		synchronized (MetadataTables.cacheLock) {
			if (MetadataTables.syncStatusCache == null) {
				(MetadataTables.syncStatusCache = new ArrayList<ColumnInfo>()).add(ColumnFactory.create("CData", "SageIntacct", "sys_syncstatus", "ReplicateId", "255", 0, "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.syncStatusCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_syncstatus", "Source", "4000", MetadataTables.syncStatusCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.syncStatusCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_syncstatus", "Destination", "4000", MetadataTables.syncStatusCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.syncStatusCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_syncstatus", "Query", "4000", MetadataTables.syncStatusCache.size(), "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.syncStatusCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_syncstatus", "LastModTime", "255", MetadataTables.syncStatusCache.size(), "timestamp", false, true, null, "", "", "", false, null, false));
				MetadataTables.syncStatusCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_syncstatus", "LastRunTime", "255", MetadataTables.syncStatusCache.size(), "timestamp", false, true, null, "", "", "", false, null, false));
				MetadataTables.syncStatusCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_syncstatus", "Status", "255", MetadataTables.syncStatusCache.size(), "string", false, false, null, "", "", "", false, null, false));
				MetadataTables.syncStatusCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_syncstatus", "Info", "255", MetadataTables.syncStatusCache.size(), "string", false, false, null, "", "", "", false, null, false));
				MetadataTables.syncStatusCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_syncstatus", "AffectedRows", "255", MetadataTables.syncStatusCache.size(), "long", false, false, null, "", "", "", false, null, false));
				MetadataTables.syncStatusCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_syncstatus", "Other", "4000", MetadataTables.syncStatusCache.size(), "string", true, true, null, "", "", "", false, null, false));
			}
		}
		return new ColumnSet(MetadataTables.syncStatusCache.toArray(new ColumnInfo[MetadataTables.syncStatusCache.size()]));
	}
	
	/**
	 * Name and Value in mixed case, the keys createRow writes for getOptionRows.
	 */
	private ColumnSet getOptionsSchema() throws DriverException {
		synchronized (MetadataTables.cacheLock) {
			if (MetadataTables.optionsCache == null) {
				(MetadataTables.optionsCache = new ArrayList<ColumnInfo>()).add(ColumnFactory.create("CData", "SageIntacct", "sys_options", "Name", "255", 0, "string", false, true, null, "", "", "", false, null, false));
				MetadataTables.optionsCache.add(ColumnFactory.create("CData", "SageIntacct", "sys_options", "Value", "2000", MetadataTables.optionsCache.size(), "string", false, true, null, "", "", "", false, null, false));
			}
		}
		return new ColumnSet(MetadataTables.optionsCache.toArray(new ColumnInfo[MetadataTables.optionsCache.size()]));
	}
	
	/**
	 * Returns the name of the first key column of the referenced table, in metadata order, so a
	 * composite key yields only its first column. When spec is null, no column is a key, or the
	 * lookup throws, the result is the empty string, so callers test for empty rather than null.
	 */
	public static String getPrimaryKeyColumn(final TableReference spec, final BaseConnection connection) {
		String result = "";
		try {
			if (spec != null) {
				final ColumnInfo[] metadata = connection.getTableColumns(spec.getCatalog(), spec.getSchema(), spec.getName());
				for (final ColumnInfo col : metadata) {
					if (col.isKey()) {
						result = col.getColumnName();
						break;
					}
				}
			}
		}
		catch (Exception ex) {}
		return result;
	}
	
	/**
	 * Parses a list-valued provider option into ExtraColumn pairs. Each entry must be exactly
	 * name, =, attribute; trailing tokens or any tokenizer error raise a DriverException, while an
	 * entry with an empty side is skipped. An unset option gives an empty list. For example,
	 * Owner=OwnerName yields columnName Owner read from attribute OwnerName.
	 */
	private static List<ExtraColumn> parseCustomizations(final ProviderOption extrasConfig) throws DriverException {
		final String[] customizations = ProviderOptions.INSTANCE.getStrings(extrasConfig);
		if (customizations == null) {
			return new ArrayList<ExtraColumn>();
		}
		final ArrayList<ExtraColumn> result = new ArrayList<ExtraColumn>();
		// Each entry has the form ColumnName=AttributeName.
		for (final String expression : customizations) {
			final Tokenizer parser = new Tokenizer(expression);
			try {
				final String colName = parser.next().value;
				parser.expect("=");
				final String attName = parser.next().value;
				if (parser.isAtEnd()) {
					if (!StringUtil.isNullOrEmpty(colName) && !StringUtil.isNullOrEmpty(attName)) {
						// ExtraColumn is an inner class, so a temporary outer instance with a null
						// connection is created to construct it.
						result.add(new MetadataTables(null).new ExtraColumn(colName, attName));
					}
				}
				else {
					throw new DriverException("ParseReference", Messages.get("CustomizedSysTableOrViewColumns value is invalid."));
				}
			}
			catch (Exception ex) {
				// This catch also wraps the invalid-value DriverException thrown above, so that
				// error reaches the caller with an empty code and the same message.
				throw new DriverException("", StringUtil.getMessage(ex), ex);
			}
		}
		return result;
	}
	
	/**
	 * A missing referenced catalog or schema falls back to the connection's default, so each row
	 * names a referenced catalog and schema whenever the connection has defaults.
	 */
	private List<MetadataRow> getForeignKeyRowsFrom(final ForeignKeyInfo[] foreignKeys, final String foreignKeyType) throws DriverException {
		final List<MetadataRow> result = new ArrayList<MetadataRow>();
		for (final ForeignKeyInfo fk : foreignKeys) {
			final MetadataRow mdRow = RowFactory.createRow();
			mdRow.setValue("CatalogName", fk.getCatalog());
			mdRow.setValue("SchemaName", fk.getSchema());
			mdRow.setValue("TableName", fk.getTableName());
			mdRow.setValue("ColumnName", fk.getColumnName());
			mdRow.setValue("IsKey", "false");
			mdRow.setValue("IsForeignKey", "true");
			mdRow.setValue("PrimaryKeyName", fk.getPrimaryKeyName());
			mdRow.setValue("ForeignKeyName", fk.getForeignKeyName());
			final String rCatalog = fk.getReferencedCatalog();
			mdRow.setValue("ReferencedCatalogName", (rCatalog != null) ? rCatalog : this.connection.getDefaultCatalog());
			final String rSchema = fk.getReferencedSchema();
			mdRow.setValue("ReferencedSchemaName", (rSchema != null) ? rSchema : this.connection.getDefaultSchema());
			mdRow.setValue("ReferencedTableName", fk.getReferencedTable());
			mdRow.setValue("ReferencedColumnName", fk.getReferencedColumn());
			mdRow.setValue("ForeignKeyType", foreignKeyType);
			result.add(mdRow);
		}
		return result;
	}
	
	/**
	 * Rows for primary-key columns. PrimaryKeyName is set only when the column carries a non-empty
	 * attribute.
	 */
	private static List<MetadataRow> getKeyRowsFromColumns(final ColumnInfo[] cols) throws DriverException {
		final List<MetadataRow> result = new ArrayList<MetadataRow>();
		for (final ColumnInfo col : cols) {
			final MetadataRow mdRow = RowFactory.createRow();
			mdRow.setValue("CatalogName", col.getCatalog());
			mdRow.setValue("SchemaName", col.getSchema());
			mdRow.setValue("TableName", col.getTableName());
			mdRow.setValue("ColumnName", col.getColumnName());
			mdRow.setValue("IsKey", "true");
			mdRow.setValue("IsForeignKey", "false");
			final String pkName = col.getAttribute("PrimaryKeyName");
			if (!StringUtil.isNullOrEmpty(pkName)) {
				mdRow.setValue("PrimaryKeyName", pkName);
			}
			result.add(mdRow);
		}
		return result;
	}
	
	/**
	 * Keeps rows whose colName value matches val. LIKE uses LikeMatcher after toLikePattern, and =
	 * compares without regard to case. Any other operator, or a null row value, drops the row. For
	 * example, NAME = count keeps the COUNT row.
	 */
	private static List<MetadataRow> filterRows(final String colName, final String op, final String val, final List<MetadataRow> rows) throws DriverException {
		final List<MetadataRow> result = new ArrayList<MetadataRow>();
		for (final MetadataRow row : rows) {
			final String rowVal = row.getValue(colName);
			if (rowVal != null) {
				boolean include = false;
				if (op.equalsIgnoreCase("LIKE")) {
					include = LikeMatcher.matches(rowVal, StringUtil.toLikePattern(val));
				}
				else if (op.equals("=")) {
					include = rowVal.equalsIgnoreCase(val);
				}
				if (include) {
					result.add(row);
				}
			}
		}
		return result;
	}
	
	/**
	 * A filter is applied only when the WHERE is a single ComparisonExpression with a column on
	 * the left, such as NAME LIKE 'SUPPORTS%'. Any other shape returns every capability row.
	 * Evaluation errors are rethrown as a DriverException.
	 */
	private List<MetadataRow> getFilteredCapabilityRows(final Expression filter, final DriverConnection driverConnection) throws DriverException {
		final List<MetadataRow> result = getCapabilityRows(driverConnection);
		if (filter instanceof ComparisonExpression) {
			final ComparisonExpression bexpr = (ComparisonExpression)filter;
			if (bexpr.getLeft() instanceof ColumnExpression && bexpr.getOperatorText() != null && bexpr.getRight() != null) {
				try {
					return filterRows(bexpr.getColumnName(), bexpr.getOperatorText(), bexpr.getRight().evaluate().getString((String)null), result);
				}
				catch (Exception ex) {
					throw new DriverException("", ErrorFormatter.describe(ex), ex);
				}
			}
		}
		return result;
	}
	
	private String getOptionValue(final DriverConnection driverConnection, final String name) throws DriverException {
		final List<MetadataRow> result = filterRows("Name", "=", name, getCapabilityRows(driverConnection));
		if (result.size() > 0) {
			return result.get(0).getValue("Value");
		}
		return null;
	}
	
	/**
	 * Same single-comparison filtering as for capabilities, applied to the provider option rows.
	 */
	private static List<MetadataRow> getFilteredOptionRows(final Expression filter) throws DriverException {
		final List<MetadataRow> result = getOptionRows();
		if (filter instanceof ComparisonExpression) {
			final ComparisonExpression bexpr = (ComparisonExpression)filter;
			if (bexpr.getLeft() instanceof ColumnExpression && bexpr.getOperatorText() != null && bexpr.getRight() != null) {
				try {
					return filterRows(bexpr.getColumnName(), bexpr.getOperatorText(), bexpr.getRight().evaluate().getString((String)null), result);
				}
				catch (Exception ex) {
					throw new DriverException("", ErrorFormatter.describe(ex), ex);
				}
			}
		}
		return result;
	}
	
	/**
	 * Always a single row, each column read from DriverInfo under its own name.
	 */
	private List<MetadataRow> getInformationRows() throws DriverException {
		final List<MetadataRow> result = new ArrayList<MetadataRow>();
		final MetadataRow row = RowFactory.createRow();
		row.setValue("Product", DriverInfo.getInfo("Product"));
		row.setValue("Version", DriverInfo.getInfo("Version"));
		row.setValue("Datasource", DriverInfo.getInfo("Datasource"));
		row.setValue("NodeId", DriverInfo.getInfo("NodeId"));
		row.setValue("HelpURL", DriverInfo.getInfo("HelpURL"));
		row.setValue("License", DriverInfo.getInfo("License"));
		row.setValue("Location", DriverInfo.getInfo("Location"));
		row.setValue("Environment", DriverInfo.getInfo("Environment"));
		row.setValue("DataSyncVersion", DriverInfo.getInfo("DataSyncVersion"));
		row.setValue("DataSyncCategory", DriverInfo.getInfo("DataSyncCategory"));
		result.add(row);
		return result;
	}
	
	/**
	 * Builds the sys_sqlinfo rows as NAME and VALUE pairs from the connection's supported features
	 * and provider options. The row order is fixed. DIALECT appears only for a non-null dialect
	 * that is not a DefaultDialect.
	 */
	private List<MetadataRow> getCapabilityRows(final DriverConnection driverConnection) throws DriverException {
		final List<MetadataRow> result = new ArrayList<MetadataRow>();
		String aeSupport = "";
		if (this.hasOption("aggs")) {
			aeSupport = "AVG, COUNT, MAX, MIN, SUM, DISTINCT";
		}
		result.add(createUpperRow("AGGREGATE_FUNCTIONS", aeSupport));
		result.add(createUpperRow("COUNT", this.hasOption("count") ? "YES" : "NO"));
		result.add(createUpperRow("IDENTIFIER_QUOTE_OPEN_CHAR", this.connection.getStringOption(ProviderOption.IdentifierOpenQuote, "[")));
		result.add(createUpperRow("IDENTIFIER_QUOTE_CLOSE_CHAR", this.connection.getStringOption(ProviderOption.IdentifierCloseQuote, "]")));
		final StringBuilder opSupport = new StringBuilder();
		if (getOperatorNames() != null) {
			final String[] ops = getOperatorNames();
			for (final String op : ops) {
				if (opSupport.length() > 0) {
					opSupport.append(", ");
				}
				opSupport.append(op);
			}
		}
		result.add(createUpperRow("SUPPORTED_OPERATORS", opSupport.toString()));
		// NO unless groupby is supported; otherwise NO_RELATION or EQUALS_SELECT, with
		// SQL_GB_COLLATE appended when groupbycollate is supported. For example, groupby plus
		// groupbycollate without groupbynorelation gives EQUALS_SELECT, SQL_GB_COLLATE.
		String groupbySupport = "NO";
		if (this.hasOption("groupby")) {
			if (this.hasOption("groupbynorelation")) {
				groupbySupport = "NO_RELATION";
			}
			else {
				groupbySupport = "EQUALS_SELECT";
			}
			if (this.hasOption("groupbycollate")) {
				groupbySupport += ", SQL_GB_COLLATE";
			}
		}
		result.add(createUpperRow("GROUP_BY", groupbySupport));
		// When both are supported, joins wins over joinsfull. With neither, OJ_CAPABILITIES and
		// OUTER_JOINS both report NO.
		String ojSupport = "";
		if (this.hasOption("joins")) {
			ojSupport = "LEFT, RIGHT, FULL, INNER";
		}
		else if (this.hasOption("joinsfull")) {
			ojSupport = "NESTED, LEFT, RIGHT, INNER, NOT_ORDERED, ALL_COMPARISON_OPS";
		}
		result.add(createUpperRow("OJ_CAPABILITIES", (this.hasOption("joins") || this.hasOption("joinsfull")) ? ojSupport : "NO"));
		result.add(createUpperRow("OUTER_JOINS", (this.hasOption("joins") || this.hasOption("joinsfull")) ? "YES" : "NO"));
		// Likewise subqueries wins over subqueriesfull, and with neither SUBQUERIES reports NO.
		String subSupport = "";
		if (this.hasOption("subqueries")) {
			subSupport = "COMPARISON, EXISTS, IN";
		}
		else if (this.hasOption("subqueriesfull")) {
			subSupport = "COMPARISON, EXISTS, IN, CORRELATED_SUBQUERIES, QUANTIFIED";
		}
		result.add(createUpperRow("SUBQUERIES", (this.hasOption("subqueries") || this.hasOption("subqueriesfull")) ? subSupport : "NO"));
		// Configured function lists are reduced to upper-case comma lists. An empty option falls
		// back to the default list in each format method.
		result.add(createUpperRow("STRING_FUNCTIONS", formatStringFunctions(this.connection.getOptionText(ProviderOption.StringFunctions))));
		result.add(createUpperRow("NUMERIC_FUNCTIONS", formatNumericFunctions(this.connection.getOptionText(ProviderOption.NumericFunctions))));
		result.add(createUpperRow("TIMEDATE_FUNCTIONS", formatDateFunctions(this.connection.getOptionText(ProviderOption.TimeDateFunctions))));
		result.add(createUpperRow("REPLICATION_SKIP_TABLES", this.connection.getStringOption(ProviderOption.ReplicationSkipTables, (String)null)));
		result.add(createUpperRow("REPLICATION_TIMECHECK_COLUMNS", this.connection.getStringOption(ProviderOption.ReplicationTimeCheckColumns, (String)null)));
		result.add(createUpperRow("IDENTIFIER_PATTERN", this.connection.getStringOption(ProviderOption.IdentifierPattern, (String)null)));
		result.add(createUpperRow("SUPPORT_TRANSACTION", this.connection.getBooleanOption(ProviderOption.SupportTransaction, false) ? "YES" : "NO"));
		final Object dialect = this.connection.getOptionValue(ProviderOption.Dialect);
		// The dialect value is cast to String, so a non-default dialect must be stored as text.
		if (dialect != null && !(dialect instanceof DefaultDialect)) {
			result.add(createUpperRow("DIALECT", (String)dialect));
		}
		result.add(createUpperRow("KEY_PROPERTIES", this.connection.getStringOption(ProviderOption.KeyProperties, (String)null)));
		result.add(createUpperRow("SUPPORTS_MULTIPLE_SCHEMAS", this.connection.getBooleanOption(ProviderOption.SupportsMultipleSchemas, false) ? "YES" : "NO"));
		result.add(createUpperRow("SUPPORTS_MULTIPLE_CATALOGS", this.connection.getBooleanOption(ProviderOption.SupportsMultipleCatalogs, false) ? "YES" : "NO"));
		result.add(createUpperRow("DataSyncVersion".toUpperCase(), DriverInfo.getInfo("DataSyncVersion")));
		result.add(createUpperRow("DataSyncCategory".toUpperCase(), DriverInfo.getInfo("DataSyncCategory")));
		result.add(createUpperRow("SUPPORTSENHANCEDSQL", isEnhancedSql(driverConnection) ? "true" : "false"));
		// Any one of bulk insert, bulk update or bulk delete counts as batch support.
		result.add(createUpperRow("SUPPORTS_BATCH_OPERATIONS", (this.connection.supports("bulkinsert") || this.connection.supports("bulkupdate") || this.connection.supports("bulkdelete")) ? "YES" : "NO"));
		result.add(createUpperRow("SQL_CAP", getSqlCapability()));
		result.add(createUpperRow("PREFERRED_CACHE_OPTIONS", (String)this.connection.getOption(ProviderOption.PreferredCacheOptions)));
		result.add(createUpperRow("ENABLE_EF_ADVANCED_QUERY", ProviderOptions.INSTANCE.getBoolean(ProviderOption.EnableEFAdvancedQuery, false) ? "YES" : "NO"));
		return result;
	}
	
	/**
	 * One Name and Value row per provider option whose value is a String, Boolean, Integer or
	 * String array. Arrays are joined with commas and no spaces, so a and b become a,b. Options
	 * with a null value or another type are left out.
	 */
	private static List<MetadataRow> getOptionRows() throws DriverException {
		final ArrayList<MetadataRow> result = new ArrayList<MetadataRow>();
		final ProviderOption[] opts = ProviderOption.values();
		if (opts != null) {
			for (int i = 0; i < opts.length; ++i) {
				final ProviderOption opt = opts[i];
				final Object value = ProviderOptions.INSTANCE.getValue(opt);
				if (value != null) {
					if (value instanceof String || value instanceof Boolean || value instanceof Integer) {
						result.add(createRow(opt.name(), value.toString()));
					}
					else if (value instanceof String[]) {
						final StringBuffer sb = new StringBuffer();
						final String[] subVals = (String[])value;
						for (int j = 0; j < subVals.length; ++j) {
							if (j != 0) {
								sb.append(",");
							}
							sb.append(subVals[j]);
						}
						result.add(createRow(opt.name(), sb.toString()));
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Walks the connection's layer chain from the first layer and returns true if any layer is an
	 * EnhancedSqlLayer. The walk continues past a match until getNext returns null.
	 */
	private static boolean isEnhancedSql(final DriverConnection driverConnection) {
		boolean enhancedSql = false;
		ConnectionLayer layer = driverConnection.getFirstLayer();
		while (layer != null) {
			if (layer instanceof EnhancedSqlLayer) {
				enhancedSql = true;
			}
			try {
				layer = layer.getNext();
			}
			catch (Exception ex) {}
		}
		return enhancedSql;
	}
	
	/**
	 * Splits on commas, trims and upper-cases each name, and rejoins without spaces, so " left ,
	 * concat" becomes LEFT,CONCAT. Null or empty input returns the default list.
	 */
	private static String formatStringFunctions(final String src) {
		if (!StringUtil.isNullOrEmpty(src)) {
			final StringBuilder sb = new StringBuilder();
			final String[] names = StringUtil.split(src, ',');
			for (final String name : names) {
				final String formattedName = name.trim();
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(formattedName.toUpperCase());
			}
			return sb.toString();
		}
		return "ASCII,CHAR,CONCAT,LEFT,LTRIM,REPLACE,RIGHT,RTRIM,SOUNDEX,SPACE,SUBSTRING";
	}
	
	/**
	 * Same normalisation as formatStringFunctions, with a numeric default list.
	 */
	private static String formatNumericFunctions(final String src) {
		if (!StringUtil.isNullOrEmpty(src)) {
			final StringBuilder sb = new StringBuilder();
			final String[] names = StringUtil.split(src, ',');
			for (final String name : names) {
				final String formattedName = name.trim();
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(formattedName.toUpperCase());
			}
			return sb.toString();
		}
		return "ABS,ACOS,ASIN,ATAN,CEILING,COS,COT,DEGREES,EXP,FLOOR,LOG,LOG10,PI,POWER,RADIANS,RAND,ROUND,SIGN,SIN,SQRT,TAN";
	}
	
	/**
	 * Same normalisation as formatStringFunctions, with a date and time default list.
	 */
	private static String formatDateFunctions(final String src) {
		if (!StringUtil.isNullOrEmpty(src)) {
			final StringBuilder sb = new StringBuilder();
			final String[] names = StringUtil.split(src, ',');
			for (final String name : names) {
				final String formattedName = name.trim();
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(formattedName.toUpperCase());
			}
			return sb.toString();
		}
		return "CURRENT_DATE,CURRENT_TIMESTAMP,MONTH,YEAR";
	}
	
	/**
	 * The upper-case keys match the NAME and VALUE columns of the sys_sqlinfo layout.
	 */
	private static MetadataRow createUpperRow(final String key, final String val) throws DriverException {
		final MetadataRow result = RowFactory.createRow();
		result.setValue("NAME", key);
		result.setValue("VALUE", val);
		return result;
	}
	
	/**
	 * The mixed-case keys match the Name and Value columns of the sys_options layout.
	 */
	private static MetadataRow createRow(final String key, final String val) throws DriverException {
		final MetadataRow result = RowFactory.createRow();
		result.setValue("Name", key);
		result.setValue("Value", val);
		return result;
	}
	
	/**
	 * Capability names such as aggs, groupby or joins are passed to the connection's supports
	 * check.
	 */
	private boolean hasOption(final String name) {
		return this.connection.supports(name);
	}
	
	private static String getSqlCapability() {
		return DriverInfo.getSqlCapabilities();
	}
	
	/**
	 * An IsUpdateable attribute on the table wins. Otherwise VIEW defaults to false and any other
	 * type, including null, to true. For example, a TABLE without the attribute gives true and a
	 * VIEW gives false.
	 */
	private static String isUpdateable(final TableInfo table, String tableType) throws DriverException {
		if (StringUtil.isNullOrEmpty(tableType)) {
			tableType = table.getType();
		}
		boolean defaultVal = false;
		if (!StringUtil.equalsIgnoreCase("VIEW", tableType)) {
			defaultVal = true;
		}
		return StringUtil.toBoolean(table.getAttribute("IsUpdateable"), defaultVal) ? "true" : "false";
	}
	
	private static String[] getOperatorNames() {
		return DriverInfo.getOperators();
	}
	
	/**
	 * Table extras come first, then view extras. Both lists are ensured first, so neither is null
	 * in the loops.
	 */
	private static List<ExtraColumn> getTablesViewsExtras() throws DriverException {
		ensureTableExtras();
		ensureViewExtras();
		final List<ExtraColumn> result = new ArrayList<ExtraColumn>();
		for (final ExtraColumn cust : MetadataTables.tableExtras) {
			result.add(cust);
		}
		// Same-named view extras are still added, so the layout matches the per-row table and view extras.
		for (final ExtraColumn viewCust : MetadataTables.viewExtras) {
			for (final ExtraColumn cust2 : result) {
				if (cust2.isSameName(viewCust)) {
				}
			}
			result.add(viewCust);
		}
		return result;
	}
	
	/**
	 * Each ensure method parses its option only while its list is still null. The schema getters
	 * call them while holding cacheLock.
	 */
	private static void ensureCatalogExtras() throws DriverException {
		if (MetadataTables.catalogExtras == null) {
			MetadataTables.catalogExtras = parseCustomizations(ProviderOption.CustomizedSysCatalogs);
		}
	}
	
	/**
	 * Parsed once from CustomizedSysTables. Used by both the sys_tables and sys_tablesviews
	 * layouts.
	 */
	private static void ensureTableExtras() throws DriverException {
		if (MetadataTables.tableExtras == null) {
			MetadataTables.tableExtras = parseCustomizations(ProviderOption.CustomizedSysTables);
		}
	}
	
	/**
	 * Parsed once from CustomizedSysViews. Used by both the sys_views and sys_tablesviews layouts.
	 */
	private static void ensureViewExtras() throws DriverException {
		if (MetadataTables.viewExtras == null) {
			MetadataTables.viewExtras = parseCustomizations(ProviderOption.CustomizedSysViews);
		}
	}
	
	private static void ensureTableColumnExtras() throws DriverException {
		if (MetadataTables.tableColumnExtras == null) {
			MetadataTables.tableColumnExtras = parseCustomizations(ProviderOption.CustomizedSysTableColumns);
		}
	}
	
	private static void ensureViewColumnExtras() throws DriverException {
		if (MetadataTables.viewColumnExtras == null) {
			MetadataTables.viewColumnExtras = parseCustomizations(ProviderOption.CustomizedSysViewColumns);
		}
	}
	
	/**
	 * Collects every value compared against name in the WHERE clause and returns null when name
	 * does not appear. A parameter reference is replaced by its value from parameters, and a
	 * missing parameter raises a 400 error.
	 */
	private String[] getParameterValues(final SelectStatement op, final String name, final ParameterCollection parameters) throws Exception {
		final ValueExpression[] data = ConditionHelper.findValues(op.getWhere(), name);
		if (data == null || data.length == 0) {
			return null;
		}
		final String[] result = new String[data.length];
		for (int i = 0; i < data.length; ++i) {
			if (ExpressionChecks.isParameter(data[i])) {
				final Parameter param = ConditionHelper.findParameter(parameters, ((ParameterExpression)data[i]).getName());
				if (param == null) {
					throw Errors.create(400, Messages.format("Parameter {0} was not found in the parameter collection.", new Object[] { ((ParameterExpression)data[i]).getName() }));
				}
				result[i] = param.getValueString();
			}
			else {
				final SqlValue holder = data[i].evaluate();
				if (holder.getKind() == ValueKind.NULL) {
					result[i] = null;
				}
				result[i] = holder.getString((String)null);
			}
		}
		return result;
	}
	
	/**
	 * Plain lookup with ignoreExternalCase false and no alias fallback beyond what
	 * getAliasedParameterValue does.
	 */
	private String getParameterValue(final SelectStatement op, final String name, final ParameterCollection parameters) throws Exception {
		return this.getAliasedParameterValue(op, name, parameters, false);
	}
	
	/**
	 * Resolves name through the select list. If a column's alias or name matches, the WHERE is
	 * searched first under the column name and then under its alias. For example, with SELECT
	 * TableName AS T and WHERE T = 'Accounts', asking for TableName finds nothing under TableName
	 * and then finds Accounts under T.
	 */
	private String getAliasedParameterValue(final SelectStatement op, final String name, final ParameterCollection parameters, final boolean ignoreExternalCase) throws Exception {
		String names = name;
		String parName = name;
		for (final SelectColumn column : op.getColumns()) {
			if (name.equalsIgnoreCase(column.getAlias()) || name.equalsIgnoreCase(column.getName())) {
				names = column.getName();
				parName = column.getAlias();
				break;
			}
		}
		final String value = this.getParameterValueOf(op, names, parameters, ignoreExternalCase);
		if (value == null && !names.equalsIgnoreCase(parName)) {
			return this.getParameterValueOf(op, parName, parameters, ignoreExternalCase);
		}
		return value;
	}
	
	/**
	 * Finds the value compared with name in the WHERE. A parameter placeholder is resolved from
	 * parameters, and a missing one raises a 400 error. A literal is evaluated; SQL NULL and
	 * absence both give null.
	 */
	private String getParameterValueOf(final SelectStatement op, final String name, final ParameterCollection parameters, final boolean ignoreExternalCase) throws Exception {
		final ValueExpression data = ConditionHelper.findValue(op.getWhere(), name, ignoreExternalCase);
		if (data == null) {
			return null;
		}
		if (ExpressionChecks.isParameter(data)) {
			final Parameter param = ConditionHelper.findParameter(parameters, ((ParameterExpression)data).getName());
			if (param == null) {
				throw Errors.create(400, Messages.format("Parameter {0} was not found in the parameter collection.", new Object[] { ((ParameterExpression)data).getName() }));
			}
			return param.getValueString();
		}
		else {
			final SqlValue holder = data.evaluate();
			if (holder.getKind() == ValueKind.NULL) {
				return null;
			}
			return holder.getString((String)null);
		}
	}
	
	/**
	 * One configured extra metadata column. columnName is the output column, and sourceName is the
	 * attribute read from the catalog, table, view or column object.
	 */
	private class ExtraColumn
	{
		public String columnName;
		public String sourceName;
		
		public ExtraColumn(final String columnName, final String sourceName) {
			this.columnName = columnName;
			this.sourceName = sourceName;
		}
		
		/**
		 * Compares output column names without regard to case. sourceName is ignored.
		 */
		public boolean isSameName(final ExtraColumn other) {
			if (StringUtil.equalsIgnoreCase(this.columnName, other.columnName)) {
				return true;
			}
			return false;
		}
	}
}
