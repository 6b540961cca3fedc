/*
 * Holds at most one open result: executeQuery closes the previous one, builds the script's inputs,
 * runs the statement and keeps the result, which advance, getColumns and getUpdateCount read until
 * closeCursor, reset or close releases it. evaluate tells the evaluation layer which parts it must
 * handle itself, and the Command form of executeQuery inlines parameters before taking the same
 * path. Metadata calls go to the connection, several of them cast to DriverConnection; transaction
 * calls do nothing and auto-commit is always reported.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The driver's statement on Sage Intacct tables: runs a statement through its table's script (the built-in
 * scripts of IntacctSchemas or the .rsd files of the Location folder) on the script host, and answers the
 * schema's metadata from the connection.
 */
public class IntacctStatement extends AbstractQueryStatement implements EvaluatingDataAccess, Environment {

	private TypeInfo result;

	public IntacctStatement(ProviderConnection connection) {
		super(connection, null);
	}

	/** Runs the statement; a select reads at most its LIMIT rows. */
	@Override
	public TypeInfo executeQuery(QueryCommand query, QueryProperties properties, int jdbcFetchSize) throws Exception {
		SelectStatement select = query.getStatement().getSelect();
		// Without properties, the select's LIMIT bounds the rows, and a statement that isn't a
		// select passes -1.
		QueryProperties options = properties != null ? properties : new QueryProperties(select == null ? -1 : select.getLimit());
		// Closes the previous result first, so it isn't left open when the field is replaced.
		closeCursor();
		result = executeStatement(query, options, jdbcFetchSize, defaultSchema(null), inputsOf(query.getStatement()));
		return result;
	}

	/** The script's inputs: an EXEC's parameters, or the values a WHERE gives the table's pseudo columns. */
	private Hashtable inputsOf(SqlStatement statement) throws Exception {
		Hashtable inputs = new Hashtable();
		if (statement.getType() == StatementType.EXEC) {
			for (ColumnNode param : statement.getColumns()) {
				SqlValue value = param.getValue().evaluate();
				// EXEC parameters that evaluate to NULL are left out of the inputs.
				if (value.getKind() != ValueKind.NULL) {
					inputs.put(param.getName(), value.getString(""));
				}
			}
		}
		else if (statement.getWhere() != null) {
			// Every column of the table is checked, but only pseudo columns with a value in the
			// WHERE become inputs: pseudo column X with WHERE X = 'a' gives input X as a.
			for (ColumnInfo column : connection.getTableColumns(null, null, statement.getTableName())) {
				ValueExpression value = ConditionHelper.findValue(statement.getWhere(), column.getColumnName(), true);
				// The attribute must be exactly "true"; a missing one counts as a plain column.
				if ("true".equals(column.getAttribute("IsPseudoColumn")) && value != null) {
					inputs.put(column.getColumnName(), value.evaluate().getString(""));
				}
			}
		}
		return inputs;
	}

	@Override
	public boolean advance() throws Exception {
		// False before any query and after the cursor is closed.
		return result != null && result.next();
	}

	@Override
	public ColumnInfo[] getColumns() throws Exception {
		return result == null ? new ColumnInfo[0] : result.getColumns();
	}

	@Override
	public int getUpdateCount() {
		// -1 while no result is open.
		return result == null ? -1 : result.getAffectedRows();
	}

	@Override
	public void closeCursor() throws Exception {
		if (result != null) {
			result.close();
		}
		// Cleared after closing, so later reads see no result and another close does nothing.
		result = null;
	}

	@Override
	public void reset() throws Exception {
		closeCursor();
	}

	@Override
	public void setAutoCommit(boolean autoCommit) {
	}

	@Override
	public void commitTransaction() {
	}

	@Override
	public void rollbackTransaction() {
	}

	@Override
	public void setFetchSize(int size) {
	}

	@Override
	public void flush() {
	}

	@Override
	public void cancel() {
	}

	@Override
	public void clearWarnings() {
	}

	@Override
	public ParameterInfo[] getParameters(String schema) {
		return new ParameterInfo[0];
	}

	@Override
	public TableInfo[] getTables(String catalog, String schema, String table) throws Exception {
		return ((DriverConnection) connection).getTablesAndViews(catalog, schema, table, false).toArray(new TableInfo[0]);
	}

	@Override
	public TableInfo[] getViews(String catalog, String schema, String table) throws Exception {
		return ((DriverConnection) connection).getViews(catalog, schema, table).toArray(new TableInfo[0]);
	}

	@Override
	public ProcedureInfo[] getProcedures(String catalog, String schema, String procedure) throws Exception {
		return ((DriverConnection) connection).getProcedures(catalog, schema, procedure, false).toArray(new ProcedureInfo[0]);
	}

	@Override
	public ProcedureParameterInfo[] getProcedureParameters(String catalog, String schema, String procedure) throws Exception {
		return ((DriverConnection) connection).getProcedureParameters(catalog, schema, procedure).toArray(new ProcedureParameterInfo[0]);
	}

	@Override
	public ColumnInfo[] getColumns(String catalog, String schema, String table) throws Exception {
		return connection.getTableColumns(catalog, schema, table);
	}

	@Override
	public IndexInfo[] getIndexes(String catalog, String schema, String table) throws Exception {
		return ((DriverConnection) connection).getIndexes(catalog, schema, table).toArray(new IndexInfo[0]);
	}

