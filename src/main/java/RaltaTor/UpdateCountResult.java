package RaltaTor;

/** The result of a statement that changes rows: only the count of rows changed. */
public class UpdateCountResult extends ResultBase {

    private final int count;

    public UpdateCountResult(int count) {
        this.count = count;
    }

    /**
     * Returns the count given at construction, unchanged.
     */
    @Override
    public int getAffectedRows() {
        return count;
    }
}
