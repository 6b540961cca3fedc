package RaltaTor;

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

    /** The table's rows, narrowed by the WHERE when the source evaluates part of it; the engine applies the whole statement after. */
    public SqlQuery getSourceQuery() {
        SelectStatement select = new SelectStatement();
        select.columns.add(new AllColumns());
        select.tableName = statement.getTableName();
        if (!fetchAll) {
            select.where = statement.getWhere();
        }
        return new SqlQuery(select);
    }

    /** The source's own result when its evaluation left nothing unsupported, otherwise null. */
    public TypeInfo tryExecute(QueryStatement command, ParameterCollection params, int pageNumber, ExecModel model, ProviderContext context) throws Exception {
        if (evaluation == null || evaluation.getUnsupported() == null || !evaluation.getUnsupported().isEmpty()) {
            return null;
        }
        return model.getDataAccess().executeQuery(new Command(new SqlQuery(command), 1), params, pageNumber);
    }
}
