package RaltaTor;

/** A value with its kind, as an expression evaluates. */
public interface ColumnMetadata {

	ValueKind getKind();

	Object getValue();
}
