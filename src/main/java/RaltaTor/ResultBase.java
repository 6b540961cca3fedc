package RaltaTor;

/** A statement's result: its rows and the count of rows it changed (-1 for a query). */
public abstract class ResultBase extends TypeInfo {

    private int affectedRows = -1;

    public void setAffectedRows(int affectedRows) {
        this.affectedRows = affectedRows;
    }

    @Override
    public int getAffectedRows() {
        return affectedRows;
    }
}
