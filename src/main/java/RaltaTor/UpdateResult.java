package RaltaTor;

import java.util.List;

/** The result of a write: the count of rows changed and the rows the script answered for them. */
public class UpdateResult extends UpdateCountResult {

    private final List<ResponseRow> rows;

    public UpdateResult(int count) {
        this(null, count);
    }

    public UpdateResult(List<ResponseRow> rows, int count) {
        super(count);
        this.rows = rows;
    }

    public List<ResponseRow> getRows() {
        return rows;
    }
}
