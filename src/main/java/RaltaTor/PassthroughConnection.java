package RaltaTor;

import java.util.ArrayList;
import java.util.Hashtable;

public class PassthroughConnection implements QueryProvider
{
  protected QueryProvider delegate;
  protected ConnectionSettings config;
  private boolean queryPassthrough;
  private ProviderMetaData metaData;

  public PassthroughConnection(Settings hashtable, QueryProvider jdbcdb)
  {
    this.config = (ConnectionSettings)hashtable;
    this.delegate = jdbcdb;
    this.metaData = jdbcdb == null ? new ProviderMetaData(new DefaultMetaDataSource()) : jdbcdb.getMetaData();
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
    return true;
  }

  @Override
  public void setAutoCommit(boolean flag) throws Exception {
    if (delegate != null)
	  delegate.setAutoCommit(flag); 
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
    int i = 0;
    if (delegate != null)
      i = delegate.getTimeout(); 
    return i;
  }

  @Override
  public void setTimeout(int i) throws Exception {
    if (delegate != null)
      delegate.setTimeout(i); 
  }

  @Override
  public void cancel() throws Exception {
  }

  @Override
  public CatalogInfo[] getCatalogs() throws Exception {
    CatalogInfo result[] = new CatalogInfo[0];
    if (delegate != null)
      result = delegate.getCatalogs(); 
    return result;
  }

  @Override
  public SchemaInfo[] getSchemas(String s) throws Exception {
    SchemaInfo result[] = new SchemaInfo[0];
    if (delegate != null)
      result = delegate.getSchemas(s); 
    return result;
  }

  @Override
  public TableInfo[] getTables(String s, String s1, String s2) throws Exception {
    TableInfo result[] = new TableInfo[0];
    if (delegate != null)
      result = delegate.getTables(s, s1, s2); 
    return result;
  }

  @Override
  public TableInfo[] getViews(String s, String s1, String s2) throws Exception
  {
    TableInfo result[] = new TableInfo[0];
    if (delegate != null)
      result = delegate.getViews(s, s1, s2); 
    return result;
  }

  @Override
  public ColumnInfo[] getColumns(String s, String s1, String s2) throws Exception
  {
    ColumnInfo result[] = new ColumnInfo[0];
    if (delegate != null)
      result = delegate.getColumns(s, s1, s2); 
    return result;
  }

  @Override
  public KeyInfo[] getKeys(String s, String s1, String s2) throws Exception
  {
    KeyInfo result[] = new KeyInfo[0];
    if (delegate != null)
      result = delegate.getKeys(s, s1, s2); 
    return result;
  }

  @Override
  public ProcedureInfo[] getProcedures(String s, String s1, String s2) throws Exception {
    ProcedureInfo result[] = new ProcedureInfo[0];
    if (delegate != null)
      result = delegate.getProcedures(s, s1, s2); 
    return result;
  }

  @Override
  public ProcedureParameterInfo[] getProcedureParameters(String s, String s1, String s2) throws Exception {
    ProcedureParameterInfo result[] = new ProcedureParameterInfo[0];
    if (delegate != null)
      result = delegate.getProcedureParameters(s, s1, s2); 
    return result;
  }

  @Override
  public TypeInfo execute(StatementCommand cmtstmt) throws Exception {
    TypeInfo cytyperesults = null;
    if (delegate != null)
    {
      cytyperesults = delegate.execute(cmtstmt); 
    }
    return cytyperesults;
  }

