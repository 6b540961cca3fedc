package RaltaTor;

import java.util.ArrayList;
import java.util.List;

/** EXEC procedure [@name = value, ...]. */
public class ProcedureStatement extends QueryStatement {

    private TableSchema resultSchema;

    public ProcedureStatement() {
        super(StatementType.EXEC);
    }

    public String getProcedureName() {
        return tableName;
    }

    /** The procedure call: its parameters and, once the command has read its script, its result columns. */
    public ProcedureStatement getProcedure() {
        return this;
    }

    public List<ParameterNode> getParameters() {
        List<ParameterNode> result = new ArrayList<>();
        for (ColumnNode column : columns) {
            result.add((ParameterNode) column);
        }
        return result;
    }

    public TableSchema getResultSchema() {
        return resultSchema;
    }

    void setResultSchema(TableSchema resultSchema) {
        this.resultSchema = resultSchema;
    }
}
