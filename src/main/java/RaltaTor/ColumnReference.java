package RaltaTor;

/** A column named in a condition, or a plain column of a select list. */
public class ColumnReference extends ColumnExpression {

    public ColumnReference(String name) {
        super(name);
    }
}
