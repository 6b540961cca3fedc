package RaltaTor;

import java.util.ArrayList;
import java.util.List;

/** Decides, from the data source's evaluation of a statement, which rows the engine asks the source for. */
public class QueryProcessor {

    private final SqlStatement statement;
    private EvaluationResult evaluation;
    private boolean fetchAll = true;

    public QueryProcessor(SqlStatement statement, ProviderContext context, PageCache pageCache) {
        this.statement = statement;
    }

    /** fetchAll: the source evaluates none of the WHERE, so it is asked for all the table's rows. */
    public void applyEvaluation(EvaluationResult evaluation, boolean fetchAll) {
        this.evaluation = evaluation;
        this.fetchAll = fetchAll;
    }

    /** The table's rows, narrowed by the part of the WHERE that the source evaluates; the engine applies the rest of the statement after. */
    public SqlQuery getSourceQuery() {
        SelectStatement select = new SelectStatement();
        select.columns.add(new AllColumns());
        select.tableName = statement.getTableName();
        if (!fetchAll) {
            select.where = getWhere(true);
        }
        return new SqlQuery(select);
    }

    /** The WHERE that the engine evaluates: the whole WHERE when the source is asked for all rows, else the conditions the source doesn't evaluate. */
    public SqlNode getEngineWhere() {
        return fetchAll ? statement.getWhere() : getWhere(false);
    }

    /** The WHERE's AND-ed conditions that the evaluation lists as unsupported (or, with supported set, the others), joined by AND. */
    private SqlNode getWhere(boolean supported) {
        SqlNode where = null;
        for (SqlNode condition : conditions(statement.getWhere())) {
            if (evaluation.getUnsupported().contains(condition) != supported) {
                where = where == null ? condition : new LogicalExpression(LogicalOperator.And, where, condition);
            }
        }
        return where;
    }

    /** The conditions that a WHERE joins by AND; none without a WHERE. */
    static List<SqlNode> conditions(SqlNode where) {
        List<SqlNode> result = new ArrayList<SqlNode>();
        if (where instanceof LogicalExpression && ((LogicalExpression) where).getOperator() == LogicalOperator.And) {
            result.addAll(conditions(((LogicalExpression) where).getLeft()));
            result.addAll(conditions(((LogicalExpression) where).getRight()));
        } else if (where != null) {
            result.add(where);
        }
        return result;
    }

    /** The source's own result when its evaluation left nothing unsupported, otherwise null. */
    public TypeInfo tryExecute(QueryStatement command, ParameterCollection params, int pageNumber, ExecModel model, ProviderContext context) throws Exception {
        if (evaluation == null || evaluation.getUnsupported() == null || !evaluation.getUnsupported().isEmpty()) {
            return null;
        }
        return model.getDataAccess().executeQuery(new Command(new SqlQuery(command), 1), params, pageNumber);
    }
}
