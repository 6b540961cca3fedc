package RaltaTor;

import java.util.List;

/** The values of IN (...). */
public class ValueList extends SqlNode {

    private final List<ValueNode> values;

    /**
     * Keeps the given list itself; getValues returns that same list.
     */
    public ValueList(List<ValueNode> values) {
        this.values = values;
    }

    public List<ValueNode> getValues() {
        return values;
    }
}
