/*
 * Keeps a literal's text and kind and evaluates it: strings stay text, numbers become BigDecimal,
 * and NULL carries no value.
 */
package RaltaTor;

/** A literal: a string, a number or NULL (a null value). */
public class ValueNode extends ValueExpression {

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

    @Override
    public SqlValue evaluate() {
        switch (kind) {
            case NULL: return new SqlValue(ValueKind.NULL, null);
            case STRING: return new SqlValue(ValueKind.STRING, value);
            // The text must parse as a decimal, e.g. 1.5e3; otherwise new BigDecimal throws
            // NumberFormatException.
            case NUMBER: return new SqlValue(ValueKind.NUMBER, new java.math.BigDecimal(value));
            // Any other kind evaluates to SqlValue.UNKNOWN.
            default: return SqlValue.UNKNOWN;
        }
    }
}
