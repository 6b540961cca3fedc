package RaltaTor;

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
    private TableReference source;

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