  @Override
  public TypeInfo query(StatementCommand cmtstmt, ParameterSet jdbccolparam, int i) throws Exception {
    if ((cmtstmt.getKind() == 1) && (queryPassthrough || (cmtstmt.getQuery().getSelect() instanceof NativeSelect)) && (delegate != null))
    {
      return delegate.query(cmtstmt, jdbccolparam, i);
    }
    ParsedQuery selects = cmtstmt.getQuery();
    if ((!queryPassthrough) && (!ProviderOptions.INSTANCE.getBoolean(ProviderOption.SupportNoTableQuery, false)) && (selects.getFrom() != null))
    {
      if (selects.getFrom().getTableName().equals(""))
        return queryWithoutTable(selects);
    }
    if ((selects.getFrom() instanceof MetaTableSource)) {
      return queryMetaTable(cmtstmt, jdbccolparam, i);
    }
    ParsedQuery fixedSelects = selects;
    if (selects.getFrom() != null)
    {
      fixedSelects = fixAliases(selects);
      if (!ExecutionMode.isRaw(i))
        DateParameterFormatter.apply(fixedSelects, jdbccolparam, ProviderOptions.INSTANCE.getString(ProviderOption.SourceDatetimeStringFormat, "yyyy-MM-dd'T'HH:mm:ss.fffzzz"));
      cmtstmt = new StatementCommand(fixedSelects, cmtstmt.getKind(), cmtstmt.getParameters(), cmtstmt.getOptions());
    }
    TypeInfo cytyperesults = null;
    if (delegate != null)
      cytyperesults = delegate.query(cmtstmt, jdbccolparam, i);
    try
    {
      SelectClause from = selects.getSelect();
      TableName tablename = null;
      if (from != null)
        tablename = from.getTable();
      if (tablename == null)
        tablename = new TableName("");
      if (selects.getFrom() == null || cytyperesults == null)
      {
        return cytyperesults;
      }
      // result columns grouped by lower-cased table name
      Hashtable hashtable = new Hashtable();
      ColumnInfo columns[] = cytyperesults.getColumns();
      for (int j = 0; j < columns.length; j++)
      {
        ColumnInfo dbcolumn = columns[j];
        String tableName = dbcolumn.getTableName();
        if (StringUtil.isNullOrEmpty(tableName))
        {
          tableName = tablename.getName();
        }
        else
        {
          TableName jdbcname = from.findTable(tableName);
          if (jdbcname != null)
          {
            tableName = jdbcname.getName();
          }
        }
        String hashKey = tableName.toLowerCase();
        ColumnList kwarray = null;
        if (hashtable.containsKey(hashKey))
        {
          kwarray = (ColumnList)hashtable.get(hashKey);
        }
        else
        {
          kwarray = new ColumnList();
          hashtable.put(hashKey, kwarray);
          tableName = dbcolumn.getProperty("InternalTableName");
          if (!StringUtil.isNullOrEmpty(tableName))
          {
            hashKey = tableName.toLowerCase();
            hashtable.put(hashKey, kwarray);
          }
        }
        kwarray.add(dbcolumn);
      }
      if (((fixedSelects.getFrom() != null) && (fixedSelects.getFrom().needsRewrite())) || ((selects.getFrom() != null) && (selects.getFrom().needsRewrite())))
      {
        ParsedQuery selects2 = QueryRewriter.rewrite(selects, cytyperesults);
        if (!selects2.equals(selects))
          selects = selects2;
      }
      if ((selects.getSelect() instanceof StandardSelect))
      {
        SelectItemList selectItems = selects.getSelect().getItems();
        for (int index = 0; index < selectItems.size(); index++)
        {
          SelectItem sti = (SelectItem)selectItems.get(index);
          if ((sti instanceof StarItem))
            selectItems.set(index, new ColumnItem(sti.getName()));
        }
      }
      ColumnAnalyzer analyzer = new ColumnAnalyzer(config);
      analyzer.analyze(selects, hashtable);
      ColumnResolver resolver = new ColumnResolver(config, analyzer, tablename.getCatalog(), tablename.getSchema(), tablename.getName(), hashtable);
      selects.getSelect().resolve(resolver);
      ResolvedResult results = new ResolvedResult(cytyperesults, selects.getSelect(), config, config.getBooleanOption(ProviderOption.SourceResolvesAliases, false));
      return results;
    }
    catch (Exception exception)
    {
      if (cytyperesults != null)
        try
        {
          cytyperesults.close();
        }
        catch (Exception jdbcdbexception2)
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
    return delegate;
  }

  @Override
  public void dispose() throws Exception {
    if (delegate != null)
      delegate.dispose(); 
  }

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
    if ((selects == null) || (selects.getSelect() == null) || (selects.getSelect().getItems() == null))
      return null;
    for (SelectItem sElement : selects.getSelect().getItems())
    {
      if (!isConstantItem(sElement))
      {
        Object[] args;
        String name = "Core";
        String message = ErrorFactory.localize("The table name is not specified.");
        args = new Object[] { };
        throw ErrorFactory.create(name, message, args);
      }
    }
    ArrayList list = new ArrayList();
    Row tableRow = RowFactory.create();
    tableRow.set("X", "X");
    list.add(tableRow);
    ColumnAnalyzer analyzer = new ColumnAnalyzer(config);
    analyzer.setMode("Disable");
    analyzer.analyze(selects, null);
    ColumnResolver resolver = new ColumnResolver(config, analyzer, null, null, null, null);
    selects.getSelect().resolve(resolver);
    ResolvedResult results = new ResolvedResult(new StaticRowResult(list, selects.getSelect(), config, null), selects.getSelect(), config);
    return results;
  }

  private TypeInfo queryMetaTable(StatementCommand cmtstmt, ParameterSet jdbccolparam, int i) throws Exception
  {
    ParsedQuery selects = cmtstmt.getQuery();
    TypeInfo cyWRows = null;
    if (delegate != null)
    	cyWRows = delegate.query(cmtstmt, jdbccolparam, i);
    if (cyWRows == null)
      return null;
    SelectItemList selectItems = new SelectItemList<>();
    ColumnInfo[] columns = cyWRows.getColumns();
    for (int index = 0; index < columns.length; index++)
    {
      ColumnInfo column = columns[index];
      SelectItem sti = new ColumnItem(new TableName(column.getCatalog(), column.getSchema(), column.getTableName()), column.getColumnName(), column.getColumnLabel());
      sti.setSource(new ColumnSource(column));
      selectItems.add(sti);
    }
    SelectClause from = new DerivedSelect(null);
    from.setItems(selectItems);
    TableName tablename = selects.getSelect().getTable();
    from.setTable(new TableName(tablename.getObjectName(), tablename.getAlias()));
    ResolvedResult results = new ResolvedResult(cyWRows, from, config, true);
    return results;
  }

  private boolean isConstantItem(SelectItem sti) {
    if ((sti instanceof ConstantItem))
      return true;
    if ((sti instanceof FunctionItem))
      for (Expression stu : ((FunctionItem)sti).getArguments())
      {
        if ((stu instanceof SelectItem) && 
          (!isConstantItem((SelectItem)stu)))
          return false;
      }
    else
      return false;
    return true;
  }
}