	@Override
	public CatalogEntry[] getCatalogs() {
		return ((DriverConnection) connection).getCatalogs();
	}

	@Override
	public DbOptions getDbOption() {
		return ProviderOptions.INSTANCE;
	}

	@Override
	public void refreshMetadata() {
	}

	@Override
	public void close() throws Exception {
		closeCursor();
	}

	@Override
	public boolean getAutoCommit() {
		return true;
	}

	@Override
	public void beginTransaction() {
	}

	@Override
	public int getIsolationLevel() {
		return java.sql.Connection.TRANSACTION_NONE;
	}

	@Override
	public void setIsolationLevel(int level) {
	}

	/** Runs a command of the evaluation layer. */
	@Override
	public TypeInfo executeQuery(Command command, ParameterCollection params, int pageNumber) throws Exception {
		SqlStatement statement = command.getQuery().getStatement();
		// With parameters, the text is parsed again so the inliner works on a new tree rather than
		// on the command's own statement.
		if (params != null && !params.isEmpty()) {
			statement = SqlParser.parse(command.getQuery().getText());
			// If inlining changed the tree, its SQL is parsed once more so the statement is built
			// from the inlined text.
			if (new ParameterInliner((DriverConnection) connection, params).inline(statement)) {
				statement = SqlParser.parse(statement.getSql());
			}
		}
		// Null properties let the LIMIT decide the rows.
		return executeQuery(new QueryCommand(statement), null, 0);
	}

	/**
	 * What Sage Intacct's query evaluates: plain columns, a WHERE of column comparisons with values joined by
	 * AND, OR and NOT, and LIMIT. Complete when that is all; Partial when the WHERE, or one of its AND-ed
	 * conditions, is, so that the rows come filtered by it and the rest is evaluated over them.
	 */
	@Override
	public EvaluationResult evaluate(Command command) {
		SqlStatement statement = command.getQuery().getStatement();
		List<Object> unsupported = new ArrayList<Object>();
		// Starts true when there is no WHERE, so such a statement is at worst Partial; with a
		// WHERE, one qualifying condition makes it true.
		boolean where = statement.getWhere() == null;
		// Each condition that doesn't qualify is left for evaluation over the returned rows.
		for (SqlNode condition : QueryProcessor.conditions(statement.getWhere())) {
			if (isQueryCondition(condition)) {
				where = true;
			} else {
				unsupported.add(condition);
			}
		}
		for (ColumnNode column : statement.getColumns()) {
			// Function calls and constants in the select list are evaluated over the rows.
			if (column instanceof CompositeColumn || column instanceof ExcludedColumn) {
				unsupported.add(column);
			}
		}
		SelectStatement select = statement.getSelect();
		// ORDER BY is never passed on; every item of it is evaluated over the rows.
		if (select != null && !select.getOrderBy().isEmpty()) {
			unsupported.addAll(select.getOrderBy());
		}
		// Example: no WHERE and an ORDER BY name gives Partial with that item unsupported; a WHERE
		// whose one condition doesn't qualify, and nothing else, gives None.
		return new EvaluationResult(unsupported.isEmpty() ? EvaluationStatus.Complete : where ? EvaluationStatus.Partial : EvaluationStatus.None, unsupported);
	}

	/**
	 * Both operands of a logical expression must qualify, NOT qualifies when its operand does, and
	 * a leaf must compare a column on the left with a value or value list on the right, so a = 1
	 * OR b = 2 qualifies while 1 = a doesn't.
	 */
	private static boolean isQueryCondition(SqlNode node) {
		if (node instanceof LogicalExpression) {
			return isQueryCondition(((LogicalExpression) node).getLeft()) && isQueryCondition(((LogicalExpression) node).getRight());
		}
		if (node instanceof NotExpression) {
			return isQueryCondition(((NotExpression) node).getOperand());
		}
		return node instanceof Comparison && ((Comparison) node).getLeft() instanceof ColumnReference
				&& (((Comparison) node).getRight() instanceof ValueExpression || ((Comparison) node).getRight() instanceof ValueList);
	}

	@Override
	public ColumnDefinition[] getTableColumns(String catalog, String schema, String table) throws Exception {
		return connection.getTableColumns(catalog, schema, table);
	}

	@Override
	public KeyInfo[] getTableKeys(String catalog, String schema, String table) throws Exception {
		// Key columns are numbered from 1 in column order, so key columns RECORDNO then ID get 1
		// and 2; catalog and schema pass through defaultCatalog and defaultSchema.
		List<KeyInfo> keys = new ArrayList<KeyInfo>();
		for (ColumnInfo column : connection.getTableColumns(catalog, schema, table)) {
			if (column.isKey()) {
				keys.add(new KeyInfo(defaultCatalog(catalog), defaultSchema(schema), table, column.getName(), keys.size() + 1));
			}
		}
		return keys.toArray(new KeyInfo[0]);
	}

	@Override
	public ForeignKeyInfo[] getForeignKeys(String catalog, String schema, String table) {
		// No foreign keys or privileges are reported; both give empty arrays.
		return new ForeignKeyInfo[0];
	}

	@Override
	public PrivilegeInfo[] getTablePrivileges(String catalog, String schema, String table) {
		return new PrivilegeInfo[0];
	}
}
