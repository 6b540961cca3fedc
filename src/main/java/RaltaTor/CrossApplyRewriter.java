package RaltaTor;

import java.util.ArrayList;

public class CrossApplyRewriter extends QueryExecutor {
	public static final String CROSS_APPLY_MARKER = "__ca__";
	private ConnectionContext context;

	public CrossApplyRewriter(ConnectionContext context, Environment env) {
		super(context, new PassthroughConnection(context, new ExecModel(context, env)));
		this.context = context;
	}

	@Override
	public TypeInfo describe(ParsedQuery ast) throws Exception {
		// Expands the table functions and runs an intermediate query, then reads each visible
		// column from its rows, from a function's output, or as an expression.
		if (hasTableFunctions(ast)) {
			// This one-element array lets rewriteQuery report a count, which seeds the numbering
			// of the table functions.
			int[] length = new int[1];
			ParsedQuery newAst = TableFunctionSql.rewriteQuery(TableFunctionSql.expandAll(ast, (BaseConnection) context), length);
			// Determine which columns actually come from the table.
			ColumnMapping[] columnMapping = mapColumns(ast, newAst);
			TypeInfo resultTypeInfo = super.describe(newAst);
			TableFunction[] functions = createTableFunctions(ast, length[0], resultTypeInfo);
			ColumnReader[] readers = createColumnReaders(columnMapping, functions, resultTypeInfo);
			return new CrossApplyResult(resultTypeInfo, (ConnectionHandle) context, readers, functions, ast.getStatement().getSelect().getLimit());
		}
		return super.describe(ast);
	}

	@Override
	public TypeInfo execute(ParsedQuery ast, QueryParameters params,
			int maxRows) throws Exception {
		if (hasTableFunctions(ast)) {
			int[] length = new int[1];
			ParsedQuery newAst = TableFunctionSql.rewriteQuery(TableFunctionSql.expandAll(ast, (BaseConnection) context), length);
			// Determine which columns actually come from the table.
			ColumnMapping[] columnMapping = mapColumns(ast, newAst);
			TypeInfo resultTypeInfo = super.execute(newAst, params, maxRows);
			try {
				TableFunction[] functions = createTableFunctions(ast, length[0], resultTypeInfo);
				ColumnReader[] readers = createColumnReaders(columnMapping, functions, resultTypeInfo);
				return new CrossApplyResult(resultTypeInfo, (ConnectionHandle) context, readers, functions, ast.getStatement().getSelect().getLimit());
			} catch (Exception e) {
				// Once the intermediate result exists, it is closed if building readers fails. A
				// failure to close is swallowed so that the original exception propagates.
				if (resultTypeInfo != null) {
					try {
						resultTypeInfo.close();
					} catch (Exception ignored) {
					}	
				}
				throw e;
			}
		}
		return super.execute(ast, params, maxRows);
	}

	/**
	 * Each visible column gets one of three mappings. A table-function column has its source and
	 * index -1. An intermediate result column has index j. A computed expression has neither.
	 * Names match case-insensitively and the first match wins.
	 */
	private ColumnMapping[] mapColumns(ParsedQuery ast, ParsedQuery newAst) {
		TableSource sourceTable = ast.getStatement().getSelect().getFrom().getAppliedSource();
		ColumnList sourceColumns = ast.getStatement().getSelect().getColumns();
		ColumnList newColumns = newAst.getStatement().getSelect().getColumns();

		ColumnMapping[] mapping = new ColumnMapping[sourceColumns.size()];
		for (int i = 0; i < sourceColumns.size(); i++) {
			SelectColumn column = (SelectColumn) sourceColumns.get(i);
			TableSource columnSource;

			// Test if this is a simple column, and if it is one of the columns defined
			// in the table function result list.
			if ((column instanceof ColumnReference) && (columnSource = findMatchingSource(column, sourceTable)) != null) {
				mapping[i] = new ColumnMapping(column, -1, columnSource);
			} else {
				// Otherwise this is a value calculated from the intermediate result set.
				// Find the column by matching the column name.
				for (int j = 0; j < newColumns.size(); j++) {
					SelectColumn newColumn = (SelectColumn) newColumns.get(j);
					if (StringUtil.equalsIgnoreCase(column.getName(), newColumn.getName())) {
						mapping[i] = new ColumnMapping(column, j, null);
						break;
					}
				}
				if (mapping[i] == null) {
					// The column wasn't found. Do not map to any column.
					mapping[i] = new ColumnMapping(column, -1, null);
				}
			}
		}
		return mapping;
	}

	private TableSource findMatchingSource(SelectColumn column,
			TableSource sourceTable) {
		// To try and determine whether this column comes from a table function,
		// first verify that the column doesn't have any expressions.
		Expression expression = column.getExpression();
		// A column with a computed expression is never read from a table function.
		if (expression != null && !expression.isColumnReference()) {
			return null;
		}

		// Now, see if a table function returns any column that matches this one.
		for (TableSource source = sourceTable; source != null; source = source.getNext()) {
			if (source.providesColumn(column, false)) {
				return source;
			}
		}
		return null;
	}

