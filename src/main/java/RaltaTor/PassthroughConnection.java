/*
 * Query provider that wraps an optional delegate provider. Connection, transaction and metadata
 * calls go to the delegate when there is one; otherwise they return defaults: empty arrays, null,
 * zero, or connected. query either hands the command to the delegate untouched, or it fixes
 * aliases and date parameters, runs the command on the delegate, and groups the result columns by
 * table. It then resolves the select items against those groups and returns a ResolvedResult.
 * Table-less constant selects and meta-table sources take their own paths. The QueryPassthrough
 * setting is read once at construction and decides whether any rewriting happens.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.Hashtable;

public class PassthroughConnection implements QueryProvider
{
  /**
   * May be null; every forwarding method checks it first.
   */
  protected QueryProvider delegate;
  protected ConnectionSettings config;
  /**
   * Read once from the settings in the constructor; later changes to the settings have no effect
   * on this instance.
   */
  private boolean queryPassthrough;
  /**
   * Captured at construction, either from the delegate or from a default source when there is no
   * delegate.
   */
  private ProviderMetaData metaData;

  /**
   * settings must be a ConnectionSettings; any other type fails the cast before anything else is
   * set.
   */
  public PassthroughConnection(Settings settings, QueryProvider delegate)
  {
    this.config = (ConnectionSettings)settings;
    this.delegate = delegate;
    this.metaData = delegate == null ? new ProviderMetaData(new DefaultMetaDataSource()) : delegate.getMetaData();
    queryPassthrough = this.config.getBoolean("QueryPassthrough", false);
  }

  @Override
  public ProviderMetaData getMetaData()
  {
    return metaData;
  }

  @Override
  public boolean isConnected() throws Exception {
    if (delegate != null)
      return delegate.isConnected(); 
    // Without a delegate the connection always reports itself as connected.
    return true;
  }

  @Override
  public void setAutoCommit(boolean autoCommit) throws Exception {
    if (delegate != null)
	  delegate.setAutoCommit(autoCommit); 
  }

  @Override
  public void open() throws Exception {
    if (delegate != null)
      delegate.open(); 
  }

  @Override
  public void close() throws Exception {
    if (delegate != null)
      delegate.close(); 
  }

  @Override
  public void reset()
    throws Exception
  {
    if (delegate != null)
      delegate.reset(); 
  }

  @Override
  public int getTimeout()
    throws Exception
  {
    int timeout = 0;
    if (delegate != null)
      timeout = delegate.getTimeout(); 
    return timeout;
  }

  @Override
  public void setTimeout(int seconds) throws Exception {
    if (delegate != null)
      delegate.setTimeout(seconds); 
  }

  @Override
  public void cancel() throws Exception {
  }

  @Override
  public CatalogInfo[] getCatalogs() throws Exception {
    // Starts as an empty array so callers get an empty result instead of null when there is no
    // delegate. The other catalog, schema, table, column, key and procedure lookups follow the
    // same pattern.
    CatalogInfo result[] = new CatalogInfo[0];
    if (delegate != null)
      result = delegate.getCatalogs(); 
    return result;
  }

  @Override
  public SchemaInfo[] getSchemas(String catalog) throws Exception {
    SchemaInfo result[] = new SchemaInfo[0];
    if (delegate != null)
      result = delegate.getSchemas(catalog); 
    return result;
  }

  @Override
  public TableInfo[] getTables(String catalog, String schema, String table) throws Exception {
    TableInfo result[] = new TableInfo[0];
    if (delegate != null)
      result = delegate.getTables(catalog, schema, table); 
    return result;
  }

  @Override
  public TableInfo[] getViews(String catalog, String schema, String table) throws Exception
  {
    TableInfo result[] = new TableInfo[0];
    if (delegate != null)
      result = delegate.getViews(catalog, schema, table); 
    return result;
  }

  @Override
  public ColumnInfo[] getColumns(String catalog, String schema, String table) throws Exception
  {
    ColumnInfo result[] = new ColumnInfo[0];
    if (delegate != null)
      result = delegate.getColumns(catalog, schema, table); 
    return result;
  }

  @Override
  public KeyInfo[] getKeys(String catalog, String schema, String table) throws Exception
  {
    KeyInfo result[] = new KeyInfo[0];
    if (delegate != null)
      result = delegate.getKeys(catalog, schema, table); 
    return result;
  }

  @Override
  public ProcedureInfo[] getProcedures(String catalog, String schema, String procedureName) throws Exception {
    ProcedureInfo result[] = new ProcedureInfo[0];
    if (delegate != null)
      result = delegate.getProcedures(catalog, schema, procedureName); 
    return result;
  }

  @Override
  public ProcedureParameterInfo[] getProcedureParameters(String catalog, String schema, String procedureName) throws Exception {
    ProcedureParameterInfo result[] = new ProcedureParameterInfo[0];
    if (delegate != null)
      result = delegate.getProcedureParameters(catalog, schema, procedureName); 
    return result;
  }

  @Override
  public TypeInfo execute(StatementCommand command) throws Exception {
    // With no delegate, execute returns null.
    TypeInfo result = null;
    if (delegate != null)
    {
      result = delegate.execute(command); 
    }
    return result;
  }

  @Override
  public TypeInfo query(StatementCommand command, ParameterSet params, int mode) throws Exception {
    // Command kind 1 goes straight to the delegate, unchanged, when passthrough is on or the
    // select is already native. That path skips every alias, date and column-resolution step
    // below.
    if ((command.getKind() == 1) && (queryPassthrough || (command.getQuery().getSelect() instanceof NativeSelect)) && (delegate != null))
    {
      return delegate.query(command, params, mode);
    }
    ParsedQuery selects = command.getQuery();
    // A FROM with an empty table name means a select without a table. It is answered locally only
    // when passthrough is off and the SupportNoTableQuery option is false.
    if ((!queryPassthrough) && (!ProviderOptions.INSTANCE.getBoolean(ProviderOption.SupportNoTableQuery, false)) && (selects.getFrom() != null))
    {
      if (selects.getFrom().getTableName().equals(""))
        return queryWithoutTable(selects);
    }
    // Meta-table sources bypass alias fixing and column grouping.
    if ((selects.getFrom() instanceof MetaTableSource)) {
      return queryMetaTable(command, params, mode);
    }
    // Stays the original query when there is no FROM, so the delegate receives the command as
    // given.
    ParsedQuery fixedSelects = selects;
    if (selects.getFrom() != null)
    {
      fixedSelects = fixAliases(selects);
      // Date parameters are reformatted only outside raw mode, using the configured source
      // datetime format or the built-in default pattern.
      if (!ExecutionMode.isRaw(mode))
        DateParameterFormatter.apply(fixedSelects, params, ProviderOptions.INSTANCE.getString(ProviderOption.SourceDatetimeStringFormat, "yyyy-MM-dd'T'HH:mm:ss.fffzzz"));
      // A new command carries the fixed query but keeps the original kind, parameters and options.
      command = new StatementCommand(fixedSelects, command.getKind(), command.getParameters(), command.getOptions());
    }
    TypeInfo rows = null;
    if (delegate != null)
      rows = delegate.query(command, params, mode);
    try
    {
      SelectClause select = selects.getSelect();
      TableName tablename = null;
      if (select != null)
        tablename = select.getTable();
      // Columns that report no table name fall back to this name, or to an empty name when the
      // select names no table.
      if (tablename == null)
        tablename = new TableName("");
      // With no FROM, or no rows (for example, no delegate), the delegate's result is returned as
      // is and nothing is resolved.
      if (selects.getFrom() == null || rows == null)
      {
        return rows;
      }
      // result columns grouped by lower-cased table name
      Hashtable columnsByTable = new Hashtable();
      ColumnInfo columns[] = rows.getColumns();
      for (int j = 0; j < columns.length; j++)
      {
        ColumnInfo column = columns[j];
        String tableName = column.getTableName();
        if (StringUtil.isNullOrEmpty(tableName))
        {
          tableName = tablename.getName();
        }
        else
        {
          // A table name reported by the column is mapped through the select's tables, so the
          // column is filed under the name the select uses.
          TableName table = select.findTable(tableName);
          if (table != null)
          {
            tableName = table.getName();
          }
        }
        // Keys are lower-cased, so "Orders" and "ORDERS" land in one list.
        String hashKey = tableName.toLowerCase();
        ColumnList tableColumns = null;
        if (columnsByTable.containsKey(hashKey))
        {
          tableColumns = (ColumnList)columnsByTable.get(hashKey);
        }
        else
        {
          tableColumns = new ColumnList();
          columnsByTable.put(hashKey, tableColumns);
          // Only when a table's list is first created, it is also filed under the column's
          // InternalTableName. A table "Orders" with internal name "ord_tbl" is therefore
          // reachable under both "orders" and "ord_tbl", and both keys share one list.
          tableName = column.getProperty("InternalTableName");
          if (!StringUtil.isNullOrEmpty(tableName))
          {
            hashKey = tableName.toLowerCase();
            columnsByTable.put(hashKey, tableColumns);
          }
        }
        tableColumns.add(column);
      }
      // Rewriting is needed if either the fixed or the original FROM asks for it. The rewrite is
      // applied to the original query together with the delegate's rows.
      if (((fixedSelects.getFrom() != null) && (fixedSelects.getFrom().needsRewrite())) || ((selects.getFrom() != null) && (selects.getFrom().needsRewrite())))
      {
        ParsedQuery rewritten = QueryRewriter.rewrite(selects, rows);
        // The original query object is kept unless the rewriter returns something different.
        if (!rewritten.equals(selects))
          selects = rewritten;
      }
      // Star items in a standard select are replaced in place with column items that carry the
      // star item's name, before the items are resolved.
      if ((selects.getSelect() instanceof StandardSelect))
      {
        SelectItemList selectItems = selects.getSelect().getItems();
        for (int index = 0; index < selectItems.size(); index++)
        {
          SelectItem item = (SelectItem)selectItems.get(index);
          if ((item instanceof StarItem))
            selectItems.set(index, new ColumnItem(item.getName()));
        }
      }
      // The analyzer sees the query together with the columns grouped by table. The resolver is
      // bound to the main table's catalog, schema and name, so unqualified items resolve against
      // it.
      ColumnAnalyzer analyzer = new ColumnAnalyzer(config);
      analyzer.analyze(selects, columnsByTable);
      ColumnResolver resolver = new ColumnResolver(config, analyzer, tablename.getCatalog(), tablename.getSchema(), tablename.getName(), columnsByTable);
      selects.getSelect().resolve(resolver);
      // The final flag tells the result whether the source already resolves aliases, taken from
      // the SourceResolvesAliases option (false by default).
      ResolvedResult results = new ResolvedResult(rows, selects.getSelect(), config, config.getBooleanOption(ProviderOption.SourceResolvesAliases, false));
      return results;
    }
    catch (Exception exception)
    {
      // On any failure after the delegate has run, its rows are closed. Errors from close are
      // dropped so the original exception is the one rethrown.
      if (rows != null)
        try
        {
          rows.close();
        }
        catch (Exception ignored)
        {
        }
      throw exception;
    }
  }

  @Override
  public void beginTransaction() throws Exception {
    if (delegate != null)
      delegate.beginTransaction(); 
  }

  @Override
  public void commit() throws Exception {
    if (delegate != null)
      delegate.commit(); 
  }

  @Override
  public void rollback() throws Exception {
    if (delegate != null)
      delegate.rollback(); 
  }

  @Override
  public QueryProvider getInnerProvider() throws Exception {
    // Can be null when the connection was built without a delegate.
    return delegate;
  }

  @Override
  public void dispose() throws Exception {
    if (delegate != null)
      delegate.dispose(); 
  }

  /**
   * Runs four fixers on a clone: alias names, function aliases, table aliases and date fields.
   * Each fixer is applied even if an earlier one made no change. If none changed anything, the
   * original query is returned and the clone is dropped. Otherwise the clone is rewritten with
   * unique-alias fixing and returned. Failures inside apply or rewrite are wrapped in a
   * QueryException. Failures while building the fixers, before the try, propagate as they are.
   */
  public ParsedQuery fixAliases(ParsedQuery selects) throws Exception
  {
    ParsedQuery copy = (ParsedQuery)selects.clone();
    AliasMap tableAliasMap = config.getTableAliases(copy == null ? null : copy.getSelect());
    AliasNameFixer validateAliasNames = new AliasNameFixer(copy.getFrom().getAliasNames());
    FunctionAliasFixer fa = new FunctionAliasFixer(copy, getMetaData());
    TableAliasFixer ca = new TableAliasFixer(tableAliasMap, copy);
    DateFieldFixer dateField = new DateFieldFixer(copy, getMetaData(), config);
    try
    {
      boolean first = validateAliasNames.apply(copy);
      boolean second = fa.apply(copy);
      boolean third = ca.apply(copy);
      boolean fourth = dateField.apply(copy);
      if ((!first) && (!second) && (!third) && (!fourth))
        return selects;
      RewriteOptions opt = new RewriteOptions();
      opt.set(RewriteOption.FixUniqueAlias, Boolean.valueOf(true));
      copy.rewrite(opt.build(), (RewriteContext) null);
      return copy;
    }
    catch (Exception exception)
    {
      throw new QueryException("FuncAliasContext", StringUtil.getMessage(exception), exception);
    }
  }

  public ResolvedResult queryWithoutTable(ParsedQuery selects) throws Exception
  {
    // A query with no select or no item list yields null, not an error.
    if ((selects == null) || (selects.getSelect() == null) || (selects.getSelect().getItems() == null))
      return null;
    for (SelectItem sElement : selects.getSelect().getItems())
    {
      // Any item that is not constant, even deep inside function arguments, makes the whole query
      // fail with the localized missing-table error.
      if (!isConstantItem(sElement))
      {
        Object[] args;
        String name = "Core";
        String message = ErrorFactory.localize("The table name is not specified.");
        args = new Object[] { };
        throw ErrorFactory.create(name, message, args);
      }
    }
    // A single placeholder row with column X gives the constant items exactly one row to be
    // evaluated against.
    ArrayList list = new ArrayList();
    Row tableRow = RowFactory.create();
    tableRow.set("X", "X");
    list.add(tableRow);
    ColumnAnalyzer analyzer = new ColumnAnalyzer(config);
    // The analyzer runs in Disable mode with no column groups, and the resolver gets no catalog,
    // schema, table or columns, because nothing here comes from a table.
    analyzer.setMode("Disable");
    analyzer.analyze(selects, null);
    ColumnResolver resolver = new ColumnResolver(config, analyzer, null, null, null, null);
    selects.getSelect().resolve(resolver);
    ResolvedResult results = new ResolvedResult(new StaticRowResult(list, selects.getSelect(), config, null), selects.getSelect(), config);
    return results;
  }

  /**
   * Runs the command unchanged on the delegate and returns null when there is no delegate or no
   * rows. For each returned column it builds a column item carrying that column's catalog, schema,
   * table, name and label, with the column as its source. These items go into a derived select
   * whose table keeps only the original table's object name and alias. The result is built with
   * the alias-resolving flag set.
   */
  private TypeInfo queryMetaTable(StatementCommand command, ParameterSet params, int mode) throws Exception
  {
    ParsedQuery selects = command.getQuery();
    TypeInfo rows = null;
    if (delegate != null)
    	rows = delegate.query(command, params, mode);
    if (rows == null)
      return null;
    SelectItemList selectItems = new SelectItemList<>();
    ColumnInfo[] columns = rows.getColumns();
    for (int index = 0; index < columns.length; index++)
    {
      ColumnInfo column = columns[index];
      SelectItem item = new ColumnItem(new TableName(column.getCatalog(), column.getSchema(), column.getTableName()), column.getColumnName(), column.getColumnLabel());
      item.setSource(new ColumnSource(column));
      selectItems.add(item);
    }
    SelectClause select = new DerivedSelect(null);
    select.setItems(selectItems);
    TableName tablename = selects.getSelect().getTable();
    select.setTable(new TableName(tablename.getObjectName(), tablename.getAlias()));
    ResolvedResult results = new ResolvedResult(rows, select, config, true);
    return results;
  }

  /**
   * Constant items are constant. A function item is constant when every argument that is itself a
   * select item is constant, checked recursively; arguments of other expression types do not count
   * against it, and a function with no arguments is constant. For example, f(1, g('a')) is
   * constant, while f(1, col) is not. Every other item kind is not constant.
   */
  private boolean isConstantItem(SelectItem item) {
    if ((item instanceof ConstantItem))
      return true;
    if ((item instanceof FunctionItem))
      for (Expression argument : ((FunctionItem)item).getArguments())
      {
        if ((argument instanceof SelectItem) && 
          (!isConstantItem((SelectItem)argument)))
          return false;
      }
    else
      return false;
    return true;
  }
}
