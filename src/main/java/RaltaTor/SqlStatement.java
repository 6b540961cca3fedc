package RaltaTor;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed SQL statement. The table is the FROM/INTO/UPDATE table, or the procedure of EXEC; the columns are
 * the select list, the inserted/updated columns with their values, or the EXEC parameters with theirs.
 */
public class SqlStatement {

    String sql;
    StatementType type;
    String tableName;
    String tableAlias;
    final List<ColumnNode> columns = new ArrayList<>();
    SqlNode where;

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

    public List<ColumnNode> getColumns() {
        return columns;
    }

    public SqlNode getWhere() {
        return where;
    }

    public void accept(StatementVisitor visitor) throws Exception {
        visitor.visit(this);
    }
}
