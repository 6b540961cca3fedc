/*
 * Holds an evaluated result as a kind plus a value; the single UNKNOWN instance is shared for
 * row-dependent values.
 */
package RaltaTor;

/**
 * The value of an evaluated expression. UNKNOWN stands for a value that depends on a row.
 */
public class SqlValue implements ColumnMetadata {

	public static final SqlValue UNKNOWN = new SqlValue(ValueKind.UNKNOWN, null);

	private final ValueKind kind;
	private final Object value;

	public SqlValue(ValueKind kind, Object value) {
		this.kind = kind;
		this.value = value;
	}

	public static SqlValue of(boolean value) {
		return new SqlValue(ValueKind.BOOLEAN, value);
	}

	public ValueKind getKind() {
		return kind;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * Falls back to defaultValue only when the value is null, so getString(null) of a null value
	 * gives null.
	 */
	public String getString(String defaultValue) {
		return value == null ? defaultValue : value.toString();
	}

	@Override
	public boolean equals(Object other) {
		if (other instanceof SqlValue) {
			return kind == ((SqlValue) other).kind && java.util.Objects.equals(value, ((SqlValue) other).value);
		}
		// A BOOLEAN value also equals a bare object equal to its value, so SqlValue.of(true)
		// equals Boolean.TRUE; other kinds equal only a SqlValue of the same kind and value.
		return kind == ValueKind.BOOLEAN && value.equals(other);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(kind, value);
	}
}
