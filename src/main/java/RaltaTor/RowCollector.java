/*
 * Accumulates the items of one or more script runs as ResponseRow; every item must be one, and
 * getRows returns the live list.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.List;

/** Collects the rows a script pushes. */
public class RowCollector {

    private final List<ResponseRow> rows = new ArrayList<ResponseRow>();

    public void addAll(List<Item> items) {
        for (Item item : items) {
            rows.add((ResponseRow) item);
        }
    }

    public List<ResponseRow> getRows() {
        return rows;
    }
}
