package RaltaTor;

import java.util.List;

/** A function call in a select list; its arguments are its children. */
public class CompositeColumn extends ColumnNode implements FunctionItem {

    private final List<SqlNode> children;

    public CompositeColumn(String name, List<SqlNode> children) {
        super(name, null);
        this.children = children;
    }

    public List<SqlNode> getChildren() {
        return children;
    }

    public List<SqlNode> getArguments() {
        return children;
    }
}
