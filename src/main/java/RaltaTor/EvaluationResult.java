package RaltaTor;

import java.util.List;

/** How much of a statement a data source evaluates, and the parts (nodes, tables, clauses) it doesn't. */
public class EvaluationResult {

    private final EvaluationStatus status;
    private final List<Object> unsupported;

    public EvaluationResult(EvaluationStatus status, List<Object> unsupported) {
        this.status = status;
        this.unsupported = unsupported;
    }

    public EvaluationStatus getStatus() {
        return status;
    }

    public List<Object> getUnsupported() {
        return unsupported;
    }
}
