package RaltaTor;

import java.util.List;

/** The items one run of a script pushed: a page of rows. */
public class RowResult {

    private final List<Item> items;

    public RowResult(List<Item> items) {
        this.items = items;
    }

    public List<Item> getItems() {
        return items;
    }
}
