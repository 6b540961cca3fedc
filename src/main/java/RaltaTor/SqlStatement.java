package RaltaTor;

import java.util.List;

/**
 * A parsed SQL statement. The table is the FROM/INTO/UPDATE table, or the procedure of EXEC; the columns are
 * the select list, the inserted/updated columns with their values, or the EXEC parameters with theirs.
 */
public class SqlStatement extends SqlQuery {

    String sql;
    StatementType type;
    String tableName;
    String tableAlias;
    ColumnList<ColumnNode> columns = new ColumnList<>();
    SqlNode where;
    int cache;
    private TableReference source;

    static final int CACHE_ROWS = 1;
    static final int CACHE_SCHEMA_ONLY = 2;

    public SqlStatement(StatementType type) {
        this.type = type;
    }

    public static SqlStatement parse(String text) throws Exception {
        return SqlParser.parse(text);
    }

    public String getSql() {
        return sql;
    }

    public StatementType getType() {
        return type;
    }

    @Override
    public StatementType getStatementType() {
        return type;
    }

    public String getTableName() {
        return tableName;
    }

    public String getTableAlias() {
        return tableAlias;
    }

    public ColumnList<ColumnNode> getColumns() {
        return columns;
    }

    public SqlNode getWhere() {
        return where;
    }

    public Condition getCondition() {
        return where;
    }

    /** Whether the statement is CACHE [SCHEMA ONLY] SELECT. */
    public boolean isCache() {
        return cache != 0;
    }

    public boolean isSchemaOnly() {
        return cache == CACHE_SCHEMA_ONLY;
    }

    /** The table whose rows CACHE SELECT copies into the cache database; null for other statements and SCHEMA ONLY. */
    public String getCacheTable() {
        return cache == CACHE_ROWS ? tableName : null;
    }

    public SelectStatement getSelect() {
        return this instanceof SelectStatement ? (SelectStatement) this : null;
    }

    /** The statement's table; its name may be catalog.schema.table. */
    public TableInfo getTable() {
        if (tableName == null) {
            return null;
        }
        String[] parts = tableName.split("\\.");
        int n = parts.length;
        return new TableInfo(n > 2 ? parts[n - 3] : null, n > 1 ? parts[n - 2] : null, parts[n - 1], "TABLE", null);
    }

    /** The statement's table as its target, or null without one. */
    public ExecDefinition getTarget() {
        return tableName == null ? null : new ExecDefinition(this);
    }

    public ProcedureStatement getExecCall() {
        return this instanceof ProcedureStatement ? (ProcedureStatement) this : null;
    }

    /** Whether the statement goes to the service as written; the parser's statements are all run by the provider. */
    public boolean isPassthrough() {
        return false;
    }

    public List<ColumnNode> getInsertClause() {
        return type == StatementType.INSERT ? columns : null;
    }

    public List<ColumnNode> getUpdateClause() {
        return type == StatementType.UPDATE ? columns : null;
    }

    public SqlNode getWhereClause() {
        return where;
    }

    /** The rows a DELETE returns (DELETE ... OUTPUT); the parser reads no such clause. */
    public SqlNode getDeleteClause() {
        return null;
    }

    /** The OUTPUT clause of an INSERT or UPDATE; the parser reads no such clause. */
    public SqlNode getOutputClause() {
        return null;
    }

    public TableReference getSource() {
        return source;
    }

    public void setSource(TableReference source) {
        this.source = source;
    }

    /** The statement as SQL text; a SELECT is rendered from its parts, the others keep their text. */
    public String toSqlString() {
        return sql;
    }

    @Override
    public void setClauses(ClauseList<Clause> clauses) {
        where = null;
        for (Clause clause : clauses) {
            where = clause instanceof SqlNode ? (SqlNode) clause : where;
        }
    }

    public void accept(StatementVisitor visitor) throws Exception {
        visitor.visit(this);
    }
}