	private TableSource getFromSource(ParsedQuery ast) throws Exception {
		// Determine from which table the columns are taken
		SqlStatement selectInstruction = ast.getStatement();
		// A stored parse error is thrown here, so describe and execute both fail before any
		// rewriting.
		if (selectInstruction.parseError != null) {
			throw selectInstruction.parseError;
		}
		// Non-SELECT statements report no source and pass straight to the base executor.
		if (selectInstruction.getType() == StatementType.SELECT) {
			return selectInstruction.getSelect().getFrom().getAppliedSource();
		}
		return null;
	}

	/**
	 * Returns {@code true} if the FROM clause of the SELECT statement contains table-valued functions.
	 */
	private boolean hasTableFunctions(ParsedQuery ast) throws Exception {
		return getFromSource(ast) != null;
	}

	/**
	 * Creates table functions for parsing their input to all rows of the underlying ResultSet.
	 */
	private TableFunction[] createTableFunctions(ParsedQuery ast, int tableCount, TypeInfo resultTypeInfo) throws Exception {
		TableSource fromSource = ast.getStatement().getSelect().getFrom().getAppliedSource();

		ArrayList functions = new ArrayList();
		// Functions are created in chain order, numbered consecutively from the count passed in.
		for (TableSource source = fromSource; source != null; source = source.getNext()) {
			String tableName = TableFunctionSql.getFunctionName(source);
			// Every applied source needs at least one column definition, and DELIMITEDTABLE allows
			// only one. Names match case-insensitively, and any other name is rejected.
			if (source.getColumnDefinitions().size() == 0) {
				throw ErrorFactory.create("SqlException",
						"Table-valued function requires '{0}' at least 1 column definition in the WITH clause.",
						new Object[] { tableName });
			}
			if (StringUtil.equalsIgnoreCase("JSONTABLE", tableName)) {
				functions.add(new JsonTableFunction(resultTypeInfo, tableCount, source));
			} else if (StringUtil.equalsIgnoreCase("XMLTABLE", tableName)) {
				functions.add(new XmlTableFunction(resultTypeInfo, tableCount, source));
			} else if (StringUtil.equalsIgnoreCase("CSVTABLE", tableName)) {
				functions.add(new CsvTableFunction(resultTypeInfo, tableCount, source));
			} else if (StringUtil.equalsIgnoreCase("DELIMITEDTABLE", tableName)) {
				if (source.getColumnDefinitions().size() > 1) {
					throw ErrorFactory.create("SqlException",
							"DELIMITEDTABLE expression only supports a single column definition.",
							new Object[0]);
				}
				functions.add(new DelimitedTableFunction(resultTypeInfo, tableCount, source));
			} else {
				throw ErrorFactory.create("SqlException",
						"CROSS APPLY clause is followed by unsupported table-valued function '{0}'.",
						new Object[] { tableName });
			}
			tableCount++;
		}
		return (TableFunction[]) functions.toArray(new TableFunction[0]);
	}

	/**
	 * Creates method objects to read column data from the corresponding input to a row.
	 */
	private ColumnReader[] createColumnReaders(ColumnMapping[] columnMapping, TableFunction[] functions, TypeInfo resultTypeInfo)
			throws Exception {
		ResultColumn[] resultValues = resultTypeInfo.getColumns();
		ColumnReader[] readers = new ColumnReader[columnMapping.length];
		// Reader i serves visible column i.
		for (int i = 0; i < readers.length; i++) {
			SelectColumn column = columnMapping[i].getColumn();
			if (columnMapping[i].isExpression()) {
				readers[i] = new ExpressionColumnReader(column);
			} else if (columnMapping[i].hasTable()) {
				TableSource table = columnMapping[i].getTable();
				ColumnDefinition expression = table.getColumnDefinition(column.getSourceName());
				TableFunction tableFunction = findTableFunction(functions, table);
				readers[i] = new TableFunctionColumnReader(i, tableFunction, expression, column.getAlias());
			} else {
				// The index is non-negative here, because a mapping with index -1 and no table
				// counts as an expression.
				readers[i] = new ResultColumnReader(resultValues[columnMapping[i].getIndex()], i);
			}
		}
		return readers;
	}

	/**
	 * Returns null when no function applies to the source.
	 */
	private TableFunction findTableFunction(TableFunction[] functions, TableSource fromSource) {
		for (int i = 0; i < functions.length; i++) {
			if (functions[i].appliesTo(fromSource)) {
				return functions[i];
			}
		}
		return null;
	}

	/**
	 * This struct holds more details on each visible column, such as the table (if any) the
	 * column came from and which value in the result ordering holds its data.
	 */
	private static class ColumnMapping {
		private final int index;
		private final TableSource table;
		private final SelectColumn column;

		public ColumnMapping(SelectColumn column, int index, TableSource table) {
			this.column = column;
			this.index = index;
			this.table = table;
		}

		public int getIndex() {
			return index;
		}

		public SelectColumn getColumn() {
			return column;
		}

		public TableSource getTable() {
			return table;
		}

		public boolean hasTable() {
			return table != null;
		}

		/**
		 * This holds only for a column with neither a source table nor an intermediate result
		 * index.
		 */
		public boolean isExpression() {
			return table == null && index < 0;
		}
	}
}
