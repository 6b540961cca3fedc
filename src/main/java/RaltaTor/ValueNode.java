package RaltaTor;

/** A literal: a string, a number or NULL (a null value). */
public class ValueNode extends SqlNode {

    private final String value;
    private final ExpressionReader.ValueKind kind;

    public ValueNode(String value, ExpressionReader.ValueKind kind) {
        this.value = value;
        this.kind = kind;
    }

    public String getValue() {
        return value;
    }

    public ExpressionReader.ValueKind getKind() {
        return kind;
    }
}
