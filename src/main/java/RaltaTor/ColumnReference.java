package RaltaTor;

/** A column named in a condition. */
public class ColumnReference extends ColumnExpression {

    private final String name;

    public ColumnReference(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
